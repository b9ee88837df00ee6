/*
 * Registers a new user by posting two JSON profiles, general and personal, as form fields and
 * turning the server's text reply into one of four dialogs. onPreExecute shows a non-cancelable
 * spinner, and doInBackground returns the joined reply or errorMessage on any exception.
 * onPostExecute dismisses the spinner and checks the trimmed reply against the status strings in a
 * fixed order. "Invalid" and errorMessage show the error text, "Registered" points the user to
 * login, "Number Not Available" reports an unknown reference number, and any other reply counts as
 * success and goes to RegistrationDoneListener, which opens the login screen.
 */
package app.net.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.RegisterActivity;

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

public class RegisterTask extends AsyncTask {
    public Context context;
    /**
     * Typed as RegisterActivity rather than Activity, so RegistrationDoneListener can call
     * openLoginScreen on it without a cast.
     */
    public RegisterActivity activity;
    public ProgressDialog progressDialog;
    /**
     * Returned on any exception and matched untrimmed in onPostExecute, where it joins the Invalid
     * case.
     */
    public String errorMessage = "Error Message";
    /**
     * The status texts are exact server replies matched after trimming; changing one means the
     * server has to send the new text.
     */
    public String registeredStatus = "Registered";
    public String numberNotAvailableStatus = "Number Not Available";
    public String invalidStatus = "Invalid";
    public RegisterTask(RegisterActivity activity) {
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
    public Object doInBackground(Object[] params) {
        // params[0] and params[1] must both be JSONObjects; these casts are outside the try, so a
        // wrong or missing argument throws instead of returning errorMessage.
        String general_profile = ((JSONObject) params[0]).toString();
        String personal_profile = ((JSONObject) params[1]).toString();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Connect and read timeouts are 100000 ms each, i.e. 100 seconds.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            String url = context.getResources().getString(R.string.registration_url);
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Each profile is sent as its JSON text in a field of its own, general_profile and
            // personal_profile, URL-encoded as UTF-8.
            nameValuePairs.add(new BasicNameValuePair("general_profile",
                    general_profile));
            nameValuePairs.add(new BasicNameValuePair("personal_profile",
                    personal_profile));

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);

            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader r = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            try {
                // Lines are concatenated without separators, so the status comparisons see the
                // whole reply as one line.
                while ((line = r.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                // Closes the stream and shuts down the client even if reading fails, before the
                // outer catch turns the failure into errorMessage.
                r.close();
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + buffer.toString());
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return errorMessage;
        }
    }
    @Override
    public void onPostExecute(Object res) {
        String response = (String)res;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Statuses are trimmed but errorMessage is compared as-is; e.g. " Invalid " still takes
        // this branch, as does a failed request.
        if(response.trim().equals(invalidStatus) || response.equals(errorMessage)){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage(context.getString(R.string.error_message));
            builder.setPositiveButton(android.R.string.yes, new RegisterErrorListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else if(response.trim().equals(registeredStatus)){
            // Reached only after the error check, so a reply of "Registered", with or without
            // surrounding spaces, lands here.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage("Given Mobile Number already registered, pls login.");
            builder.setPositiveButton(android.R.string.yes, new AlreadyRegisteredListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else if(response.trim().equals(numberNotAvailableStatus)){
            // Checked after Registered; the reply must equal the full phrase with its spaces and
            // capitals.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage("Given Reference Mobile Number not exists in our database, pls provide valid number.");
            builder.setPositiveButton(android.R.string.yes, new EmptyClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else{
            // Any reply not matched above lands here (a failed request's errorMessage shows the
            // error dialog above); the raw reply goes to RegistrationDoneListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage("Registration done successfully, pls contact admin to activate your account.");
            // The untrimmed reply goes to the listener together with the task.
            builder.setPositiveButton(android.R.string.yes, new RegistrationDoneListener(this,response));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
