/*
 * Downloads three option lists for the registration form one after another and hands them together
 * to RegisterActivity. The typed AsyncTask carries a String[] of three raw response bodies from
 * doInBackground to onPostExecute. Each request uses a fresh client, because the previous client's
 * connection manager is shut down after its body is read. If any request throws, every slot is set
 * to errorMessage, so onPostExecute shows a single error dialog instead of filling the spinners.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.RegisterActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class FetchRegistrationOptionsTask extends AsyncTask<Object, Void, String[]> {
    public String errorMessage = "Error Message";
    public Activity activity;
    public Context context;
    public ProgressDialog progressDialog;

    @Override
    public String[] doInBackground(Object[] params) {
        // occupation, mandal and caste lists, in that order
        String[] results = new String[3];

        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            String url = context.getResources().getString(R.string.get_occupation_url);
            HttpPost postRequest = new HttpPost(url);
            // This list stays empty and is reused for all three requests, so each POST carries an
            // empty form body.
            List nameValuePairs = new ArrayList();
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            postRequest.setHeader("Accept", "application/json");
            postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            HttpResponse httpResponse = httpClient.execute(postRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";

            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                reader.close();
                httpClient.getConnectionManager().shutdown();
            }
            // The first body is stored before the second request starts, but the catch below
            // overwrites it if a later request fails.
            results[0] = sb.toString();

            // A new client is needed here because the previous one was shut down in the finally
            // block above.
            httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            url = context.getResources().getString(R.string.get_mandal_url);
            postRequest = new HttpPost(url);
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            postRequest.setHeader("Accept", "application/json");
            postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            httpResponse = httpClient.execute(postRequest);
            reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            sb = new StringBuffer("");
            line = "";

            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                reader.close();
                httpClient.getConnectionManager().shutdown();
            }
            results[1] = sb.toString();

            httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            url = context.getResources().getString(R.string.get_caste_url);
            postRequest = new HttpPost(url);
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            postRequest.setHeader("Accept", "application/json");
            postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            httpResponse = httpClient.execute(postRequest);
            reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            sb = new StringBuffer("");
            line = "";

            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                reader.close();
                httpClient.getConnectionManager().shutdown();
            }
            results[2] = sb.toString();
            // The normal path returns from inside the try; the return below is reached only after
            // the catch.
            return results;
        } catch (Exception e) {
            e.printStackTrace();

            // All three slots are overwritten. For example, if the mandal request times out,
            // results[0] already holds the occupation body but still ends as errorMessage.
            results[0] = errorMessage;
            results[1] = errorMessage;
            results[2] = errorMessage;
        }
        return results;
    }

    public void onPostExecute(String[] result) {
        String[] response = result;

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // errorMessage in any position sends the user to the error dialog, so no partial list is
        // ever shown.
        if (response[0].equals(errorMessage) || response[1].equals(errorMessage) || response[2].equals(errorMessage)) {
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
            dialog.setTitle("Status");
            dialog.setMessage(context.getString(R.string.error_message));
            dialog.setPositiveButton(android.R.string.yes, new RegistrationOptionsErrorListener(this));
            dialog.show();
        } else {
            // The three-element array is passed whole; an activity of any other type receives
            // nothing, and only the spinner closes.
            if (activity instanceof RegisterActivity) {
                ((RegisterActivity) activity).populateRegistrationSpinners(response);
            }
        }
    }

    /**
     * The activity also serves as the Context for the three URL lookups and for the error dialog.
     */
    public FetchRegistrationOptionsTask(Activity activity)
    {
        this.activity = activity;
        this.context = activity;
    }

    public void onPreExecute() {
        // Created on the UI thread and dismissed in onPostExecute once all three requests finish
        // or one fails.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");

        progressDialog.setIndeterminate(false);

        progressDialog.setCancelable(false);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();
    }
}
