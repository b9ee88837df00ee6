/*
 * Loads two tracking lists for one general profile by making two sequential POSTs that carry the
 * same general_profile_id field, and passes both response bodies to BuyerLeadsActivity.
 * doInBackground fills a two-slot array: the view-number reply goes to index 0 and the call-number
 * reply to index 1. If anything throws, both slots hold errorMessage. onPostExecute closes the
 * spinner from onPreExecute. It then shows an error dialog when either slot is errorMessage, or
 * otherwise calls loadBuyerLeads with the array.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.BuyerLeadsActivity;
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
 * The typed generics make doInBackground return String[], so onPostExecute receives the array
 * without a cast.
 */
public class GetViewNumberTrackTask extends AsyncTask<Object, Void, String[]> {
    public Activity activity;

    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;
    public Context context;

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
    public String[] doInBackground(Object[] params) {
        // Read outside the try, so params[0] must be a String; an Integer or a missing argument
        // throws here rather than yielding errorMessage.
        String generalProfileId = (String) params[0];
        // Exactly two slots, index 0 for the view track reply and index 1 for the call track
        // reply, in the order loadBuyerLeads receives them.
        String resultArr[] = new String[2];
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 100000);
            // This one parameter list is reused for the second request, so both endpoints receive
            // the same general_profile_id.
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            postParams.add(new BasicNameValuePair("general_profile_id", generalProfileId));

            // view number track
            String url = context.getResources().getString(R.string.get_view_number_track_url);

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
                while ((s = br.readLine()) != null) {
                    sb.append(s);
                }
            } finally {
                br.close();
                httpClient.getConnectionManager().shutdown();
            }
            // Stored before the second request starts; if that request then fails, the catch
            // overwrites this slot too.
            resultArr[0] = sb.toString();

            // call number track
            HttpClient httpClient1 = new DefaultHttpClient();
            // The second request gets a fresh client, since the first client's connection manager
            // was shut down in the finally above.
            HttpConnectionParams.setConnectionTimeout(httpClient1.getParams(), 100000);
            HttpConnectionParams.setSoTimeout(httpClient1.getParams(), 100000);

            String url1 = context.getResources().getString(R.string.get_call_number_track_url);

            HttpPost httpPost1 = new HttpPost(url1);

            // A new entity is built from the same list so the second HttpPost has its own request
            // body.
            UrlEncodedFormEntity entity1 = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
            httpPost1.setEntity(entity1);
            httpPost1.setHeader("Accept", "application/json");
            httpPost1.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            HttpResponse response1 = httpClient1.execute(httpPost1);
            BufferedReader br1 = new BufferedReader(new InputStreamReader((response1.getEntity().getContent())));
            StringBuffer sb1 = new StringBuffer();
            String s1;
            try {
                while ((s1 = br1.readLine()) != null) {
                    sb1.append(s1);
                }
            } finally {
                br1.close();
                httpClient1.getConnectionManager().shutdown();
            }
            resultArr[1] = sb1.toString();

            // Reached only when both requests finished; both slots then hold raw bodies, which may
            // be empty strings.
            return resultArr;

        } catch (Exception e) {
            e.printStackTrace();
            // Both slots become errorMessage even if the first request had succeeded; for example,
            // a view reply already stored in slot 0 is replaced when the call request times out.
            resultArr[0] = errorMessage;
            resultArr[1] = errorMessage;
        }

        // Only the catch path reaches this return, so the array here always holds errorMessage
        // twice.
        return resultArr;
    }

    @Override
    public void onPostExecute(String[] result) {

        String[] resultArr = result;
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // One failed slot is enough for the error dialog; loadBuyerLeads runs only when
            // neither slot equals errorMessage.
            if (resultArr[0].equals(errorMessage) || resultArr[1].equals(errorMessage)) {
                androidx.appcompat.app.AlertDialog.Builder balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                balDialogBuilder.setTitle("Status");
                balDialogBuilder.setMessage(R.string.error_message);
                // This listener's onClick does nothing, so the button just closes the dialog.
                balDialogBuilder.setPositiveButton(android.R.string.yes, new BuyerLeadsErrorDismissListener(this));

                balDialogBuilder.create().show();
            } else {
                ((BuyerLeadsActivity) activity).loadBuyerLeads(resultArr);
            }
        } catch (Exception e) {
            // Reached when code above throws, such as the cast when activity is not a
            // BuyerLeadsActivity or an error inside loadBuyerLeads. This path uses the failure
            // listener, not the dismiss one.
            e.printStackTrace();

            androidx.appcompat.app.AlertDialog.Builder balDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            balDialogBuilder.setTitle("Status");
            balDialogBuilder.setMessage(R.string.error_message);
            balDialogBuilder.setPositiveButton(android.R.string.yes, new BuyerLeadsFailureListener(this));

            balDialogBuilder.create().show();
        }
    }

    /**
     * The activity is the context for resources and the spinner, and it is also the object cast to
     * BuyerLeadsActivity in onPostExecute.
     */
    public GetViewNumberTrackTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
