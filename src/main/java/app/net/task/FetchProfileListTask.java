/*
 * Loads the business profile list for a general profile ID from the server and passes the raw
 * response to the activity that launched the task. It posts to the same list URL and field name as
 * FetchBusinessProfilesTask but dispatches on the activity type: the list screen, the job-opening
 * screen or the main screen, each with its own loader. A spinner is shown in onPreExecute and
 * closed in onPostExecute before any dialog or loader runs. Failures in the request or in the
 * loader both end in an error dialog.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.ListBusinessProfileActivity;
import com.galvivel.vellalarchamber.MainActivity;
import com.galvivel.vellalarchamber.PostJobOpeningActivity;
import com.galvivel.vellalarchamber.R;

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

public class FetchProfileListTask extends AsyncTask
{
    public String errorMessage = "Error Message";
    public Activity activity;
    public Context context;
    public ProgressDialog progressDialog;

    @Override
    public Object doInBackground(Object[] params)
    {
        // The ID must be passed as a String in params[0]; this cast is outside the try, so a wrong
        // type throws rather than returning errorMessage.
        String generalProfileId = (String)params[0];
        try
        {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Connect and read timeouts, 100000 ms (100 s) each.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            List nameValuePairs = new ArrayList();
            // The ID becomes the single form field, for example general_profile_id=42 in the UTF-8
            // body.
            nameValuePairs.add(new BasicNameValuePair("general_profile_id", generalProfileId));
            String url = context.getResources().getString(R.string.get_business_profile_list_url);
            HttpPost postRequest = new HttpPost(url);
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            postRequest.setHeader("Accept", "application/json");
            postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            HttpResponse httpResponse = httpClient.execute(postRequest);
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
                // Closing the reader and shutting down the client's connection manager releases
                // the connection even if a read fails.
                reader.close();
                httpClient.getConnectionManager().shutdown();
            }

            // The full body is echoed to standard output, which Android routes to the system log.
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
            // Only a result equal to errorMessage counts as a failed request. The activity checks
            // then run in the order list screen, job-opening screen, main screen, and an activity
            // of any other type gets nothing beyond the closed spinner.
            if (response.equals(errorMessage))
            {
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                dialog.setTitle("Status");
                dialog.setMessage(R.string.error_message);
                dialog.setPositiveButton(android.R.string.yes, new ProfileListErrorListener(this));
                dialog.create().show();
            } else if (activity instanceof ListBusinessProfileActivity) {
                ((ListBusinessProfileActivity)activity).loadBusinessProfiles(response);
            } else if (activity instanceof PostJobOpeningActivity) {
                ((PostJobOpeningActivity)activity).loadCompanies(response);
            } else if (activity instanceof MainActivity) {
                ((MainActivity)activity).checkOfficialProfile(response);
            }
        } catch (Exception e) {
            // Also reached when a loader such as checkOfficialProfile throws. The dialog then uses
            // ProfileListDismissListener instead of ProfileListErrorListener.
            e.printStackTrace();
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
            dialog.setTitle("Status");
            dialog.setMessage(R.string.error_message);
            dialog.setPositiveButton(android.R.string.yes, new ProfileListDismissListener(this));
            dialog.create().show();
        }
    }

    /**
     * The activity is both the dispatch target and the Context, so it also builds the spinner and
     * the dialogs.
     */
    public FetchProfileListTask(Activity activity)
    {
        this.activity = activity;
        this.context = activity;
    }

    public void onPreExecute()
    {
        // Non-cancelable, so the back button cannot close the spinner while the request is
        // pending.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");

        progressDialog.setIndeterminate(false);

        progressDialog.setCancelable(false);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();
    }
}
