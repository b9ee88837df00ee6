/*
 * Deletes a business note on the server by id and reports the outcome in a dialog. doInBackground
 * POSTs the id and returns the reply body, or errorMessage on any exception. onPostExecute
 * dismisses the spinner and then branches on the reply. A reply of "1" shows a success dialog
 * whose OK button goes to ReloadBusinessNoteListener. Any other reply shows an error dialog
 * handled by DeleteBusinessNoteErrorListener.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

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

/**
 * Raw AsyncTask. execute expects the note id as an Integer in arg[0].
 */
public class DeleteBusinessNoteTask extends AsyncTask
{
	public Context context;
	public Activity activity;

	public ProgressDialog progressDialog;
	public String errorMessage = "Error Message";
	/**
	 * activity and context point to the same object and are used for dialogs and string resources.
	 */
	public DeleteBusinessNoteTask(Activity ac) {
		activity = ac;
		context = ac;
	}

	public void onPreExecute()
	{
		// Shown before the request starts. setCancelable(false) keeps it up until onPostExecute.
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
			// This cast is inside the try. A non-Integer or null arg[0] is therefore caught and
			// turned into errorMessage.
			int businessNoteId=(Integer) arg[0];
			HttpClient httpClient = new DefaultHttpClient();
			// 100000 ms, or 100 seconds, applies both to connecting and to waiting between reads.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),100000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(),100000);

			String site_url=context.getResources().getString(R.string.delete_business_note_url);

			HttpPost httpPost = new HttpPost(site_url);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			  
			// The id is sent as decimal text, for example 42 becomes business_note_id=42.
			nameValuePairs.add(new BasicNameValuePair("business_note_id", String.valueOf(businessNoteId)));
				 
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
				// Lines are joined without separators, so a reply of "1" and a newline reads as
				// "1".
				while ((line = reader.readLine()) != null)
				{
					sb.append(line);
				}
			}
			finally
			{
				// Closes the stream and shuts down this call's own client, whether the loop ends
				// normally or throws.
				reader.close();
				httpClient.getConnectionManager().shutdown();
			}
			System.out.println("response " + sb.toString());
			return sb.toString();
			
		}
		catch(Exception ex)
		{
			// After printing the trace, control reaches the errorMessage return below.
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

			// trim ignores surrounding whitespace. Only the exact text "1" means deleted, so
			// errorMessage also lands in the else branch.
			if(response.trim().equals("1")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("Status");
				dialog.setMessage("Business Note deleted successfully.");
				// The success dialog's OK button is where the list is reloaded.
				// ReloadBusinessNoteListener receives this task.
				dialog.setPositiveButton(android.R.string.yes, new ReloadBusinessNoteListener(this));
				dialog.show();

			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Status");
				String errorText=context.getString(R.string.error_message);
				builder.setMessage(errorText);
				builder.setPositiveButton(android.R.string.yes,new DeleteBusinessNoteErrorListener(this));
				builder.show();
			}

	}

}
