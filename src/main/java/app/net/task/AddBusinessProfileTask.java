/*
 * Submits one business profile, given as a JSONObject, to the server as a form-encoded POST and
 * reports the outcome in a dialog. onPreExecute shows a non-cancelable spinner on the UI thread.
 * doInBackground sends the request off that thread and returns the reply body as one string, or
 * errorMessage if anything throws. onPostExecute dismisses the spinner and branches on that
 * string: a trimmed reply of exactly "1" counts as success and leads through
 * OpenBusinessProfileListListener to the profile list, while every other reply, errorMessage
 * included, shows the error resource.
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
import org.json.JSONObject;

public class AddBusinessProfileTask extends AsyncTask {
    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Returned by doInBackground on any exception; onPostExecute never compares against it, so a
     * failure simply falls into the non-"1" branch.
     */
    public String errorMessage = "Error Message";

    /**
     * context and activity hold the same Activity; context feeds the spinner and resource lookups,
     * activity the AlertDialog and the success listener.
     */
    public AddBusinessProfileTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot back out while the request runs; only onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // params[0] must be a JSONObject; this cast sits outside the try, so a wrong or missing
        // argument throws instead of yielding errorMessage.
        String business_profile = ((JSONObject) params[0]).toString();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Connect and read timeouts are both 100000 ms (100 seconds), so a stalled server can
            // hold the spinner up that long in each phase.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            String url = context.getResources().getString(R.string.add_business_profile_url);
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The whole profile travels as one field holding its JSON text, URL-encoded as UTF-8,
            // e.g. business_profile=%7B%22name%22%3A%22x%22%7D.
            nameValuePairs.add(new BasicNameValuePair("business_profile",
                    business_profile));

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);

            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpPost);
            // No charset is given, so the reply is decoded with the platform default rather than
            // the UTF-8 used for the request.
            BufferedReader r = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            try {
                // readLine strips line breaks, so a multi-line reply is joined into one string; a
                // reply of "1\n" arrives as "1".
                while ((line = r.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                // Runs even if reading throws, closing the stream and shutting down this one-off
                // client before the exception reaches the outer catch.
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
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // trim tolerates surrounding whitespace, so " 1 " counts as success, but "01" or "true"
        // does not.
        if(response.trim().equals("1")){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage("Profile updated successfully.");
            builder.setPositiveButton(android.R.string.yes, new OpenBusinessProfileListListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage(context.getString(R.string.error_message));
            // BusinessProfileErrorListener has an empty onClick, so the button only closes the
            // dialog.
            builder.setPositiveButton(android.R.string.yes, new BusinessProfileErrorListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
