/*
 * Fetches a list for the job-posting screen. onPreExecute shows a spinner, doInBackground POSTs an
 * empty form to the URL in R.string.get_country_url and returns the raw body, and onPostExecute
 * passes that body to PostJobOpeningActivity.loadCountries. An exception during the request yields
 * errorMessage, which opens a Status dialog with PostJobFailureListener. An exception while
 * handling the result opens one with PostJobErrorListener instead.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.PostJobOpeningActivity;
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

public class PostJobTask extends AsyncTask{
	public Activity activity;
	public Context context;
	/**
	 * doInBackground returns this after any exception, and onPostExecute matches it exactly.
	 */
	public String errorMessage = "Error Message";
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute; AsyncTask runs both on the UI thread
	 * in that order.
	 */
	public ProgressDialog progressDialog;
    public PostJobTask(Activity activity) {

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


        try {
            HttpClient httpclient = new DefaultHttpClient();
            // Connect timeout is in milliseconds: 100000 is 100 seconds. Same for reads.
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 100000);
            // No fields are added, so the form body is empty, and only the response is used.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String url_getCountry = context.getResources().getString(R.string.get_country_url);
            HttpPost httpPost = new HttpPost(url_getCountry);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse httpresponse = httpclient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent()));

            // Lines are joined with no separator, since readLine strips line terminators.
            StringBuffer result = new StringBuffer();
            String line = "";
            try {
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                // Runs whether or not reading throws, releasing the stream and the client's
                // connections.
                reader.close();
                httpclient.getConnectionManager().shutdown();
            }
            System.out.println("response " + result.toString());
            return result.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return errorMessage;
    }

    @Override
    public void onPostExecute(Object obj) {

        // doInBackground returns only Strings, so this cast holds.
        String retVal = (String) obj;

        // Everything below is guarded. If dismissing, building a dialog or loadCountries throws,
        // the catch shows the error dialog with PostJobErrorListener.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Only this exact string counts as failure; an empty or unexpected body is still
            // passed to loadCountries.
            if (retVal.equals(errorMessage)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle("Status");
                builder.setMessage(R.string.error_message).setPositiveButton(android.R.string.yes,
                        new PostJobFailureListener(this));
                final AlertDialog alert = builder.create();
                alert.show();
            } else {
                // If the task was built with another activity, the body is dropped after the
                // spinner closes, and no dialog appears.
                if (activity instanceof PostJobOpeningActivity) {
                    ((PostJobOpeningActivity) activity).loadCountries(retVal);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Status");
            builder.setMessage(R.string.error_message).setPositiveButton(android.R.string.yes,
                    new PostJobErrorListener(this));
            final AlertDialog alert = builder.create();
            alert.show();
        }

    }

}
