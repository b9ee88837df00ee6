/*
 * Fetches one job opening by its numeric id with a form-encoded POST and hands the raw reply to
 * SearchJobsActivity.showJobDetails. The spinner from onPreExecute stays up until onPostExecute,
 * which compares the reply with errorMessage, the string doInBackground returns when anything
 * throws. On that match it shows the error dialog with JobOpeningLoadErrorListener. Otherwise the
 * reply goes to the activity, and any exception in that hand-off, such as a failed cast, shows the
 * same error text with JobOpeningFailureListener.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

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
import org.apache.http.protocol.HTTP;

public class LoadJobOpeningTask extends AsyncTask {
    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * onPostExecute detects failure by an exact equals against this text, so a server reply with
     * the same text would also be treated as a failure.
     */
    public String errorMessage = "Error Message";

    /**
     * The activity must be a SearchJobsActivity for the success path; any other Activity makes the
     * cast in onPostExecute throw, and the catch shows the error dialog.
     */
    public LoadJobOpeningTask(Activity activity) {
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
        // params[0] must be an Integer; it is cast and unboxed outside the try, so a null or
        // non-Integer argument throws instead of yielding errorMessage.
        int openingId = (Integer)params[0];
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Connect and read timeouts are each 100000 ms, i.e. 100 seconds.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The id goes as decimal text, e.g. 42 becomes job_opening_id=42.
            nameValuePairs.add(new BasicNameValuePair("job_opening_id", String.valueOf(openingId)));
            String url = context.getResources().getString(R.string.get_job_opening_by_id_url);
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
                // Lines are appended without separators, so the reply reaches showJobDetails as a
                // single line.
                while ((line = r.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                // Closes the reader and shuts down the client even when reading fails; the
                // exception then reaches the outer catch.
                r.close();
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + buffer.toString());
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object res) {
        String response = (String)res;
        // The try spans the dismiss, the comparison and the activity call, so a throw inside
        // showJobDetails also ends in the fallback dialog.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Exact match with no trim: only the failure sentinel takes this branch, and empty or
            // unexpected replies still go to showJobDetails.
            if(response.equals(errorMessage)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Status");
                builder.setMessage(R.string.error_message);
                builder.setPositiveButton(android.R.string.yes, new JobOpeningLoadErrorListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else {
                ((SearchJobsActivity) activity).showJobDetails(response);
            }
        }catch(Exception e){
            // Covers failures after the request, chiefly a wrong activity type or an exception
            // thrown while the activity handles the reply.
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage(R.string.error_message);
            builder.setPositiveButton(android.R.string.yes, new JobOpeningFailureListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
