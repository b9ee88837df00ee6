package app.net.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.BusinessProfileActivity;
import com.galvivel.vellalarchamber.R;

/**
 * Fetches what the official profile form shows: firm natures, firm designations, industries,
 * turnovers, countries, employment natures, farming natures and the profile itself ("[]" for id 0),
 * handed to BusinessProfileActivity.loadSpinnerOptions in that order.
 */
public class BusinessProfileLoadTask extends AsyncTask<Object, Void, String[]> {
    public BusinessProfileActivity activity;
    public Context context;
    public ProgressDialog progressDialog;

    public BusinessProfileLoadTask(BusinessProfileActivity activity) {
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
                    ServerCall.post(context, R.string.get_firm_nature_url),
                    ServerCall.post(context, R.string.get_firm_designation_url),
                    ServerCall.post(context, R.string.get_industry_url),
                    ServerCall.post(context, R.string.get_turn_over_url),
                    ServerCall.post(context, R.string.get_country_url),
                    ServerCall.post(context, R.string.get_employment_nature_url),
                    ServerCall.post(context, R.string.get_farming_nature_url),
                    ServerCall.post(context, R.string.get_business_profile_url, "business_profile_id", String.valueOf(params[0]))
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
            builder.setPositiveButton(android.R.string.yes, new EmptyNoteListener(this));
            builder.show();
        } else {
            activity.loadSpinnerOptions(result);
        }
    }
}
