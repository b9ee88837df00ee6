/*
 * Sends a call-tracking record to the server and, when the server accepts it, has
 * SearchProfileActivity place the call for one profile. onPreExecute shows a spinner on the UI
 * thread. doInBackground POSTs the JSON as a form field and returns either the reply body or
 * errorMessage. onPostExecute closes the spinner and then calls the activity or shows an error
 * dialog. profileId is set in doInBackground and read in onPostExecute, so it only holds a value
 * once the task has run.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.SearchProfileActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Raw AsyncTask. execute must be given a JSONObject first and the profile id String second.
 */
public class CallNumberTrackTask extends AsyncTask
{
	public Context context;
	public Activity activity;

	public ProgressDialog progressDialog;
	public String errorMessage = "Error Message";
	/**
	 * Stays empty until doInBackground copies arg[1] into it. onPostExecute passes it to
	 * callNumber.
	 */
	public String profileId = "";

	/**
	 * The same Activity is kept twice. It is used as a Context for resources and dialogs, and as
	 * the SearchProfileActivity it is cast to later.
	 */
	public CallNumberTrackTask(Activity ac) {
		activity = ac;
		context = ac;
	}
	public void onPreExecute()
	{
		// The spinner cannot be cancelled, so it blocks the screen until onPostExecute dismisses
		// it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Submitting....");
		progressDialog.setMessage("Please wait..");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	public Object  doInBackground(final Object[] arg)
	{
		// These casts sit outside the try. A wrong argument type therefore fails the task instead
		// of returning errorMessage.
		JSONObject numberJs=(JSONObject) arg[0];
		// The whole JSON text becomes the value of the call_number form field, for example
		// {"id":5} sent URL-encoded.
		String callNumber=numberJs.toString();
		profileId=(String)arg[1];

		try
		{
			HttpClient httpClient = new DefaultHttpClient();
			// Both the connect and the read timeout are 100000 ms, which is 100 seconds each.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),100000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(),100000);

			String site_url=context.getResources().getString(R.string.insert_call_number_track_url);

			HttpPost httpPost = new HttpPost(site_url);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("call_number", callNumber));

			UrlEncodedFormEntity en = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");

			httpPost.setEntity(en);

			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

			HttpResponse response = httpClient.execute(httpPost);

			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			StringBuffer sb = new StringBuffer();

			String line = null;

			try
			{
				// readLine drops line terminators, so a body of "1" followed by a newline is
				// collected as just "1".
				while ((line = reader.readLine()) != null)
				{
					sb.append(line);
				}
			}
			finally
			{
				// Runs even when reading throws. The client is created per call, so its
				// connections are released here.
				reader.close();
				httpClient.getConnectionManager().shutdown();
			}
			System.out.println("response " + sb.toString());
			return sb.toString();
		}
		catch(Exception ex)
		{
			// Any failure, including a timeout or an unreachable URL, falls through to return
			// errorMessage.
			ex.printStackTrace();
		}
		return errorMessage;

	}

	@Override
	public void onPostExecute(Object res)
	{
		String response = (String) res;


		if(progressDialog.isShowing())
			progressDialog.dismiss();

		// Only a reply that trims to exactly "1" counts as success. errorMessage or any other body
		// leads to the error dialog.
		if(response.trim().equals("1")) {
				((SearchProfileActivity) activity).callNumber(profileId);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Status");
			String errorText=context.getString(R.string.error_message);
			builder.setMessage(errorText);
			// The listener receives this task, so it can reach the task's fields when OK is
			// pressed.
			builder.setPositiveButton(android.R.string.yes,new CallNumberTrackErrorListener(this));
			builder.show();
		}

	}

}
