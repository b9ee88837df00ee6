/*
 * Fetches the state list for one country id and passes the raw reply text back to the screen that
 * launched it. onPreExecute puts up a non-cancellable spinner. doInBackground posts the id as the
 * country_id form field to a URL from string resources and returns the collected body, or
 * errorMessage on any exception. onPostExecute removes the spinner, then shows an error dialog or
 * calls the screen's state-loading method. The two halves share only the returned string and the
 * spinner field.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.BusinessProfileActivity;
import com.galvivel.vellalarchamber.PersonalProfileActivity;
import com.galvivel.vellalarchamber.PostJobOpeningActivity;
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

public class FetchStateTask extends AsyncTask {
    /**
     * Failure marker from doInBackground; a server body equal to this text is also shown as an
     * error.
     */
    public String errorMessage = "Error Message";
    /**
     * Created in onPreExecute before the background step starts, so it is assigned by the time
     * onPostExecute runs.
     */
    public ProgressDialog progressDialog;
    public Activity activity;
    /**
     * Holds the same object as activity, typed as Context for getResources and the spinner.
     */
    public Context context;
    @Override
    public Object doInBackground(Object[] params) {
        String response = "";
        // Cast outside the try, so a first argument that is not a String escapes doInBackground
        // rather than producing errorMessage.
        String countryId = (String)params[0];
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Connect and read timeouts are set, in milliseconds: 100000 ms is 100 seconds.
            HttpConnectionParams.setConnectionTimeout(
                    httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(
                    httpClient.getParams(), 100000);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("country_id",countryId));
            String getStateUrl = context.getResources().getString(R.string.get_state_url);
            HttpPost httpPost = new HttpPost(getStateUrl);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                    "UTF-8"));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            HttpResponse httpResponse = httpClient
                    .execute(httpPost);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(httpResponse.getEntity()
                            .getContent()));
            // Lines are joined with no separator because readLine strips terminators; "x\ny"
            // becomes "xy".
            StringBuffer buffer = new StringBuffer();
            String line = "";
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                // Closing and shutdown happen even when reading fails, and that failure then
                // reaches the catch and sets errorMessage.
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + buffer.toString());
            response = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            response = errorMessage;
        }
        return response;
    }

    @Override
    public void onPostExecute(Object o) {
        String response = (String)o;
        try{
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An exact, untrimmed match selects the error dialog.
            if(response.equals(errorMessage)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("Status");
                builder.setMessage(R.string.error_message);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            } else{
                // Picks the loader by screen class; PostResumeActivity uses populateStateSpinner.
                // Screens of other types receive nothing beyond the spinner being closed.
                if(this.activity instanceof PersonalProfileActivity){
                    ((PersonalProfileActivity)activity).loadStates(response);
                } else if(this.activity instanceof BusinessProfileActivity) {
                    ((BusinessProfileActivity) activity).loadStates(response);
                } else if(this.activity instanceof PostJobOpeningActivity){
                    ((PostJobOpeningActivity)activity).loadStates(response);
                }else if(this.activity instanceof PostResumeActivity){
                    ((PostResumeActivity)activity).populateStateSpinner(response);
                }
            }
        }catch (Exception e){
            // Exceptions from the spinner or from a screen's loader end here and show the same
            // error dialog as a failed request.
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("Status");
            builder.setMessage(R.string.error_message);
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        // Not cancellable, so only onPostExecute removes it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    /**
     * The activity is stored twice, as the dialog owner and as the resource context.
     */
    public FetchStateTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
