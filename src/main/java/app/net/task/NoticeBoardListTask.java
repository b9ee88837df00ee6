/*
 * Downloads the notice board list and hands the raw reply text to whichever screen started the
 * task. doInBackground sends a POST with no form fields and returns the body, or errorMessage on
 * failure. onPostExecute dismisses the spinner. On errorMessage it shows an error dialog.
 * Otherwise it calls NoticeBoardActivity.showNotices or MainActivity.showNoticeBoard, chosen by
 * the activity's runtime type.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.MainActivity;
import com.galvivel.vellalarchamber.NoticeBoardActivity;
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
import org.apache.http.params.HttpConnectionParams;

public class NoticeBoardListTask extends AsyncTask
{
	public Context context;
	public Activity activity;

	public ProgressDialog progressDialog;
	public String errorMessage = "Error Message";
	/**
	 * Activity and Context are the same object. The activity's runtime type later decides which
	 * callback receives the list.
	 */
	public NoticeBoardListTask(Activity ac) {
		activity = ac;
		context = ac;
	}

	public void onPreExecute()
	{
		// The title says Submitting even though this task only fetches. The dialog blocks input
		// until onPostExecute.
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
		try
		{
			HttpClient httpClient = new DefaultHttpClient();
			// 100000 ms is 100 seconds, and it limits how long opening the connection or a read may
			// take.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),100000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(),100000);

			// Left empty on purpose, so the encoded form body is an empty string.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			String site_url=context.getResources().getString(R.string.get_notice_board_list_url);

			HttpPost httpPost = new HttpPost(site_url);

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
				// Lines are concatenated without newlines, so a multi-line JSON reply becomes one
				// string.
				while ((line = reader.readLine()) != null)
				{
					sb.append(line);
				}
			}
			finally
			{
				// Releases the stream and the per-call client even if reading fails.
				reader.close();
				httpClient.getConnectionManager().shutdown();
			}
			System.out.println("response " + sb.toString());
			return sb.toString();

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Returning this exact field lets onPostExecute recognise failure by comparing
			// strings.
			return errorMessage;
		}

	}

	@Override
	public void onPostExecute(Object res)
	{
		String response = (String) res;

		// The try covers dismissing and the activity callbacks, so an exception from either
		// reaches the catch below.
		try
		{
			if(progressDialog.isShowing())
				progressDialog.dismiss();

			// An exact, untrimmed comparison. A server body that happened to equal "Error Message"
			// would also be shown as an error, while an empty body goes to the callbacks.
			if(response.equals(errorMessage))
			{

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Status");
				builder.setMessage(R.string.error_message);
				builder.setPositiveButton(android.R.string.yes, new NoticeBoardErrorListener(this));
				builder.create().show();
			}
			else
			{
				// If the activity is neither type, the reply is dropped with no message after the
				// spinner closes.
				if(activity instanceof NoticeBoardActivity)
				{
					((NoticeBoardActivity) activity).showNotices(response);
				}
				else if(activity instanceof MainActivity)
				{
					((MainActivity) activity).showNoticeBoard(response);
				}
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();

			// This is reached when a callback above throws. This dialog uses the failure listener
			// instead of the error one.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Status");
			builder.setMessage(R.string.error_message);
			builder.setPositiveButton(android.R.string.yes, new NoticeBoardFailureListener(this));
			builder.create().show();

		}

	}

}
