/*
 * Fetches the business profiles for a general profile ID from the server and hands the raw
 * response to the dialog fragment that started the task. doInBackground posts the ID as the form
 * field general_profile_id and returns the body, or errorMessage on any exception. onPostExecute
 * then dismisses the spinner from onPreExecute and either shows an error dialog or calls the
 * fragment's loader. The fragment's activity and context are captured in the constructor and used
 * for the URL lookup and every dialog.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.listeners.AddThanksNoteDialogFragment;
import app.listeners.ThanksNoteDialogFragment;

import com.galvivel.vellalarchamber.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class FetchBusinessProfilesTask extends AsyncTask {
	public androidx.fragment.app.DialogFragment fragment;
	public String errorMessage = "Error Message";
	public Activity activity;
	public Context context;
	public ProgressDialog progressDialog;

	@Override
	public Object doInBackground(Object[] params)
	{
		// The first argument must be a String ID; this cast is outside the try.
		String generalProfileId = (String)params[0];
		try
		{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Connect and read timeouts are set, 100000 ms (100 s) each.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
			List nameValuePairs = new ArrayList();
			nameValuePairs.add(new BasicNameValuePair("general_profile_id", generalProfileId));
			String url = context.getResources().getString(R.string.get_business_profile_list_url);
			HttpPost postRequest = new HttpPost(url);
			postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			postRequest.setHeader("Accept", "application/json");
			postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			HttpResponse httpResponse = httpClient.execute(postRequest);
			// The body is returned for any status code; only an exception produces errorMessage.
			BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

			StringBuffer sb = new StringBuffer("");
			String line = "";

			try
			{
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			}
			finally
			{
				reader.close();
				httpClient.getConnectionManager().shutdown();
			}

			System.out.println("response " + sb.toString());

			return sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return errorMessage;
	}

	public void onPostExecute(Object result) {
		String response = (String)result;
		try
		{
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Only an exact match on errorMessage counts as a failure here, so an empty body, for
			// example, goes on to the fragment callbacks. ThanksNoteDialogFragment is checked
			// before AddThanksNoteDialogFragment, and a fragment of any other type gets no
			// callback after the spinner closes.
			if (response.equals(errorMessage)) {
				androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
				dialog.setTitle("Status");
				// setMessage with a resource ID shows the same text as context.getString on that
				// ID.
				dialog.setMessage(R.string.error_message);
				dialog.setPositiveButton(android.R.string.yes, new BusinessProfilesErrorListener(this));
				dialog.create().show();
			} else if (fragment instanceof ThanksNoteDialogFragment) {
				((ThanksNoteDialogFragment) fragment).populateCompanySpinner(response);
			} else if (fragment instanceof AddThanksNoteDialogFragment) {
				((AddThanksNoteDialogFragment) fragment).loadCompanies(response);
			}
		} catch (Exception e) {
			// Exceptions from the fragment callbacks also land here and show the same text, but
			// with BusinessProfilesFailureListener.
			e.printStackTrace();
			androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage(R.string.error_message);
			dialog.setPositiveButton(android.R.string.yes, new BusinessProfilesFailureListener(this));
			dialog.create().show();
		}
	}

	/**
	 * The fragment must be attached when the task is built, since its activity and context are
	 * read only here.
	 */
	public FetchBusinessProfilesTask(androidx.fragment.app.DialogFragment fragment)
	{
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.context = fragment.getContext();
	}

	public void onPreExecute()
	{
		// onPreExecute runs on the UI thread before doInBackground, so the spinner exists by the
		// time onPostExecute dismisses it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Submitting....");
		progressDialog.setMessage("Please wait..");

		progressDialog.setIndeterminate(false);

		progressDialog.setCancelable(false);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.show();
	}
}
