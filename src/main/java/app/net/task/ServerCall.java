/*
 * Wraps the blocking HTTP form POST and the two dialogs that the network tasks share. post blocks
 * the calling thread, so it belongs in a background method such as doInBackground, while
 * showProgress and showStatus build views and need the UI thread. A task shows the spinner first,
 * calls post, then dismisses the spinner and reports through showStatus.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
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
 * Posts a form to one of the server's *_url strings, the way every task here does, and returns
 * the reply's lines joined with no separator; shows the tasks' progress and "Status" dialogs.
 */
public class ServerCall {

    /**
     * namesAndValues holds the form fields as name, value, name, value...
     */
    public static String post(Context context, int urlId, String... namesAndValues) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        // Both limits are in milliseconds, so 100000 allows 100 seconds to connect and 100 seconds
        // of silence between reads before an exception is thrown.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
        // urlId is a string resource id; its text, not the id, is the address posted to.
        HttpPost httpPost = new HttpPost(context.getResources().getString(urlId));
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Steps by two, so namesAndValues must hold an even count: ("caste_id", "5") gives the one
        // pair caste_id=5, while an odd count makes namesAndValues[i + 1] run past the end and
        // throw.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            nameValuePairs.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        // Values are percent-encoded as UTF-8, matching the charset named in the Content-Type
        // header below.
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

        HttpResponse response = httpClient.execute(httpPost);
        // No charset is given, so the reply is decoded with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
        StringBuffer result = new StringBuffer();
        String line;
        try {
            // readLine drops line breaks, so a reply of 1 followed by a newline comes back as just
            // 1.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } finally {
            // Runs even when reading fails, closing the stream and releasing the client's
            // connections before the exception propagates.
            reader.close();
            httpClient.getConnectionManager().shutdown();
        }
        return result.toString();
    }

    /**
     * The non-cancellable spinner the tasks show while the server is called.
     */
    public static ProgressDialog showProgress(Context context) {
        // It is not cancellable, so the back key cannot close it and the caller must dismiss it,
        // as the onPostExecute methods do.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Submitting....");
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * The "Status" dialog with the outcome and one button.
     */
    public static void showStatus(Activity activity, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Status");
        builder.setMessage(message);
        // android.R.string.yes labels the one button; a null listener, as SubCasteLoader passes,
        // still lets the button close the dialog.
        builder.setPositiveButton(android.R.string.yes, listener);
        builder.show();
    }
}
