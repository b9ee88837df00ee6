/*
 * Fetches one resume by id from the server and hands the raw response to SearchResumeActivity for
 * display. The spinner shown in onPreExecute stays up during the background POST of the resume_id
 * field. doInBackground returns that POST's response body as one string, or errorMessage on any
 * exception. onPostExecute closes the spinner. Unless it received errorMessage, it then casts
 * activity to SearchResumeActivity and calls showResumeDetails; otherwise it shows an error
 * dialog.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.SearchResumeActivity;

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

public class GetResumeByIdTask extends AsyncTask {
    public Activity activity;

    /**
     * Also serves as the failure marker: onPostExecute compares the result against this exact text
     * to pick the error dialog.
     */
    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;
    public Context context;

    @Override
    public void onPreExecute() {
        // Shown on the UI thread before the request; both paths of onPostExecute dereference it.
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
        // Read before the try, so params[0] must be an Integer; any other type throws here instead
        // of being turned into errorMessage.
        int id = (int) params[0];
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // 100000 ms is 100 seconds, for connection setup and reads.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);

            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            // The id travels as a decimal string; id 15 is sent as resume_id=15.
            postParams.add(new BasicNameValuePair("resume_id", String.valueOf(id)));

            String url = context.getResources().getString(R.string.get_resume_by_id_url);
            HttpPost httpPost = new HttpPost(url);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));
            StringBuffer sb = new StringBuffer();
            String s;
            try {
                // readLine strips line breaks, so a multi-line JSON reply reaches
                // showResumeDetails joined into one line.
                while ((s = br.readLine()) != null) {
                    sb.append(s);
                }
            } finally {
                br.close();
                // In finally, so the stream and the client's connections are released even if
                // reading throws partway.
                httpClient.getConnectionManager().shutdown();
            }
            System.out.println("response " + sb.toString());
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Every exception in the request path returns errorMessage, which onPostExecute
            // recognises and answers with the error dialog.
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object result) {

        // The cast holds because doInBackground only ever returns a String.
        String strResult = (String) result;
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }       
            // Only an exact match counts as failure; an empty or unexpected body still goes to
            // showResumeDetails, and anything that throws there lands in the catch below.
            if (strResult.equals(errorMessage)) {
                androidx.appcompat.app.AlertDialog.Builder balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                balDialogBuilder.setTitle("Status");
                // This overload takes a resource id and resolves it through the builder's context.
                balDialogBuilder.setMessage(R.string.error_message);
                // This listener's onClick takes no action, so the button only closes the dialog.
                balDialogBuilder.setPositiveButton(android.R.string.yes, new SearchResumeErrorDismissListener(this));

                balDialogBuilder.create().show();
            } else {
                ((SearchResumeActivity) activity).showResumeDetails(strResult);
            }
        } catch (Exception e) {
            // Reached when showResumeDetails or the cast to SearchResumeActivity throws. It shows
            // the same message, but with the failure listener.
            e.printStackTrace();

            androidx.appcompat.app.AlertDialog.Builder balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage(R.string.error_message);
            balDialogBuilder.setPositiveButton(android.R.string.yes, new SearchResumeFailureListener(this));
            balDialogBuilder.create().show();
        }
    }

    /**
     * Keeps the activity as both dialog owner and context; the success path casts it to
     * SearchResumeActivity.
     */
    public GetResumeByIdTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
