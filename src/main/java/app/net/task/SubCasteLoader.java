/*
 * Runs one sub-caste lookup as a raw AsyncTask: spinner first, ServerCall.post in the background,
 * then the reply routed by the starting activity's type. A failure shows the shared error dialog
 * instead of reaching either screen.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.GeneralProfileActivity;
import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.RegisterActivity;

/**
 * Fetches the sub castes of one caste id and hands the raw reply to the registration or general
 * profile screen that started it.
 */
public class SubCasteLoader extends AsyncTask {
    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Returned from doInBackground on any exception and looked for in onPostExecute.
     */
    public String errorMessage = "Error Message";

    public SubCasteLoader(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ServerCall.showProgress(context);
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // params[0] must be the caste id as a String; another type throws ClassCastException
            // inside the try, which turns it into errorMessage.
            return ServerCall.post(context, R.string.get_sub_caste_url, "caste_id", (String) params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return errorMessage;
        }
    }

    @Override
    public void onPostExecute(Object res) {
        String response = (String) res;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Exact match against the sentinel; any other reply, an empty one included, goes to a
        // screen as is, and every activity that is not a RegisterActivity is cast to
        // GeneralProfileActivity, so the loader must be started from one of those two.
        if (response.equals(errorMessage)) {
            // No listener, so the button only closes the dialog.
            ServerCall.showStatus(activity, context.getString(R.string.error_message), null);
        } else if (activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).populateSubCasteSpinner(response);
        } else {
            ((GeneralProfileActivity) activity).loadSubCastes(response);
        }
    }
}
