/*
 * Loads the job openings for one general profile id and passes the raw reply to
 * MyJobOpeningsActivity. onPreExecute shows a spinner the user cannot cancel. doInBackground posts
 * the id as a form field and returns the joined response body or the errorMessage sentinel.
 * onPostExecute hides the spinner, then shows an error dialog for the sentinel or calls
 * showJobOpenings with the body.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.MyJobOpeningsActivity;
import com.galvivel.vellalarchamber.R;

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

public class MyJobOpeningsListTask extends AsyncTask<Object, Object, Object> {

	public Context context;
	/**
	 * Sentinel that doInBackground returns on any caught failure; onPostExecute compares with
	 * equals, so a server body equal to this text also shows the error dialog.
	 */
	public String errorMessage = "Error Message";
	public ProgressDialog progressDialog;
	public Activity activity;


	public MyJobOpeningsListTask(Activity activity) {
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
		// The first execute argument must be a String; the cast runs before the try, so a wrong
		// type is not turned into the sentinel.
		String generalProfileId = (String)datas[0];
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Both timeouts are 1000 * 100 = 100000 ms, i.e. 100 seconds for connecting and for
			// waiting on socket reads.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 1000 * 100);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 1000 * 100);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("general_profile_id", generalProfileId));
			String urlString = context.getResources().getString(R.string.get_my_job_openings_url);
			HttpPost httpPost = new HttpPost(urlString);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			HttpResponse httpResponse = httpClient.execute(httpPost);

			BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer();
			String line;
			try {
				// Lines are appended without their breaks, so a body "[" newline "]" becomes "[]".
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line);
				}
			}
			finally {
				// Runs even if reading throws, so the stream is closed and the client shut down
				// before the outer catch returns the sentinel.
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
				dialog.setPositiveButton(android.R.string.yes, new MyJobOpeningsErrorClickListener(this));
				dialog.create().show();
			} else {
				((MyJobOpeningsActivity)activity).showJobOpenings(response);
			}
		}
		catch(Exception e) {
			// Reached when anything in the try throws, such as the activity cast or
			// showJobOpenings; this fallback dialog's listener has an empty onClick, so its button
			// only closes it.
			e.printStackTrace();
			androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage(R.string.error_message);
			dialog.setPositiveButton(android.R.string.yes, new MyJobOpeningsLoadErrorClickListener(this));
			dialog.create().show();
		}
	}
}
