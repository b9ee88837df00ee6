/*
 * Posts a resume, given as a JSONObject, to a configured server URL in the background and tells
 * the user whether it was accepted. onPreExecute shows a non-cancelable spinner. doInBackground
 * sends the JSON text as the single form field resume and returns the response body or
 * errorMessage. onPostExecute closes the spinner and opens a success or error dialog. The
 * constructor uses one Activity as both dialog host and Context for resource lookups.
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

public class AddResumeTask extends AsyncTask {
	public String errorMessage = "Error Message";
	public Activity activity;
	public Context context;
	public ProgressDialog progressDialog;

	@Override
	public Object doInBackground(Object[] params)
	{
		// A non-JSONObject argument throws here, before the try, rather than producing
		// errorMessage.
		JSONObject obj = (JSONObject)params[0];
		String resumeString = obj.toString();
		try
		{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
			String url = context.getResources().getString(R.string.add_resume_url);
			HttpPost postRequest = new HttpPost(url);
			List nameValuePairs = new ArrayList();
			nameValuePairs.add(new BasicNameValuePair("resume", resumeString));
			// Form encoding escapes the JSON text, so {"a":1} is sent as resume=%7B%22a%22%3A1%7D
			// in UTF-8.
			postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			postRequest.setHeader("Accept", "application/json");
			postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			HttpResponse httpResponse = httpClient.execute(postRequest);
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
				// Runs whether reading succeeds or fails; a read error then still reaches the
				// outer catch.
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

	public void onPostExecute(Object result)
	{
		// Any body that does not trim to "1", including errorMessage, takes the error branch.
		String response = (String)result;
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// the server answers "1" on success
		if (response.trim().equals("1")) {
			androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage("Posted Resume successfully.");
			dialog.setPositiveButton(android.R.string.yes, new OpenMainActivityClickListener(this));
			dialog.show();
		} else {
			androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage(context.getString(R.string.error_message));
			dialog.setPositiveButton(android.R.string.yes, new AddResumeErrorListener(this));
			dialog.show();
		}
	}

	/**
	 * Because an Activity is a Context, one reference serves both dialog building and resource
	 * lookups.
	 */
	public AddResumeTask(Activity activity)
	{
		this.activity = activity;
		this.context = activity;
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
