package app.net.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.GeneralProfileActivity;
import com.galvivel.vellalarchamber.R;

/**
 * Fetches what the general profile form shows: occupations, mandals, castes and the member's own
 * general profile, handed to GeneralProfileActivity.loadProfileForm in that order.
 */
public class GeneralProfileLoader extends AsyncTask<Object, Void, String[]> {
    public GeneralProfileActivity activity;
    public Context context;
    public ProgressDialog progressDialog;
    public String errorMessage = "Error Message";

    public GeneralProfileLoader(GeneralProfileActivity activity) {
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
    public String[] doInBackground(Object... params) {
        try {
            return new String[] {
                    ServerCall.post(context, R.string.get_occupation_url),
                    ServerCall.post(context, R.string.get_mandal_url),
                    ServerCall.post(context, R.string.get_caste_url),
                    ServerCall.post(context, R.string.get_general_profile_url, "general_profile_id", String.valueOf(params[0]))
            };
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(String[] result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Status");
            builder.setMessage(R.string.error_message);
            builder.setPositiveButton(android.R.string.yes, null);
            builder.show();
        } else {
            activity.loadProfileForm(result);
        }
    }
}
