package app.net.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.PersonalProfileActivity;
import com.galvivel.vellalarchamber.R;

/**
 * Fetches what the personal profile form shows: genders, marital statuses, teams, countries and the
 * member's personal profile ("[]" before the first save), handed to
 * PersonalProfileActivity.loadFormData in that order.
 */
public class PersonalProfileLoadTask extends AsyncTask<Object, Void, String[]> {
    public PersonalProfileActivity activity;
    public Context context;
    public ProgressDialog progressDialog;

    public PersonalProfileLoadTask(PersonalProfileActivity activity) {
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
                    ServerCall.post(context, R.string.get_gender_url),
                    ServerCall.post(context, R.string.get_marital_status_url),
                    ServerCall.post(context, R.string.get_team_url),
                    ServerCall.post(context, R.string.get_country_url),
                    ServerCall.post(context, R.string.get_personal_profile_url, "general_profile_id", String.valueOf(params[0]))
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
            builder.setPositiveButton(android.R.string.yes, new EmptyNoteListenerB(this));
            builder.show();
        } else {
            activity.loadFormData(result);
        }
    }
}
