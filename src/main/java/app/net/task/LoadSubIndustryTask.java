/*
 * Fetches the sub-industries of one industry by posting its id as form data, then gives the raw
 * reply to BusinessProfileActivity.loadSubIndustries. onPreExecute shows a non-cancelable spinner
 * and doInBackground returns either the joined reply or errorMessage when anything throws.
 * onPostExecute dismisses the spinner and shows an error dialog with SubIndustryErrorListener for
 * that sentinel. Otherwise it passes the reply to the activity, falling back to a dialog with
 * SubIndustryFailureListener if that step throws.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.BusinessProfileActivity;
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

public class LoadSubIndustryTask extends AsyncTask {
    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * onPostExecute tells failure from data only by an exact equals against this text.
     */
    public String errorMessage = "Error Message";

    /**
     * The activity must be a BusinessProfileActivity for the success path, or the cast in
     * onPostExecute throws and the fallback dialog appears.
     */
    public LoadSubIndustryTask(Activity activity) {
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
        // params[0] must be a String holding the industry id; the cast is outside the try, so
        // another type throws instead of producing errorMessage.
        String industry_id = (String)params[0];
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Connect and read timeouts are 100000 ms each, i.e. 100 seconds.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The id is sent as given, e.g. "7" becomes industry_id=7.
            nameValuePairs.add(new BasicNameValuePair("industry_id", industry_id));
            String url = context.getResources().getString(R.string.get_sub_industry_url);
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
                // Line breaks are dropped while appending, so a multi-line reply becomes one
                // string.
                while ((line = r.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                // Closes the reader and shuts down the client whether or not reading succeeded.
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
        try {
            // Dismissed before any branch so the spinner never stays over a dialog or the updated
            // screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Exact match with no trim, so only the sentinel shows the error dialog; an empty
            // reply still reaches loadSubIndustries.
            if(response.equals(errorMessage)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Status");
                builder.setMessage(R.string.error_message);
                builder.setPositiveButton(android.R.string.yes, new SubIndustryErrorListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else {
                ((BusinessProfileActivity) activity).loadSubIndustries(response);
            }
        }catch(Exception e){
            // Handles a throw from the cast or from loadSubIndustries, showing the same error text
            // with its own listener.
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage(R.string.error_message);
            builder.setPositiveButton(android.R.string.yes, new SubIndustryFailureListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
