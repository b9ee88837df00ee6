/*
 * Gathers the whole job-opening form from PostJobOpeningActivity on submit, checks the required
 * fields in form order, and hands them as one JSON object to JobOpeningAddTask. Validation stops
 * at the first failure: a text field gets an inline error and focus, while a spinner selection
 * gets a short toast. The selected reference type decides which company data is required and sent.
 * For the own-company type it is a company picked from the spinner, and for the known-company type
 * it is the typed name, company type and industry. The logged-in user's profile id is read from
 * shared preferences and added to the payload.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.task.JobOpeningAddTask;

import com.galvivel.vellalarchamber.PostJobOpeningActivity;
import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Posted Job details are validated and then post to server
 * */
public class JobPostSubmitListener implements View.OnClickListener {

    /**
     * Activity whose views are read on every click; it is also passed to the task that sends the
     * post.
     */
    public final PostJobOpeningActivity activity;

    public JobPostSubmitListener(PostJobOpeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as a JSON error or a spinner item of an unexpected type, is caught
        // below and shown as a toast.
        try {
            //get Reference Type
            Spinner referenceTypeSpinner = activity.findViewById(R.id.referenceTypeSpinner);
            // The selection is cast directly, so this spinner's adapter must hold Strings. This
            // value later chooses which company fields are checked and sent.
            String referenceType = (String) referenceTypeSpinner.getSelectedItem();

            //get Company Name
            Spinner companySpinner = activity.findViewById(R.id.companySpinner);
            // Company items are OptionItem objects whose key is an id; the check below treats key
            // 0 as no selection.
            PostJobOpeningActivity.OptionItem company = (PostJobOpeningActivity.OptionItem) companySpinner.getSelectedItem();
            // Both the spinner choice and the typed name are read up front, but only the one
            // matching the reference type is used.
            EditText companyNameEditText = activity.findViewById(R.id.companyNameEditText);
            String companyName = companyNameEditText.getText().toString();

            //get Company Type
            Spinner companyTypeSpinner = activity.findViewById(R.id.companyTypeSpinner);
            String companyType = (String) companyTypeSpinner.getSelectedItem();

            //get Industry
            EditText industryEditText = activity.findViewById(R.id.industryEditText);
            String industry = industryEditText.getText().toString();

            //get Job details
            EditText contactPersonNameEditText = activity.findViewById(R.id.contactPersonNameEditText);
            String contactPersonName = contactPersonNameEditText.getText().toString();

            EditText jobTitleEditText = activity.findViewById(R.id.jobTitleEditText);
            String jobTitle = jobTitleEditText.getText().toString();

            EditText numberOfOpeningsEditText = activity.findViewById(R.id.numberOfOpeningsEditText);
            String numberOfOpenings = numberOfOpeningsEditText.getText().toString();

            EditText fromSalaryEditText = activity.findViewById(R.id.fromSalaryEditText);
            String fromSalary = fromSalaryEditText.getText().toString();
            EditText toSalaryEditText = activity.findViewById(R.id.toSalaryEditText);
            String toSalary = toSalaryEditText.getText().toString();

            EditText jobDescriptionEditText = activity.findViewById(R.id.jobDescriptionEditText);
            String jobDescription = jobDescriptionEditText.getText().toString();

            Spinner experienceSpinner = activity.findViewById(R.id.experienceSpinner);
            String experience = (String) experienceSpinner.getSelectedItem();

            //get 	Keyword for search
            EditText keywordSearchEditText = activity.findViewById(R.id.keywordSearchEditText);
            String keywordSearch = keywordSearchEditText.getText().toString();

            //get place
            Spinner countrySpinner = activity.findViewById(R.id.countrySpinner);
            Spinner stateSpinner = activity.findViewById(R.id.stateSpinner);
            Spinner districtSpinner = activity.findViewById(R.id.districtSpinner);

            // The place spinners also hold OptionItem entries. A null item or key 0 counts as
            // unselected, and only the keys are sent.
            PostJobOpeningActivity.OptionItem country = (PostJobOpeningActivity.OptionItem) countrySpinner.getSelectedItem();
            PostJobOpeningActivity.OptionItem state = (PostJobOpeningActivity.OptionItem) stateSpinner.getSelectedItem();
            PostJobOpeningActivity.OptionItem district = (PostJobOpeningActivity.OptionItem) districtSpinner.getSelectedItem();

            EditText locationEditText = activity.findViewById(R.id.locationEditText);
            String location = locationEditText.getText().toString();

            //get Age Preferred
            Spinner agePreferredSpinner = activity.findViewById(R.id.agePreferredSpinner);
            String agePreferred = (String) agePreferredSpinner.getSelectedItem();

            //get PreferredCategory
            Spinner preferredCategorySpinner = activity.findViewById(R.id.preferredCategorySpinner);
            String preferredCategory = (String) preferredCategorySpinner.getSelectedItem();

            //get Education
            Spinner educationRequirementSpinner = activity.findViewById(R.id.educationRequirementSpinner);
            String educationRequirement = (String) educationRequirementSpinner.getSelectedItem();

            EditText preferredDegreeEditText = activity.findViewById(R.id.preferredDegreeEditText);
            String preferredDegree = preferredDegreeEditText.getText().toString();

            //Validate data

            companyNameEditText.setError(null);
            // Errors left from an earlier attempt are cleared before any check, so only the field
            // failing on this click shows a message.
            industryEditText.setError(null);
            contactPersonNameEditText.setError(null);
            jobTitleEditText.setError(null);
            numberOfOpeningsEditText.setError(null);
            fromSalaryEditText.setError(null);
            toSalaryEditText.setError(null);
            jobDescriptionEditText.setError(null);
            keywordSearchEditText.setError(null);
            locationEditText.setError(null);

            // Own-company case: a real company must be picked in the spinner, which is checked
            // through its key.
            if(referenceType.equals(activity.getString(R.string.for_my_own_company))){
                if(company == null || company.key == 0) {
                    Toast.makeText(activity, "Pls select Company", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if(referenceType.equals(activity.getString(R.string.for_known_company))){
                // Known-company case: the typed company name and the industry are required
                // instead. Any other reference type skips the company checks entirely.
                if (!PostJobOpeningActivity.isNotBlankFor(activity, companyName)) {
                    companyNameEditText.setError("Pls enter Company Name");
                    companyNameEditText.requestFocus();
                    return;
                }
                if(!activity.isNotBlank(industry)){
                    industryEditText.setError("Pls enter Industry");
                    industryEditText.requestFocus();
                    return;
                }
            }
            // The checks from here on apply to every reference type. Each returns at the first
            // failure, leaving the later fields unchecked and unmarked.
            if(!PostJobOpeningActivity.isNotBlankFor(activity, contactPersonName)){
                contactPersonNameEditText.setError("Pls enter Contact Person Name");
                contactPersonNameEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(jobTitle)){
                jobTitleEditText.setError("Pls enter Job Title");
                jobTitleEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(numberOfOpenings)){
                numberOfOpeningsEditText.setError("Pls enter No. of Openings");
                numberOfOpeningsEditText.requestFocus();
                return;
            }
            // Only presence is checked for salaries and the openings count; the texts are sent as
            // entered and are not parsed as numbers.
            if(!activity.isNotBlank(fromSalary)){
                fromSalaryEditText.setError("Pls enter From Salary");
                fromSalaryEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(toSalary)){
                toSalaryEditText.setError("Pls enter To Salary");
                toSalaryEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(jobDescription)){
                jobDescriptionEditText.setError("Pls enter Job Description");
                jobDescriptionEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(keywordSearch)){
                keywordSearchEditText.setError("Pls enter Keywords For Search");
                keywordSearchEditText.requestFocus();
                return;
            }
            // Country, state and district are checked in that order. These selections get a toast
            // rather than an inline error and no focus change.
            if(country == null || country.key == 0) {
                Toast.makeText(activity, "Pls select Country", Toast.LENGTH_SHORT).show();
                return;
            }
            if(state == null || state.key == 0) {
                Toast.makeText(activity, "Pls select State", Toast.LENGTH_SHORT).show();
                return;
            }
            if(district == null || district.key == 0){
                Toast.makeText(activity, "Pls select District", Toast.LENGTH_SHORT).show();
                return;
            }
            if(!activity.isNotBlank(location)){
                locationEditText.setError("Pls enter Location");
                locationEditText.requestFocus();
                return;
            }

            //Construct JSON and post it to server
            JSONObject jsonObject = new JSONObject();
            // The reference type is sent as the displayed string read from the spinner.
            jsonObject.put("reference_type", referenceType);
            // The same branch as in validation picks the company keys: business_profile_id for the
            // own-company type, or name, type and industry for a known company. company is
            // non-null here because validation would have returned otherwise.
            if(referenceType.equals(activity.getString(R.string.for_my_own_company))){
                jsonObject.put("business_profile_id", company.key);
            }
            else if(referenceType.equals(activity.getString(R.string.for_known_company))){
                jsonObject.put("company_name", companyName);
                jsonObject.put("company_type", companyType);
                jsonObject.put("industry", industry);
            }
            jsonObject.put("contact_person_name", contactPersonName);
            jsonObject.put("job_title", jobTitle);
            // The openings count and both salaries go into the JSON as strings, exactly as typed.
            jsonObject.put("no_of_openings", numberOfOpenings);
            jsonObject.put("from_salary", fromSalary);
            jsonObject.put("to_salary", toSalary);
            jsonObject.put("job_description", jobDescription);
            // Experience, age, category and education selections and the degree text are sent
            // without any check.
            jsonObject.put("experience_years", experience);
            jsonObject.put("keyword_for_search", keywordSearch);
            // Each place item was checked above to be non-null with a non-zero key, so these reads
            // cannot hit null.
            jsonObject.put("country_id", country.key);
            jsonObject.put("state_id", state.key);
            jsonObject.put("district_id", district.key);
            jsonObject.put("location", location);
            jsonObject.put("age_category", agePreferred);
            jsonObject.put("preferred_category", preferredCategory);
            jsonObject.put("education", educationRequirement);
            jsonObject.put("degree_if_any", preferredDegree);
            SharedPreferences loginPreferences = activity.getSharedPreferences(activity.getString(R.string.login_user), Context.MODE_PRIVATE);
            String generalProfileId = loginPreferences.getString(activity.getString(R.string.login_user_profile_id), null);
            // When no login entry is stored, generalProfileId is null, and JSONObject.put with a
            // null value removes the key, so general_profile_id is left out.
            jsonObject.put("general_profile_id", generalProfileId);

            // Sending ends the click. Handling the response belongs to JobOpeningAddTask, which
            // receives the activity.
            new JobOpeningAddTask(activity).execute(jsonObject);
        }
        catch (Exception e) {
            // Any failure before the hand-off means nothing is sent; the exception message appears
            // in a short toast.
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
