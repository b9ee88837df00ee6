/*
 * Saves a business profile. doInBackground serializes the JSONObject in args[0] and POSTs it, with
 * the id from args[1], to R.string.update_business_profile_url; it returns the raw body or
 * errorMessage. onPreExecute and onPostExecute show and dismiss a non-cancelable spinner around
 * the call on the UI thread. A trimmed reply of "1" shows a success dialog whose button opens the
 * business profile list through GoToBusinessProfileListener. Any other reply shows the generic
 * error dialog with UpdateBusinessProfileErrorListener.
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

public class UpdateBusinessProfileTask extends AsyncTask {

    /**
     * The default result, returned only when the try block throws.
     */
    public String errorMessage = "Error Message";
    public Activity activity;
    public Context context;
    /**
     * Set in onPreExecute, which AsyncTask runs before onPostExecute.
     */
    public ProgressDialog progressDialog;

    public UpdateBusinessProfileTask(Activity activity) {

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

        Object retVal = errorMessage;
        // args[0] must be a JSONObject; the cast and the toString call both run before the try.
        JSONObject jsonObj = (JSONObject) args[0];
        String jsonString = jsonObj.toString();

        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 100000);
            String url_updateBusinessProfile = context.getResources().getString(R.string.update_business_profile_url);
            HttpPost httpPost = new HttpPost(url_updateBusinessProfile);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The whole JSON text travels as one form field, URL-encoded in UTF-8, next to the id
            // field.
            nameValuePairs.add(new BasicNameValuePair("business_profile", jsonString));
            // args[1] can be any object, and its toString is what gets sent: Integer 42 becomes
            // "42". A missing or null args[1] throws inside the try and yields errorMessage.
            nameValuePairs.add(new BasicNameValuePair("business_profile_id", args[1].toString()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse httpresponse = httpclient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent()));

            // Lines are joined without separators, since readLine strips line terminators.
            StringBuffer result = new StringBuffer();
            String line = "";
            try {
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                // Closes the stream and shuts down the client even if reading throws.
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

        // doInBackground returns only Strings, so this cast holds.
        String retVal = (String) obj;

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AlertDialog.Builder builder;
        // Only an exact "1" after trimming is success: " 1 " passes, while errorMessage and any
        // other body do not.
        if (retVal.trim().equals("1")) {

            builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage("Profile updated successfully.").setPositiveButton(
                    android.R.string.yes, new GoToBusinessProfileListener(this));
            builder.show();


        } else {

            builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            // Covers both network failures and server replies other than "1".
            String errorMsg = context.getString(R.string.error_message);
            builder.setMessage(errorMsg).setPositiveButton(android.R.string.yes,
                    new UpdateBusinessProfileErrorListener(this));
            builder.show();
        }
    }
}
