/*
 * Sends a business profile search query to the server in the background and shows the matches on
 * SearchProfileActivity. doInBackground posts the text as the form field search_text and returns
 * the raw body, or errorMessage if any step throws. onPostExecute closes the spinner opened in
 * onPreExecute, then either shows an error dialog or hands the body to showProfiles. Request
 * failures and display failures lead to dialogs that differ only in their button listener.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.SearchProfileActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class SearchProfileTask extends AsyncTask
{
    public String errorMessage = "Error Message";
    public Activity activity;
    public Context context;
    public ProgressDialog progressDialog;

    @Override
    public Object doInBackground(Object[] params)
    {
        // The query must be a String and is sent without trimming, so " shop " keeps its spaces.
        String searchText = (String)params[0];
        try
        {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Connect and read timeouts, 100000 ms (100 s).
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            List nameValuePairs = new ArrayList();
            // Form encoding is UTF-8, so spaces become + and reserved characters are
            // percent-escaped: "tea & co" is sent as search_text=tea+%26+co.
            nameValuePairs.add(new BasicNameValuePair("search_text", searchText));
            String url = context.getResources().getString(R.string.search_business_profile_url);
            HttpPost postRequest = new HttpPost(url);
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            postRequest.setHeader("Accept", "application/json");

            postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            HttpResponse httpResponse = httpClient.execute(postRequest);
            // The body is read regardless of the HTTP status; only an exception yields
            // errorMessage.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

            StringBuffer sb = new StringBuffer("");
            String line = "";

            try
            {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
            finally
            {
                // The connection is released here even if reading the body fails part way.
                reader.close();
                httpClient.getConnectionManager().shutdown();
            }

            System.out.println("response " + sb.toString());

            return sb.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return errorMessage;
    }

    public void onPostExecute(Object result)
    {
        String response = (String)result;
        try
        {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only a result equal to errorMessage opens this dialog; an empty body still goes to
            // showProfiles.
            if (response.equals(errorMessage))
            {
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                dialog.setTitle("Status");
                dialog.setMessage(R.string.error_message);
                dialog.setPositiveButton(android.R.string.yes, new SearchProfileErrorListener(this));
                dialog.create().show();
            } else {
                (( SearchProfileActivity)activity).showProfiles(response);
            }
        } catch (Exception e) {
            // Also reached when the activity is not a SearchProfileActivity, because the cast
            // throws, or when showProfiles throws. The dialog then uses SearchProfileFailureListener.
            e.printStackTrace();
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
            dialog.setTitle("Status");
            dialog.setMessage(R.string.error_message);
            dialog.setPositiveButton(android.R.string.yes, new SearchProfileFailureListener(this));
            dialog.create().show();
        }
    }

    /**
     * The activity must be a SearchProfileActivity for results to display, since onPostExecute
     * casts it.
     */
    public SearchProfileTask(Activity activity)
    {
        this.activity = activity;
        this.context = activity;
    }

    public void onPreExecute()
    {
        // The spinner is modal and non-cancelable, so the user waits until onPostExecute dismisses
        // it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");

        progressDialog.setIndeterminate(false);

        progressDialog.setCancelable(false);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();
    }
}
