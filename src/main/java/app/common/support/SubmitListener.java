/*
 * Checks the personal profile form and posts it. onClick walks FIELDS twice. The first pass clears
 * every text field's inline error. The second pass reads each view by its id, checks it, and
 * stores its value in one JSONObject under that row's key. The date of birth is then rewritten to
 * year-month-day, and the object and the profile id go to ProfileTask. Any exception along the
 * way, a malformed date included, is caught and shown as a toast, and nothing is sent.
 */
package app.common.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.task.ProfileTask;

import com.galvivel.vellalarchamber.PersonalProfileActivity;
import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Checks the personal profile form field by field, in screen order, then posts it with
 * ProfileTask for the profile id stored in the login preferences.
 */
public class SubmitListener implements View.OnClickListener {
    /**
     * Views are looked up by id on every tap and never cached, so each tap reads the layout as it
     * is then.
     */
    public final PersonalProfileActivity activity;

    public SubmitListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * The form in screen order: JSON key (as loadFormData reads it back), view id, and the message
     * shown when the field is blank or its spinner is on the placeholder (id 0). The email id has
     * no message: it is sent as typed and is not checked.
     */
    public static final Object[][] FIELDS = {
            {"name", R.id.nameEditText, "Pls enter Name"},
            {"dob", R.id.dobEditText, "Pls select Date of Birth"},
            {"gender_id", R.id.genderSpinner, "Pls select Gender"},
            {"marital_status_id", R.id.maritalStatusSpinner, "Pls select Marital Status"},
            {"educational_qualificatiion", R.id.educationalQualificationEditText, "Pls enter Educational Qualification"},
            {"father_name", R.id.fatherNameEditText, "Pls enter Father Name"},
            {"grand_father_name", R.id.grandFatherNameEditText, "Pls enter Grand Father Name"},
            {"country_id", R.id.countrySpinner, "Pls select Country"},
            {"state_id", R.id.stateSpinner, "Pls select State"},
            {"district_id", R.id.districtSpinner, "Pls select District"},
            {"taluk", R.id.talukEditText, "Pls enter Taluk"},
            {"area_name", R.id.areaNameEditText, "Pls enter Area Name"},
            {"door_no_street_name", R.id.doorNoStreetNameEditText, "Pls enter Door No Street Name"},
            {"pincode", R.id.pincodeEditText, "Pls enter Pincode"},
            {"mobile_no", R.id.mobileNoEditText, "Pls enter Mobile Number"},
            {"whatsapp_no", R.id.whatsappNoEditText, "Pls enter Whatsapp Number"},
            {"email_id", R.id.emailIdEditText, null},
            {"native_place", R.id.nativePlaceEditText, "Pls enter Native Place"},
            {"team_id", R.id.teamSpinner, "Pls select Team"}
    };

    /**
     * All errors are reset first. The checks stop at the first failure, so at most one problem is
     * shown per tap: text fields get an inline error and focus, and spinners get a toast.
     */
    @Override
    public void onClick(View view) {
        // One catch covers the lookups, casts, JSON puts and the date rewrite, so any failure ends
        // the tap with the exception message in a toast.
        try {
            // The clearing pass must finish before the checking pass, which can stop early.
            // Otherwise an error left by an earlier tap, on a field after the new failure, would
            // stay on screen.
            for (Object[] field : FIELDS) {
                View fieldView = activity.findViewById((Integer) field[1]);
                // Spinners carry no inline error, so only EditTexts are reset.
                if (fieldView instanceof EditText) {
                    ((EditText) fieldView).setError(null);
                }
            }
            // An early return drops this half-built object, so a partial profile is never sent.
            JSONObject obj = new JSONObject();
            for (Object[] field : FIELDS) {
                View fieldView = activity.findViewById((Integer) field[1]);
                String message = (String) field[2];
                // The branch follows the view's runtime type, not the row. A view that is neither
                // a Spinner nor an EditText would fail the cast below and end in the catch.
                if (fieldView instanceof Spinner) {
                    PersonalProfileActivity.SpinnerOption option = (PersonalProfileActivity.SpinnerOption) ((Spinner) fieldView).getSelectedItem();
                    // A null selection is treated the same as the placeholder.
                    if (option == null || option.id == 0) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The option's numeric id is stored, not its label; a chosen option with id 2
                    // puts 2 under the key.
                    obj.put((String) field[0], option.id);
                } else {
                    EditText editText = (EditText) fieldView;
                    String text = editText.getText().toString();
                    // The null message is what lets the email row through. Its text, even when
                    // empty, is still put into the payload.
                    if (message != null && !PersonalProfileActivity.checkNotBlank(activity, text)) {
                        editText.setError(message);
                        // Focus moves to the failing field so its error shows, and the return
                        // stops before later fields are checked.
                        editText.requestFocus();
                        return;
                    }
                    // Text is stored exactly as typed, without trimming.
                    obj.put((String) field[0], text);
                }
            }
            // The field holds day-month-year unpadded; the reader expects yyyy-mm-dd.
            String[] dobParts = obj.getString("dob").split("-");
            // Parts [d, m, y] become "y-mm-dd". The day and month are parsed and zero-padded, so a
            // month of 3 becomes "03", while the year is copied as is. Fewer than three parts, or
            // a non-numeric day or month, throws into the catch.
            obj.put("dob", String.format("%s-%02d-%02d", dobParts[2], Integer.parseInt(dobParts[1]), Integer.parseInt(dobParts[0])));
            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.login_user), Context.MODE_PRIVATE);
            // The id is read at send time from the login preferences. A missing entry gives null,
            // which reaches ProfileTask as params[1].
            String profileId = sharedPref.getString(activity.getString(R.string.login_user_profile_id), null);
            // Once the task is started this listener does nothing more; the result is reported by
            // ProfileTask.
            new ProfileTask(activity).execute(obj, profileId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
