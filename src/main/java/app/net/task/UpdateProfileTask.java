/*
 * Saves an edited profile. The JSONObject in params[0] and the profile id in params[1] are posted
 * as two form fields, and the reply text decides between a success dialog and an error dialog. As
 * in the other tasks, onPreExecute shows a spinner that onPostExecute dismisses, and
 * doInBackground signals failure by returning errorMessage.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import org.json.JSONObject;

public class UpdateProfileTask extends AsyncTask {
    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;
    public Activity activity;
    public Context context;
    @Override
    public Object doInBackground(Object[] params) {
        String response = "";
        // The first argument must be a JSONObject; the cast sits outside the try, so a wrong type
        // throws out of doInBackground.
        JSONObject jsonObject = (JSONObject)params[0];
        String jsonData = jsonObject.toString();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Connect and read limits are each 100000 ms.
            HttpConnectionParams.setConnectionTimeout(
                    httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(
                    httpClient.getParams(), 100000);
            String updateProfileUrl = context.getResources().getString(R.string.update_general_profile_url);
            HttpPost httpPost = new HttpPost(updateProfileUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("general_profile", jsonData));
            // This runs inside the try, so a missing second argument or a null one is caught and
            // turns into errorMessage. Only toString is used, so an Integer 42 is sent as "42".
            nameValuePairs.add(new BasicNameValuePair("general_profile_id", params[1].toString()));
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
            // readLine strips terminators, so lines are joined directly.
            StringBuffer buffer = new StringBuffer();
            String line = "";
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                // Cleanup runs even when reading throws; the error then becomes errorMessage.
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
        AlertDialog.Builder builder;
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A trimmed "1" is success; errorMessage and any other reply get the error dialog.
        if(response.trim().equals("1")){
            builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage("Profile updated successfully.");
            builder.setPositiveButton(android.R.string.yes, new RefreshProfileListener(this));
        } else{
            builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage(context.getString(R.string.error_message));
            builder.setPositiveButton(android.R.string.yes, new UpdateProfileFailureListener());
        }

        builder.show();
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

    /**
     * The activity serves as the dialog owner and as the context.
     */
    public UpdateProfileTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Empty handler, so the error dialog's button just closes it.
     */
    private class UpdateProfileFailureListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing
        }
    }
}
