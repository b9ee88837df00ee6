/*
 * Deletes a business profile on the server as a background AsyncTask and reports the outcome in a
 * dialog. onPreExecute shows a spinner the user cannot cancel. doInBackground posts the profile id
 * as a form field and returns the whole response body as one string. onPostExecute closes the
 * spinner and picks the dialog message and button listener from that string. A reply of "1" after
 * trimming counts as success; any other body, including the errorMessage text returned on an
 * exception, takes the error branch.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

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

public class DeleteBusinessProfileTask extends AsyncTask {
    public Context context;
    public Activity activity;

    /**
     * Returned by doInBackground after any exception; it is not "1", so onPostExecute sends it to
     * the error dialog.
     */
    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;

    @Override
    public void onPreExecute() {
        // Built in onPreExecute, which runs on the UI thread just before doInBackground;
        // onPostExecute dereferences this field, so the task must be started with execute().
        progressDialog = new ProgressDialog(context);
        
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        // With cancel disabled, the spinner stays up until onPostExecute dismisses it, blocking
        // input while the request runs.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // Inside the try, so a missing or non-Integer params[0] is caught and turned into
            // errorMessage instead of escaping the task.
            int businessProfileId = (int) params[0];

            HttpClient httpClient = new DefaultHttpClient();
            // 100000 ms is 100 seconds, and it bounds connection setup and reads.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);

            // The endpoint comes from a string resource resolved through the activity's context.
            String url = context.getResources().getString(R.string.delete_business_profile_url);
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            postParams.add(new BasicNameValuePair("business_profile_id", String.valueOf(businessProfileId)));
            // Form-encodes the single field as UTF-8; for id 42 the body is
            // business_profile_id=42.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));
            StringBuffer sb = new StringBuffer();
            String s;
            try {
                // readLine drops line terminators, so a reply of "1" followed by a newline is
                // collected as just "1".
                while ((s = br.readLine()) != null) {
                    sb.append(s);
                }
            } finally {
                br.close();
                // Runs in finally, so the reader and the client's connections are released whether
                // reading completes or throws; a read failure still reaches the outer catch.
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + sb.toString());
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Timeouts, I/O errors and bad arguments all end here, so doInBackground never returns
            // null and the trim() below is always safe to reach.
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        String str = (String) result;
        // Closed before the status dialog is built so the spinner does not stay on screen over it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        androidx.appcompat.app.AlertDialog.Builder balDialogBuilder;
        DialogInterface.OnClickListener dialogClickListener;
        // Surrounding whitespace is ignored, so " 1 " succeeds while "0", a JSON body or
        // errorMessage take the error branch.
        if (str.trim().equals("1")) {
            balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage("Profile deleted successfully.");
            dialogClickListener = new ListBusinessProfileDialogListener(this);
        } else {
            balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage(context.getString(R.string.error_message));
            dialogClickListener = new EmptyBusinessProfileListener(this);
        }
        // Both branches share this one positive button; only the listener handed to it differs.
        balDialogBuilder.setPositiveButton(android.R.string.yes, dialogClickListener);

        balDialogBuilder.show();
    }

    /**
     * The activity is stored twice: as the owner of the result dialogs and as the context for
     * resources and the spinner.
     */
    public DeleteBusinessProfileTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

}
