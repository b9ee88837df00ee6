/*
 * Fixes the life cycle that every form-posting subclass shares: spinner on the UI thread, post in
 * the background, then the spinner dismissed and one of two dialogs chosen. Subclasses supply only
 * the post call, the success text and the two button listeners.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.R;

import java.io.IOException;

/**
 * Sends one form to the server. A reply of exactly "1" after trimming shows the success message,
 * anything else (the errorMessage of a failed request included) the error message, each in the
 * usual "Status" dialog with its own button listener.
 */
public abstract class ServerSubmitTask extends AsyncTask<Object, Object, Object> {
    public Activity activity;
    public Context context;
    /**
     * Sentinel returned by doInBackground on any failure; it never equals "1", so a failed request
     * always ends in the error dialog.
     */
    public String errorMessage = "Error Message";
    public ProgressDialog progressDialog;

    public ServerSubmitTask(Activity activity) {
        this.activity = activity;
        // The same object as activity, kept under the Context type for the dialog and resource
        // calls.
        this.context = activity;
    }

    /** Posts the execute() arguments and returns the reply. */
    public abstract String post(Object[] params) throws IOException;

    public abstract String successMessage();

    public abstract DialogInterface.OnClickListener successListener();

    public abstract DialogInterface.OnClickListener errorListener();

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground, so progressDialog is set by the time
        // onPostExecute reads it.
        progressDialog = ServerCall.showProgress(context);
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            return post(params);
        } catch (Exception e) {
            // Any exception, not only IOException, is swallowed here and turned into errorMessage.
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
        // Trimming lets a reply such as " 1 " count as success; "0", "11" or the errorMessage text
        // fall to the error branch.
        if (response.trim().equals("1")) {
            ServerCall.showStatus(activity, successMessage(), successListener());
        } else {
            // Shows the R.string.error_message resource, not errorMessage or the server's reply.
            ServerCall.showStatus(activity, context.getString(R.string.error_message), errorListener());
        }
    }
}
