/*
 * Saves an edited business note to the server from inside a dialog fragment and reports the
 * result. onPreExecute shows a spinner. doInBackground posts the note as JSON text along with its
 * id, and returns the response body or errorMessage. onPostExecute closes the spinner and chooses
 * the dialog by whether the trimmed reply is "1". On success, BusinessNoteUpdatedListener reads
 * this task's host and activity fields to close the fragment and reload the list, so those fields
 * are state shared with that listener.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class UpdateBusinessNoteTask extends AsyncTask {
    public Activity activity;

    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Read by BusinessNoteUpdatedListener, which dismisses this fragment when the success dialog's
     * button is pressed.
     */
    public androidx.fragment.app.DialogFragment host;

    @Override
    public void onPreExecute() {
        // Uses the fragment's context captured in the constructor, not the activity field
        // directly.
        progressDialog = new ProgressDialog(context);
        
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Both casts run before the try: params[0] must be a JSONObject and params[1] an Integer,
        // or the exception leaves doInBackground rather than yielding errorMessage.
        String businessNoteJson = ((JSONObject) params[0]).toString();
        int businessNoteId = (int) params[1];
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            String url = context.getResources().getString(R.string.update_business_note_url);
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            // Two form fields are sent, the note as JSON text and its id as a decimal string, such
            // as business_note_id=3 alongside the encoded JSON.
            postParams.add(new BasicNameValuePair("business_note", businessNoteJson));
            postParams.add(new BasicNameValuePair("business_note_id", String.valueOf(businessNoteId)));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            
            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));
            StringBuffer sb = new StringBuffer();
            String s;
            try {
                while ((s = br.readLine()) != null) {
                    // Lines are joined without terminators, so a "1" reply ending in a newline
                    // still compares as "1".
                    sb.append(s);
                }
            } finally {
                br.close();
                // In finally, so the reader and connections are released even if reading throws.
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + sb.toString());
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Timeouts, I/O errors and other exceptions all return errorMessage, which is not "1"
            // and so leads to the error dialog.
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        String str = (String) result;
        // Closed before the result dialog is built so the spinner does not linger beneath it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        androidx.appcompat.app.AlertDialog.Builder balDialogBuilder;
        DialogInterface.OnClickListener dialogClickListener;
        // Trimmed comparison: "1" or " 1 " succeed, while "0", JSON or errorMessage take the error
        // branch.
        if (str.trim().equals("1")) {
            balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage("Business Note updated successfully.");
            // Only this branch passes the task to the listener that dismisses host and then
            // refetches the notes list.
            dialogClickListener = new BusinessNoteUpdatedListener(this);
        } else {           
            balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage(context.getString(R.string.error_message));
            dialogClickListener = new BusinessNoteUpdateErrorListener(this);
        }

        balDialogBuilder.setPositiveButton(android.R.string.yes, dialogClickListener);

        balDialogBuilder.show();
    }

    /**
     * The fragment must be attached when the task is built, because getActivity() and getContext()
     * return null otherwise; on success, activity is cast to ListBusinessNoteActivity.
     */
    public UpdateBusinessNoteTask(androidx.fragment.app.DialogFragment fragment) {
        this.host = fragment;      
        activity = fragment.getActivity();
        context = fragment.getContext();
    }
}
