/*
 * Collects the resume form from PostResumeActivity on submit, checks the required fields in form
 * order, and sends them as JSON. A failing text field gets an inline error and focus, while a
 * failing place spinner gets a toast, and the first failure ends the click. The activity's
 * resumeId decides the request. A positive id updates that resume through UpdateResumeTask, and
 * zero adds a new one through AddResumeTask.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.task.AddResumeTask;
import app.net.task.UpdateResumeTask;

import com.galvivel.vellalarchamber.PostResumeActivity;
import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Validates entered data and submits resume to server
 */
public class ResumePostListener implements View.OnClickListener {

    public final PostResumeActivity activity;

    public ResumePostListener(PostResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Every view is read before validation, so the payload can be built from these locals
            // afterwards without more lookups.
            EditText nameEditText = activity.findViewById(R.id.nameEditText);
            String nameStr = nameEditText.getText().toString();
            EditText mobileNoEditText = (EditText) activity.findViewById(R.id.mobileNoEditText);
            String mobileNoStr = mobileNoEditText.getText().toString();
            EditText addressEditText = (EditText) activity.findViewById(R.id.addressEditText);
            String addressStr = addressEditText.getText().toString();

            EditText fromSalaryEditText = activity.findViewById(R.id.fromSalaryEditText);
            String fromSalaryStr = fromSalaryEditText.getText().toString();
            EditText toSalaryEditText = activity.findViewById(R.id.toSalaryEditText);
            String toSalaryStr = toSalaryEditText.getText().toString();

            Spinner experienceSpinner = (Spinner) activity.findViewById(R.id.experienceSpinner);
            // Experience, age category, gender and education come from spinners that must hold
            // Strings, and they are sent without checks.
            String experienceStr = (String) experienceSpinner.getSelectedItem();
            EditText industryEditText = (EditText) activity.findViewById(R.id.industryEditText);
            String industryStr = industryEditText.getText().toString();
            EditText keywordSearchEditText = activity.findViewById(R.id.keywordSearchEditText);
            String keywordSearchStr = keywordSearchEditText.getText().toString();

            //get place
            Spinner countrySpinner = activity.findViewById(R.id.countrySpinner);
            Spinner stateSpinner = activity.findViewById(R.id.stateSpinner);
            Spinner districtSpinner = activity.findViewById(R.id.districtSpinner);

            // The place spinners hold PlaceOption items. A null selection or id 0 is rejected
            // below, and the ids are what gets sent.
            PostResumeActivity.PlaceOption country = (PostResumeActivity.PlaceOption) countrySpinner.getSelectedItem();
            PostResumeActivity.PlaceOption state = (PostResumeActivity.PlaceOption) stateSpinner.getSelectedItem();
            PostResumeActivity.PlaceOption district = (PostResumeActivity.PlaceOption) districtSpinner.getSelectedItem();

            Spinner ageCategorySpinner = activity.findViewById(R.id.ageCategorySpinner);
            String ageCategoryStr = (String) ageCategorySpinner.getSelectedItem();

            Spinner genderSpinner = (Spinner) activity.findViewById(R.id.genderSpinner);
            String genderStr = (String) genderSpinner.getSelectedItem();

            Spinner educationSpinner = (Spinner) activity.findViewById(R.id.educationSpinner);
            String educationStr = (String) educationSpinner.getSelectedItem();
            EditText degreeEditText = (EditText) activity.findViewById(R.id.degreeEditText);
            String degreeStr = degreeEditText.getText().toString();
            EditText aboutMeEditText = (EditText) activity.findViewById(R.id.aboutMeEditText);
            String aboutMeStr = aboutMeEditText.getText().toString();

            //Validate data

            nameEditText.setError(null);
            // Errors from an earlier click are cleared before any check, so only the current first
            // failure is marked.
            mobileNoEditText.setError(null);
            addressEditText.setError(null);
            fromSalaryEditText.setError(null);
            toSalaryEditText.setError(null);
            industryEditText.setError(null);
            keywordSearchEditText.setError(null);
            aboutMeEditText.setError(null);

            // The name is checked first; each later check runs only if every earlier one passed.
            if(!PostResumeActivity.checkNotBlankFor(activity, nameStr)){
                nameEditText.setError("Pls enter Name");
                nameEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(mobileNoStr)){
                mobileNoEditText.setError("Pls enter mobile Number");
                mobileNoEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(addressStr)){
                addressEditText.setError("Pls enter Address");
                addressEditText.requestFocus();
                return;
            }
            // Only presence is checked for salaries; they are sent as the typed text and not
            // parsed.
            if(!activity.isNotBlank(fromSalaryStr)){
                fromSalaryEditText.setError("Pls enter From Salary");
                fromSalaryEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(toSalaryStr)){
                toSalaryEditText.setError("Pls enter To Salary");
                toSalaryEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(industryStr)){
                industryEditText.setError("Pls enter Industry");
                industryEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(keywordSearchStr)){
                keywordSearchEditText.setError("Pls enter Keywords For Search");
                keywordSearchEditText.requestFocus();
                return;
            }
            // Country, state and district are checked in that order, with a toast rather than an
            // inline error and no focus change.
            if(country == null || country.id == 0) {
                Toast.makeText(activity, "Pls select Country", Toast.LENGTH_SHORT).show();
                return;
            }
            if(state == null || state.id == 0) {
                Toast.makeText(activity, "Pls select State", Toast.LENGTH_SHORT).show();
                return;
            }
            if(district == null || district.id == 0){
                Toast.makeText(activity, "Pls select District", Toast.LENGTH_SHORT).show();
                return;
            }
            // About-me is the last required field; the degree text is optional and sent as typed,
            // even when empty.
            if(!activity.isNotBlank(aboutMeStr)){
                aboutMeEditText.setError("Pls enter About Myself ");
                aboutMeEditText.requestFocus();
                return;
            }

            //Construct JSON and post it to server
            JSONObject jsonObject = new JSONObject();
            SharedPreferences loginPreferences = activity.getSharedPreferences(activity.getString(R.string.login_user), Context.MODE_PRIVATE);
            String generalProfileId = loginPreferences.getString(activity.getString(R.string.login_user_profile_id), null);

            // If no login entry is stored, generalProfileId is null, and put with null leaves
            // general_profile_id out of the object.
            jsonObject.put("general_profile_id", generalProfileId);
            jsonObject.put("name", nameStr);
            jsonObject.put("mobile_no", mobileNoStr);
            jsonObject.put("address", addressStr);
            jsonObject.put("from_salary", fromSalaryStr);
            jsonObject.put("to_salary", toSalaryStr);
            jsonObject.put("experience_years", experienceStr);
            jsonObject.put("industry", industryStr);
            jsonObject.put("keyword_for_search", keywordSearchStr);
            // These items are known to be non-null with non-zero ids because of the checks above.
            jsonObject.put("country_id", country.id);
            jsonObject.put("state_id", state.id);
            jsonObject.put("district_id", district.id);
            jsonObject.put("age_category", ageCategoryStr);
            jsonObject.put("gender", genderStr);
            jsonObject.put("education", educationStr);
            jsonObject.put("degree_if_any", degreeStr);
            jsonObject.put("about_me", aboutMeStr);

            // resumeId selects the request. For example, 42 sends an update for resume 42, with
            // the id boxed as the second execute argument. A value of 0 sends an add, and a
            // negative value sends nothing while still returning normally.
            if (activity.resumeId > 0) {
                new UpdateResumeTask(activity).execute(jsonObject, Integer.valueOf(activity.resumeId));
            }
            else if(activity.resumeId == 0){
                new AddResumeTask(activity).execute(jsonObject);
            }
        }

        catch (Exception e) {
            // Any exception ends the click with its message in a short toast.
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
