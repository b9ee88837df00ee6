/*
 * Requests the posted requirements with a form-encoded POST that carries no fields and passes the
 * raw reply to AllProductLeadsActivity.loadAllLeads. onPreExecute shows a non-cancelable spinner,
 * doInBackground returns the joined reply lines or errorMessage if anything throws, and
 * onPostExecute dismisses the spinner and routes the result. The errorMessage sentinel leads to a
 * dialog with PostRequirementLoadErrorListener, while an exception during the hand-off leads to
 * one with PostRequirementLoadFailureListener.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.AllProductLeadsActivity;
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
import org.apache.http.protocol.HTTP;

public class LoadPostRequirementTask extends AsyncTask {
    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Compared by exact equals in onPostExecute; a server reply with this very text would be taken
     * as a failure.
     */
    public String errorMessage = "Error Message";
    /**
     * The activity must be an AllProductLeadsActivity for the success path, or the cast in
     * onPostExecute throws and the fallback dialog appears.
     */
    public LoadPostRequirementTask(Activity activity) {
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
    public Object doInBackground(Object[] params) {

        // params is never read, so the task can be started with no arguments.
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // The connect and read timeouts are 100000 ms, which is 100 seconds.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            // Stays empty, so the POST body is an empty form-encoded entity and the request
            // carries only the headers.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String url = context.getResources().getString(R.string.get_post_requirement_url);
            HttpPost httpPost = new HttpPost(url);

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);

            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader r = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            try {
                // Lines are joined without separators, so loadAllLeads receives the reply as one
                // line.
                while ((line = r.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                // Runs on success and on failure alike, closing the stream and shutting down this
                // task's own client.
                r.close();
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + buffer.toString());
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from the resource lookup to a timeout, is reported as this sentinel
            // rather than thrown.
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object res) {
        String response = (String)res;
        try {
            // The spinner is dismissed first so that either dialog or the activity's update
            // appears without it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Exact match with no trim; an empty reply is not a failure here and is passed on to
            // loadAllLeads.
            if(response.equals(errorMessage)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Status");
                builder.setMessage(R.string.error_message);
                builder.setPositiveButton(android.R.string.yes, new PostRequirementLoadErrorListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else {
                ((AllProductLeadsActivity) activity).loadAllLeads(response);
            }
        }catch(Exception e){
            // Reached when the cast or loadAllLeads throws; it shows the same error text but with
            // a different listener from the sentinel case.
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage(R.string.error_message);
            builder.setPositiveButton(android.R.string.yes, new PostRequirementLoadFailureListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
