/*
 * Logs a user in. onPreExecute shows a non-cancelable spinner, doInBackground POSTs the mobile
 * number and password to R.string.login_url, and onPostExecute maps the reply to a dialog or a
 * saved login. Replies "Invalid" and "Inactive" (trimmed, any case) and the errorMessage sentinel
 * each open a Status dialog, with LoginFailureListener or LoginInactiveListener on its button. Any
 * other reply is split on '$' and passed to LoginActivity.saveLoginUser. The activity given to the
 * constructor therefore serves both as the dialog context and as the receiver of the user fields.
 */
package app.net.task;

import android.app.ProgressDialog;
import android.content.Context;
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
import org.apache.http.protocol.HTTP;

/**
 * Posts mobile number and password. The result is the raw body, or errorMessage after any
 * exception.
 */
public class LoginTask extends AsyncTask<Object, Void, String> {

    /**
     * onPreExecute sets this, and onPostExecute relies on that having run first.
     */
    public ProgressDialog progressDialog;

    public LoginActivity loginActivity;

    public Context context;

    /**
     * Compared with equalsIgnoreCase after a trim, so a server reply of "INVALID " also matches.
     */
    public String invalidValue = "Invalid";

    public String inactiveValue = "Inactive";

    /**
     * doInBackground returns this sentinel after an exception. onPostExecute compares it untrimmed
     * and case-sensitively.
     */
    public String errorMessage = "Error Message";

    public LoginTask(LoginActivity loginAct) {

        this.loginActivity = loginAct;
        this.context = loginActivity;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Submiting....");
        progressDialog.setMessage("Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public String doInBackground(Object... args) {

        try {
            HttpClient httpclient = new DefaultHttpClient();
            // Timeouts are in milliseconds: 100 seconds each for connecting and for socket reads.
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 100000);
            String url_loginUser = context.getResources().getString(R.string.login_url);
            HttpPost httpPost = new HttpPost(url_loginUser);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // args[0] is the mobile number and args[1] the password. A null or missing argument
            // throws inside the try and yields errorMessage.
            nameValuePairs.add(new BasicNameValuePair("mobile_number", args[0].toString()));
            nameValuePairs.add(new BasicNameValuePair("pwd", args[1].toString()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse httpresponse = httpclient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent()));

            // Lines are concatenated without separators, because readLine drops line terminators.
            StringBuffer result = new StringBuffer();
            String line = "";
            try {
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                // The finally block closes the stream and shuts down the client even when reading
                // throws.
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
    public void onPostExecute(String retVal) {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        AlertDialog.Builder builder;
        // The checks run in this order: invalid, inactive, error sentinel, then success. A body
        // that matches none of the first three is treated as user data.
        if (retVal.trim().equalsIgnoreCase(invalidValue)) {

            builder = new AlertDialog.Builder(loginActivity);

            builder.setTitle("Status");
            builder.setMessage("Incorrect Mobile Number/Password.").setPositiveButton(
                    android.R.string.yes, new LoginFailureListener(this));
            builder.show();

        } else if (retVal.trim().equalsIgnoreCase(inactiveValue)) {

            builder = new AlertDialog.Builder(loginActivity);

            builder.setTitle("Status");
            builder.setMessage("Login Id is not active, pls contact admin.").setPositiveButton(
                    android.R.string.yes, new LoginInactiveListener(this));
            builder.show();

        } else if (retVal.equals(errorMessage)) {

            builder = new AlertDialog.Builder(loginActivity);

            builder.setTitle("Status");
            builder.setMessage(R.string.error_message).setPositiveButton(
                    android.R.string.yes, new LoginFailureListener(this));
            builder.show();

        } else {
            // The server answers with '$'-separated user fields
            String[] result = retVal.split("\\$");
            // The split array goes to saveLoginUser as it is. "12$abc$xyz" gives three fields, but
            // "12$abc$" gives only two, because split drops trailing empty strings; an empty body
            // gives one empty field.
            loginActivity.saveLoginUser(result);
        }
    }
}
