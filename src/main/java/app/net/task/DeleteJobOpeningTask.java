/*
 * Deletes a job opening on the server in the background and tells the user the outcome in a
 * dialog. The UI-thread onPreExecute opens a blocking spinner. doInBackground posts the
 * job_opening_id form field and returns the response body as one string. onPostExecute closes the
 * spinner and chooses the message and listener from that string. Only a trimmed body of "1"
 * selects the success dialog with OpenMyJobOpeningsListener; everything else, errorMessage
 * included, gets the error dialog with JobOpeningErrorListener.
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

public class DeleteJobOpeningTask extends AsyncTask {
    public Activity activity;

    /**
     * Returned by doInBackground after any exception; since it is not "1", onPostExecute routes it
     * to the error dialog.
     */
    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;
    public Context context;
    @Override
    public void onPreExecute() {
        // Created on the UI thread right before the background work; onPostExecute relies on this
        // field being set.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        // The spinner cannot be cancelled, so only onPostExecute removes it once the request has
        // finished or failed.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // Read inside the try, so a missing or non-Integer params[0] is caught and becomes
            // errorMessage.
            int jobOpeningId = (int) params[0];

            HttpClient httpClient = new DefaultHttpClient();
            // 100000 ms is 100 seconds, for connection setup and reads.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);

            String url = context.getResources().getString(R.string.delete_job_opening_url);
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            // Sent as a decimal string; for id 7 the encoded body is job_opening_id=7.
            postParams.add(new BasicNameValuePair("job_opening_id", String.valueOf(jobOpeningId)));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));
            StringBuffer sb = new StringBuffer();
            String s;
            try {
                // Lines are joined without their terminators, so a "1" reply ending in a newline
                // still compares as "1".
                while ((s = br.readLine()) != null) {
                    sb.append(s);
                }
            } finally {
                br.close();
                // Shutting the connection manager down in finally releases the connections even
                // when reading throws; each execution builds its own client.
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + sb.toString());
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Covers timeouts, I/O and argument errors alike, so the result handed to
            // onPostExecute is never null.
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        String str = (String) result;
        // Closed first so the status dialog does not appear under a still-visible spinner.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        androidx.appcompat.app.AlertDialog.Builder balDialogBuilder;
        DialogInterface.OnClickListener dialogClickListener;
        // Whitespace around the reply is ignored, so "1 " succeeds while "0", "true" or a JSON
        // object take the error branch.
        if (str.trim().equals("1")) {
            balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage("Job Opening deleted successfully.");
            dialogClickListener = new OpenMyJobOpeningsListener(this);
        } else {          
            balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage(context.getString(R.string.error_message));
            dialogClickListener = new JobOpeningErrorListener(this);
        }

        // The same positive button carries whichever listener the branch chose; the AlertDialog
        // closes itself after that listener runs.
        balDialogBuilder.setPositiveButton(android.R.string.yes, dialogClickListener);

        balDialogBuilder.show();

    }

    /**
     * The activity doubles as the Context for resource lookups, the error string and the spinner.
     */
    public DeleteJobOpeningTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
