/*
 * Sends an edited thanks note, as JSON text plus its numeric id, from inside a dialog fragment and
 * reports the result in an alert dialog. The fragment supplies the activity and the context used
 * for the spinner, the URL resource and the result dialogs. On a body of "1" the success listener
 * dismisses that fragment and has ListThanksNoteActivity fetch its notes again.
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

public class ThanksNoteUpdateTask extends AsyncTask<Object, Object, Object> {

	/**
	 * Kept so that the success listener can dismiss the editing dialog after the update.
	 */
	public androidx.fragment.app.DialogFragment fragment;
	public Context context;
	public String errorMessage = "Error Message";
	public ProgressDialog progressDialog;
	public Activity activity;


	public ThanksNoteUpdateTask(androidx.fragment.app.DialogFragment fragment) {
		this.fragment = fragment;
		// Read once here, so the fragment should be attached when the task is built; a detached
		// fragment yields null for both values.
		this.activity = fragment.getActivity();
		this.context = fragment.getContext();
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
		String thanksNote = ((JSONObject)datas[0]).toString();
		// The second execute argument must be an Integer; it is unboxed here and sent as its
		// decimal text, so 42 becomes "42".
		int thanksNoteId = (Integer)datas[1];
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 1000 * 100);
			// 1000 * 100 gives 100000 ms, that is 100 seconds for the connect and read timeouts.
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 1000 * 100);

			String urlString = context.getResources().getString(R.string.update_thanks_note_url);
			HttpPost httpPost = new HttpPost(urlString);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("thanks_note", thanksNote));
			nameValuePairs.add(new BasicNameValuePair("thanks_note_id", String.valueOf(thanksNoteId)));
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
				// Frees the client inside finally so that a failed read still releases its
				// connections.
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
		
		// Only a trimmed body of exactly "1" counts as success; the errorMessage sentinel or any
		// other reply shows the generic error text.
		if(response.trim().equals("1")) {
			dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage("Thanks Note updated successfully.");
			dialog.setPositiveButton(android.R.string.yes, new ThanksNoteUpdateDoneClickListener(this));
			dialog.show();
		} else {
			dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
			dialog.setTitle("Status");
			dialog.setMessage(context.getString(R.string.error_message));
			// Nothing on this path dismisses the fragment, and this listener's onClick is empty,
			// so only the alert closes.
			dialog.setPositiveButton(android.R.string.yes, new ThanksNoteUpdateErrorClickListener(this));
			dialog.show();
		}
	}
}
