package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.R;

/**
 * Sends the contact form (name, subject, message) to the admin. Success is a reply of exactly "1"
 * after trimming; its OK opens MainActivity.
 */
public class ContactAdminTask extends AsyncTask<Object, Object, Object> {
    public Activity activity;
    public Context context;
    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;

    public ContactAdminTask(Activity activity) {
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
            return ServerCall.post(context, R.string.contact_admin_url,
                    "name", (String) params[0], "subject", (String) params[1], "message", (String) params[2]);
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
            builder.setMessage("Message sent to admin successfully.");
            builder.setPositiveButton(android.R.string.yes, new OpenMainDialogListener(this));
        } else {
            builder.setMessage(context.getString(R.string.error_message));
            builder.setPositiveButton(android.R.string.yes, new EmptyMainListener(this));
        }
        builder.show();
    }
}
