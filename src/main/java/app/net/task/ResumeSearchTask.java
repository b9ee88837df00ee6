/*
 * Searches resumes on the server by a text tag and passes the raw reply to
 * SearchResumeActivity.showResumes. onPreExecute shows a blocking spinner. doInBackground POSTs
 * search_text and returns the body, or errorMessage on any exception. onPostExecute dismisses the
 * spinner, then either shows an error dialog or hands the text on. If handing it on throws, a
 * dialog with a different listener is shown instead.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.SearchResumeActivity;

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

/**
 * Raw AsyncTask. execute expects the search text as a String in arg[0].
 */
public class ResumeSearchTask extends AsyncTask
{
	public Context context;
	public Activity activity;

	public ProgressDialog progressDialog;
	public String errorMessage = "Error Message";
	/**
	 * The activity is cast to SearchResumeActivity when results arrive, so it must be started from
	 * that screen.
	 */
	public ResumeSearchTask(Activity ac) {
		activity = ac;
		context = ac;
	}

	public void onPreExecute()
	{
		// A non-cancellable spinner that stays up until onPostExecute.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Submitting....");
		progressDialog.setMessage("Please wait..");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	public Object  doInBackground(Object[] arg)
	{
		// This cast is outside the try, so a non-String argument fails the task instead of
		// yielding errorMessage. A null tag passes the cast.
		String searchTag = (String) arg[0];
		try
		{
			HttpClient httpClient = new DefaultHttpClient();
			// 100000 ms is 100 seconds, and it limits how long opening the connection or a read may
			// take.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),100000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(),100000);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The tag is URL-encoded as UTF-8, so "java dev" is sent as search_text=java+dev.
			nameValuePairs.add(new BasicNameValuePair("search_text", searchTag));

			String site_url=context.getResources().getString(R.string.search_resume_url);

			HttpPost httpPost = new HttpPost(site_url);

			UrlEncodedFormEntity en = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");

			httpPost.setEntity(en);

			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

			HttpResponse response = httpClient.execute(httpPost);

			// The reader uses the platform default charset, even though the request body is
			// declared as UTF-8.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			StringBuffer sb = new StringBuffer();

			String line = null;

			try
			{
				while ((line = reader.readLine()) != null)
				{
					// Lines are appended with no separator between them.
					sb.append(line);
				}
			}
			finally
			{
				reader.close();
				// Runs on success and on a read failure, releasing this call's client.
				httpClient.getConnectionManager().shutdown();
			}
			System.out.println("response " + sb.toString());
			return sb.toString();

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// The returned field is what onPostExecute compares against to detect failure.
			return errorMessage;
		}

	}

	@Override
	public void onPostExecute(Object res)
	{
		String response = (String) res;

		// Wraps the dismiss and the showResumes call, so an exception from the activity goes to
		// the catch block.
		try
		{
			if(progressDialog.isShowing())
				progressDialog.dismiss();

			// An exact match is required. Any other text, including an empty reply, is passed to
			// showResumes unchanged.
			if(response.equals(errorMessage))
			{

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Status");
				builder.setMessage(R.string.error_message);
				builder.setPositiveButton(android.R.string.yes, new ResumeSearchErrorListener(this));
				builder.create().show();
			}
			else
			{
				((SearchResumeActivity)activity).showResumes(response);
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();

			// Reached only when something in the try throws. This dialog uses
			// ResumeSearchFailureListener rather than the error listener.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Status");
			builder.setMessage(R.string.error_message);
			builder.setPositiveButton(android.R.string.yes, new ResumeSearchFailureListener(this));
			builder.create().show();

		}

	}

}
