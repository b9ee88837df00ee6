package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.R;

/**
 * params[0] is the personal profile JSONObject and params[1] the general profile id. A reply of
 * "1" after trimming means success; its OK opens MainActivity.
 */
public class ProfileTask extends AsyncTask<Object, Object, Object> {
    public Activity activity;
    public Context context;
    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;

    public ProfileTask(Activity activity) {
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
        try {
            return ServerCall.post(context, R.string.update_personal_profile_url,
                    "personal_profile", params[0].toString(), "general_profile_id", params[1].toString());
        } catch (Exception e) {
            e.printStackTrace();
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Status");
        if (response.trim().equals("1")) {
            builder.setMessage("Profile updated successfully.");
            builder.setPositiveButton(android.R.string.yes, new ProfileNavigateListener(this));
        } else {
            builder.setMessage(context.getString(R.string.error_message));
            builder.setPositiveButton(android.R.string.yes, new ProfileConfirmListener(this));
        }
        builder.show();
    }
}
