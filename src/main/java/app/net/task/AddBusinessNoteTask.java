/*
 * Posts one business note, given as a JSONObject, to a server URL taken from string resources,
 * then reports the outcome in a dialog. The constructor reads the hosting fragment's activity and
 * context. onPreExecute shows a blocking spinner, and doInBackground sends the JSON text as the
 * form field business_note, returning the response body or errorMessage. onPostExecute closes the
 * spinner and picks the success or error dialog. progressDialog is created in onPreExecute and
 * read in onPostExecute, so the task must be started through execute for that order to hold.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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
import org.json.JSONObject;

public class AddBusinessNoteTask extends AsyncTask {
	public androidx.fragment.app.DialogFragment fragment;
	public String errorMessage = "Error Message";
	public Activity activity;
	public Context context;
	public ProgressDialog progressDialog;

	@Override
	public Object doInBackground(Object[] params)
	{
		// The caller must pass a JSONObject first; this cast sits outside the try, so a different
		// type throws instead of producing errorMessage.
		JSONObject obj = (JSONObject)params[0];
		String businessNoteString = obj.toString();
		try
		{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
			String url = context.getResources().getString(R.string.add_business_note_url);
			HttpPost postRequest = new HttpPost(url);
			List nameValuePairs = new ArrayList();
			nameValuePairs.add(new BasicNameValuePair("business_note", businessNoteString));
			postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			postRequest.setHeader("Accept", "application/json");
			postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			HttpResponse httpResponse = httpClient.execute(postRequest);
			// The status code is not examined: whatever body the server returns, for any status,
			// becomes the result.
			BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";

			try
			{
				// readLine strips line breaks, so a body of "1\n" comes back as "1", and a
				// multi-line body is joined without separators.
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
		// Reached only after an exception such as a timeout; the caller then sees "Error Message",
		// which never trims to "1".
		return errorMessage;
	}

	public void onPostExecute(Object result) {
		String response = (String)result;
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		androidx.appcompat.app.AlertDialog.Builder dialog;
		// the server answers "1" on success
		if (response.trim().equals("1")) {
			dialog = new androidx.appcompat.app.AlertDialog.Builder(this.activity);
			dialog.setTitle("Status");
			dialog.setMessage("Business Note updated successfully.");
			dialog.setPositiveButton(android.R.string.yes, new BusinessNoteListRefreshClickListener(this));
			dialog.show();
		} else {
			dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage(context.getString(R.string.error_message));
			dialog.setPositiveButton(android.R.string.yes, new AddNoteDismissListener(this));
			dialog.show();
		}
	}

	/**
	 * getActivity and getContext are read only once, here, so the task should be built while the
	 * fragment is attached.
	 */
	public AddBusinessNoteTask(androidx.fragment.app.DialogFragment fragment)
	{
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.context = fragment.getContext();
	}

	public void onPreExecute()
	{
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Submitting....");
		progressDialog.setMessage("Please wait..");

		progressDialog.setIndeterminate(false);

		progressDialog.setCancelable(false);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.show();
	}
}
