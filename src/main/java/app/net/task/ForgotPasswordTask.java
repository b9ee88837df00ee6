/*
 * Requests a password reset for one email address and reports the server's answer in a dialog.
 * onPreExecute shows a non-cancellable spinner. doInBackground posts the address as the email_id
 * form field and returns the reply text or errorMessage. onPostExecute maps that text to one of
 * three dialogs. Only the success dialog's button does anything more, opening the login screen.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.LoginActivity;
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

public class ForgotPasswordTask extends AsyncTask {
    /**
     * Returned by doInBackground when any exception is caught; it matches neither "1" nor
     * "Invalid", so it falls into the generic error branch.
     */
    public String errorMessage = "Error Message";
    /**
     * Compared case-insensitively after trimming, so a reply of " invalid " selects the
     * not-registered message.
     */
    public String invalidValue = "Invalid";
    public ProgressDialog progressDialog;
    public Activity activity;
    public Context context;
    @Override
    public Object doInBackground(Object[] params) {
        String response = "";
        // Cast before the try, so a non-String argument escapes doInBackground rather than
        // becoming errorMessage.
        String emailId = (String)params[0];
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Connect and socket read limits are both 100000 ms.
            HttpConnectionParams.setConnectionTimeout(
                    httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(
                    httpClient.getParams(), 100000);
            String forgotPasswordUrl = context.getResources().getString(R.string.forgot_password_url);
            HttpPost httpPost = new HttpPost(forgotPasswordUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email_id",emailId));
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
            // Lines are concatenated with no separator since readLine strips terminators; a reply
            // "1\n" becomes "1".
            StringBuffer buffer = new StringBuffer();
            String line = "";
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                // Runs even if reading fails; the exception still reaches the catch below.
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
        // The reply is trimmed first, so " 1" still counts as success, while "11" or an empty
        // reply goes to the error branch.
        if(response.trim().equals("1")){
            builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage("Password sent to your registered email id.");
            builder.setPositiveButton(android.R.string.yes, new OpenLoginListener());
        } else if(response.trim().equalsIgnoreCase(invalidValue)){
            builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage("Given Email Id is not registered with this app.");
            builder.setPositiveButton(android.R.string.yes, new IgnoreOnClickListener());
        } else{
            builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage(context.getString(R.string.error_message));
            // This listener's click body is empty, so the button only closes the dialog.
            builder.setPositiveButton(android.R.string.yes, new PasswordFailureListener(this));
        }

        // show builds and displays the dialog in one call; each branch above assigns builder.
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
     * The activity serves as both the dialog owner and the resource context.
     */
    public ForgotPasswordTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Lets the not-registered dialog close with no further action.
     */
    private class IgnoreOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing
        }
    }

    /**
     * Being an inner class, it uses the enclosing task's activity and starts the login screen
     * without finishing the current one.
     */
    private class OpenLoginListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent returnIntent = new Intent(activity, LoginActivity.class);
            activity.startActivity(returnIntent);
        }
    }
}
