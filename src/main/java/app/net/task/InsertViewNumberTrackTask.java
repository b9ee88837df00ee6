/*
 * Records that a mobile number was viewed by posting a JSON record to the server, then shows that
 * number to the user in a dialog. doInBackground takes the JSON object as params[0] and the number
 * as params[1]. It keeps the number in a field, sends the JSON text as the view_number form field,
 * and returns the response body or errorMessage. onPostExecute closes the spinner opened in
 * onPreExecute. The number is shown under the app name only when the trimmed body is "1"; any
 * other reply gets the error dialog.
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
import org.json.JSONObject;

public class InsertViewNumberTrackTask extends AsyncTask {
    public Activity activity;

    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Starts empty and is set from params[1] in doInBackground before the request; onPostExecute
     * reads it for the success message.
     */
    public String mobileNumber = "";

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
        // Both casts sit outside the try: params[0] must be a JSONObject and params[1] a String,
        // or the exception leaves doInBackground instead of producing errorMessage.
        String viewNumberJson = ((JSONObject) params[0]).toString();
        this.mobileNumber = (String) params[1];
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);

            // view number track
            String url = context.getResources().getString(R.string.insert_view_number_track_url);
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            // The whole record travels as one form field of JSON text; UTF-8 form encoding
            // percent-escapes its braces and quotes in the body.
            postParams.add(new BasicNameValuePair("view_number", viewNumberJson));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));
            StringBuffer sb = new StringBuffer();
            String s;
            try {
                while ((s = br.readLine()) != null) {
                    // Lines are appended without terminators, so a "1" reply followed by a newline
                    // still matches below.
                    sb.append(s);
                }
            } finally {
                br.close();
                // In finally, so the stream and connections are released even when reading throws.
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + sb.toString());
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns errorMessage, which is not "1", so the user sees the error
            // dialog and no number.
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        String str = (String) result;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        androidx.appcompat.app.AlertDialog.Builder balDialogBuilder;
        DialogInterface.OnClickListener dialogClickListener;
        // The number is shown only on this branch; a trimmed reply of "1" qualifies, while "0" or
        // errorMessage do not.
        if (str.trim().equals("1")) {
            balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            // Titled with the app name resource, while the error branch uses "Status".
            balDialogBuilder.setTitle(activity.getString(R.string.app_name));
            // For a params[1] of "12345" the message reads "Mobile Number - 12345".
            balDialogBuilder.setMessage("Mobile Number - " + mobileNumber);
            // That listener's onClick does nothing, so pressing the button simply closes the
            // dialog.
            dialogClickListener = new ViewNumberSuccessListener(this);
        } else {
            balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage(context.getString(R.string.error_message));
            dialogClickListener = new ViewNumberTrackErrorListener(this);
        }

        balDialogBuilder.setPositiveButton(android.R.string.yes, dialogClickListener);

        balDialogBuilder.show();

    }

    /**
     * The activity is used as context for resources and the spinner and as owner of the result
     * dialog.
     */
    public InsertViewNumberTrackTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
