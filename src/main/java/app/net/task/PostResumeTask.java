/*
 * Prepares the resume form with two POSTs, run one after the other on the background thread. The
 * first sends an empty form to R.string.get_country_url; the second sends the general profile id
 * to R.string.get_resume_url. Their raw bodies come back in a two-element array: country data at
 * index 0 and resume data at index 1. If either request throws, both slots hold errorMessage, and
 * onPostExecute shows the failure dialog. Otherwise onPostExecute casts the activity to
 * PostResumeActivity and passes the array to loadResumeForm.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.PostResumeActivity;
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

public class PostResumeTask extends AsyncTask<Object, Void, String[]> {
    /**
     * Written into both result slots after any exception; onPostExecute checks each slot against
     * it.
     */
    public String errorMessage = "Error Message";
    public Activity activity;
    public Context context;
    /**
     * Created in onPreExecute, which AsyncTask runs before onPostExecute reads it.
     */
    public ProgressDialog progressDialog;

    public PostResumeTask(Activity activity) {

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
    public String[] doInBackground(Object... args) {
        // Fixed size of 2: index 0 holds the first response and index 1 the second.
        String[] retStrings = new String[2];

        // args[0] must be a String; this cast runs before the try block.
        String generalProfileId = (String) args[0];

        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 100000);
            String url_getCountry = context.getResources().getString(R.string.get_country_url);
            HttpPost httpPost = new HttpPost(url_getCountry);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The first request carries no form fields.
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
                // The client is shut down here, so the second request below needs a new one.
                reader.close();
                httpclient.getConnectionManager().shutdown();
            }
            retStrings[0] = result.toString();

            // A fresh client with the same 100-second timeouts, because the first one was shut
            // down in its finally block.
            httpclient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 100000);

            // A new list that holds only the profile id for the resume request.
            nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("general_profile_id", generalProfileId));

            String url_getResume = context.getResources().getString(R.string.get_resume_url);
            httpPost = new HttpPost(url_getResume);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            httpresponse = httpclient.execute(httpPost);
            reader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent()));

            result = new StringBuffer();
            line = "";
            try {
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                reader.close();
                httpclient.getConnectionManager().shutdown();
            }
            // Reached only if both requests completed, so both slots hold server bodies.
            retStrings[1] = result.toString();

            return retStrings;

        } catch (Exception e) {
            e.printStackTrace();
            // The chained assignment sets both slots, so a failure in the second request also
            // discards the first body already fetched.
            retStrings[1] = retStrings[0] = errorMessage;
            return retStrings;
        }

    }

    @Override
    public void onPostExecute(String[] retVal) {

        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A match in either slot fails the whole load. After the catch above both slots match
            // together, but a server body equal to errorMessage in one slot also lands here.
            if (retVal[0].equals(errorMessage) || retVal[1].equals(errorMessage)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle("Status");
                builder.setMessage(R.string.error_message).setPositiveButton(android.R.string.yes,
                        new PostResumeFailureListener(this));
                final AlertDialog alert = builder.create();
                alert.show();
            } else {

                ((PostResumeActivity) activity).loadResumeForm(retVal);

            }

        } catch (Exception e) {
            // Also reached when activity is not a PostResumeActivity, because the cast in the else
            // branch then throws ClassCastException.
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Status");
            builder.setMessage(R.string.error_message).setPositiveButton(android.R.string.yes,
                    new PostResumeErrorListener(this));
            final AlertDialog alert = builder.create();
            alert.show();
        }

    }

}
