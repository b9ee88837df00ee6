/*
 * Sends a search text to the job search endpoint and hands the raw reply to SearchJobsActivity.
 * onPreExecute shows a spinner the user cannot cancel. doInBackground posts the text as a form
 * field and returns the joined response body or the errorMessage sentinel. onPostExecute hides the
 * spinner, then shows an error dialog for the sentinel or calls showJobOpenings.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.SearchJobsActivity;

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

public class SearchJobsTask extends AsyncTask<Object, Object, Object> {

	public Context context;
	/**
	 * Sentinel that doInBackground returns on any caught failure; a server body equal to this
	 * exact text is also handled as an error.
	 */
	public String errorMessage = "Error Message";
	public ProgressDialog progressDialog;
	public Activity activity;

	public SearchJobsTask(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	public void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Submitting....");
		progressDialog.setMessage("Please wait..");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
	@Override
	public Object doInBackground(Object... datas) {
		String response = errorMessage;
		// The first execute argument must be a String; this cast precedes the try, so a wrong type
		// is not mapped to the sentinel.
		String searchText = (String)datas[0];
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// 1000 * 100 gives 100000 ms, so connecting and each socket read may take up to 100
			// seconds.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 1000 * 100);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 1000 * 100);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The text is form-encoded in UTF-8 by the entity below, so "java dev" is sent as
			// search_text=java+dev.
			nameValuePairs.add(new BasicNameValuePair("search_text", searchText));
			String urlString = context.getResources().getString(R.string.search_job_url);
			HttpPost httpPost = new HttpPost(urlString);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			HttpResponse httpResponse = httpClient.execute(httpPost);

			BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer();
			String line;
			try {
				// readLine strips line breaks, so a multi-line body is joined into one line before
				// it is returned.
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line);
				}
			}
			finally {
				// Frees the stream and the client whether or not reading succeeds; an exception
				// still reaches the outer catch afterwards.
				reader.close();
				httpClient.getConnectionManager().shutdown();
			}
			System.out.println("response "+stringBuffer.toString());
			return stringBuffer.toString() ;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public void onPostExecute(Object result) {
		String response = (String)result;
		try {
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			if(response.equals(errorMessage)) {
				androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
				dialog.setTitle("Status");
				dialog.setMessage(R.string.error_message);
				dialog.setPositiveButton(android.R.string.yes, new SearchJobsFailureListener(this));
				dialog.create().show();
			} else {
				((SearchJobsActivity)activity).showJobOpenings(response);
			}
		}
		catch(Exception e) {
			// Reached when anything in the try throws, such as the activity cast or
			// showJobOpenings; SearchJobsErrorClickListener has an empty onClick, so this button
			// only closes the dialog.
			e.printStackTrace();
			androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage(R.string.error_message);
			dialog.setPositiveButton(android.R.string.yes, new SearchJobsErrorClickListener(this));
			dialog.create().show();
		}
	}
}
