/*
 * Posts a job opening, serialized from a JSONObject, as one form field and reports the outcome in
 * an alert dialog. onPreExecute shows a spinner the user cannot cancel. doInBackground returns the
 * joined response body or the errorMessage sentinel. onPostExecute hides the spinner and treats
 * only a body of "1" as success.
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
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class JobOpeningAddTask extends AsyncTask<Object, Object, Object> {

	public Context context;
	public String errorMessage = "Error Message";
	public Activity activity;
	public ProgressDialog progressDialog;

	public JobOpeningAddTask(Activity activity) {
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
		// The first execute argument must be a JSONObject; it is cast and serialized before the
		// try, so a wrong type or a null is not mapped to the sentinel.
		String jobOpening = ((JSONObject)datas[0]).toString();
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Both timeouts are 1000 * 100 = 100000 ms, that is 100 seconds.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 1000 * 100);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 1000 * 100);

			String urlString = context.getResources().getString(R.string.add_job_opening_url);
			HttpPost httpPost = new HttpPost(urlString);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The whole JSON text travels as the single form field job_opening, which the entity
			// below URL-encodes as UTF-8.
			nameValuePairs.add(new BasicNameValuePair("job_opening", jobOpening));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer();
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line);
				}
			}
			finally {
				reader.close();
				// Shutting the connection manager down inside finally frees the client even when
				// reading fails.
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
		
		androidx.appcompat.app.AlertDialog.Builder dialog;
		String response = (String)result;
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		
		// Success needs the trimmed body to be exactly "1": " 1 " passes, while "10", an empty
		// body or the errorMessage sentinel all fall to the error branch.
		if(response.trim().equals("1")) {
			dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage("Posted Job Opening successfully.");
			dialog.setPositiveButton(android.R.string.yes, new OpenMyJobOpeningsListener(this));
			dialog.show();
		} else {
			dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage(context.getString(R.string.error_message));
			// The error listener's onClick is empty, so this button only closes the dialog.
			dialog.setPositiveButton(android.R.string.yes, new JobOpeningAddErrorClickListener(this));
			dialog.show();
		}
	}
}
