/*
 * Deletes one thanks note by POSTing its id as a form field to the URL in
 * R.string.delete_thanks_note_url, with a blocking spinner shown meanwhile. onPreExecute creates
 * the progress dialog on the UI thread. doInBackground makes the network call and returns the raw
 * body, or errorMessage. onPostExecute dismisses the spinner and shows a Status dialog. A trimmed
 * body of exactly "1" counts as success, and its button goes to ThanksNoteDoneListener; any other
 * body gets DeleteThanksNoteErrorListener.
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
import org.apache.http.protocol.HTTP;

public class DeleteThanksNoteTask extends AsyncTask {

    /**
     * doInBackground falls back to this value when any exception is thrown; onPostExecute treats
     * it like any body other than "1".
     */
    public String errorMessage = "Error Message";
    public Activity activity;
    public Context context;
    /**
     * onPreExecute creates it and onPostExecute reads it. AsyncTask runs them in that order, so it
     * is set by the time it is dismissed.
     */
    public ProgressDialog progressDialog;

    public DeleteThanksNoteTask(Activity activity) {

        this.activity = activity;
        this.context = activity;
    }

    @Override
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
    public Object doInBackground(Object... args) {

        // Returned only if the try block throws before reaching its own return.
        Object retVal = errorMessage;

        try {
            // args[0] must be a boxed Integer. Any other type throws ClassCastException, which the
            // catch turns into errorMessage.
            int thanksNoteId = (Integer) args[0];
            HttpClient httpclient = new DefaultHttpClient();
            // Both timeouts are in milliseconds, so a stalled connect or read gives up after 100
            // seconds and ends in the catch.
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 100000);
            String url_deleteThanksNote = context.getResources().getString(R.string.delete_thanks_note_url);
            HttpPost httpPost = new HttpPost(url_deleteThanksNote);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("thanks_note_id", String.valueOf(thanksNoteId)));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse httpresponse = httpclient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent()));

            // readLine strips line terminators, so a body of "1\n" becomes "1", and a body of
            // several lines is joined with no separator.
            StringBuffer result = new StringBuffer();
            String line = "";
            try {
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                // Runs even if reading throws, so the stream is closed and the client's
                // connections are released before the exception reaches the catch.
                reader.close();
                httpclient.getConnectionManager().shutdown();
            }
            System.out.println("response " + result.toString());
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retVal;
    }

    @Override
    public void onPostExecute(Object obj) {

        // doInBackground returns only Strings (the body or errorMessage), so this cast holds.
        String retVal = (String) obj;

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AlertDialog.Builder builder;
        // The trim tolerates surrounding whitespace: " 1 " passes, while "1.0", "true" or
        // errorMessage fall to the else branch.
        if (retVal.trim().equals("1")) {

            builder = new AlertDialog.Builder(activity);

            builder.setTitle("Status");

            builder.setMessage("Thanks Note deleted successfully.").setPositiveButton(
                    android.R.string.yes, new ThanksNoteDoneListener(this));
            builder.show();


        } else {

            // Reached both for network failures and for server answers other than "1"; the text
            // comes from R.string.error_message.
            builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            String errorMsg = context.getString(R.string.error_message);
            builder.setMessage(errorMsg).setPositiveButton(android.R.string.yes,
                    new DeleteThanksNoteErrorListener(this));
            builder.show();
        }
    }
}
