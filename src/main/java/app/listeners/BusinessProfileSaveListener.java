/*
 * Collects the business profile form from BusinessProfileActivity, validates it field by field,
 * and sends it as JSON to an add or an update task. Validation runs in a fixed order and stops at
 * the first failure: a blank text field gets an inline error and focus, while an unselected
 * spinner produces a toast. When the common fields pass, the occupation id stored in the login
 * preferences decides which extra group of fields must also be filled and sent. The business
 * profile id in the launching intent then selects update for a positive id or add for zero. Any
 * exception along the way is printed and toasted.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.task.AddBusinessProfileTask;
import app.net.task.UpdateBusinessProfileTask;

import com.galvivel.vellalarchamber.BusinessProfileActivity;
import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Click handler for the profile save button. It holds no state besides the activity, so each click
 * rereads every view from scratch.
 */
public class BusinessProfileSaveListener implements View.OnClickListener {

    /**
     * Source of the form views, the login preferences, the launching intent and the validation
     * helpers.
     */
    public final BusinessProfileActivity activity;

    public BusinessProfileSaveListener(BusinessProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the UI thread. The tasks it starts are AsyncTasks, so their background work runs off
     * that thread.
     */
    @Override
    public void onClick(View v) {
        try {
            // All views are looked up before any check runs, so every field value is captured even
            // when validation stops early.
            EditText companyNameEditText = (EditText) activity.findViewById(R.id.businessNameEditText);
            String company_name = companyNameEditText.getText().toString();
            Spinner firmNatureSpinner = (Spinner) activity.findViewById(R.id.firmNatureSpinner);
            // Spinners hold SpinnerOption items. An option with optionId 0 is treated below the
            // same as a null selection, meaning nothing chosen.
            BusinessProfileActivity.SpinnerOption firmNatureOption =
                    (BusinessProfileActivity.SpinnerOption) firmNatureSpinner.getSelectedItem();
            Spinner firmDesignationSpinner = (Spinner) activity.findViewById(R.id.firmDesignationSpinner);
            BusinessProfileActivity.SpinnerOption firmDesignationOption =
                    (BusinessProfileActivity.SpinnerOption) firmDesignationSpinner.getSelectedItem();
            Spinner industrySpinner = (Spinner) activity.findViewById(R.id.industrySpinner);
            BusinessProfileActivity.SpinnerOption industryOption =
                    (BusinessProfileActivity.SpinnerOption) industrySpinner.getSelectedItem();
            Spinner subIndustrySpinner = (Spinner) activity.findViewById(R.id.subIndustrySpinner);
            BusinessProfileActivity.SpinnerOption subIndustryOption =
                    (BusinessProfileActivity.SpinnerOption) subIndustrySpinner.getSelectedItem();
            Spinner annualTurnoverSpinner = (Spinner) activity.findViewById(R.id.annualTurnoverSpinner);
            BusinessProfileActivity.SpinnerOption annualTurnoverOption =
                    (BusinessProfileActivity.SpinnerOption) annualTurnoverSpinner.getSelectedItem();
            EditText keywordForSearchEditText = (EditText) activity.findViewById(R.id.keywordSearchEditText);
            String keyword_for_search = keywordForSearchEditText.getText().toString();
            Spinner countrySpinner = (Spinner) activity.findViewById(R.id.countrySpinner);
            BusinessProfileActivity.SpinnerOption countryOption =
                    (BusinessProfileActivity.SpinnerOption) countrySpinner.getSelectedItem();
            Spinner stateSpinner = (Spinner) activity.findViewById(R.id.stateSpinner);
            BusinessProfileActivity.SpinnerOption stateOption =
                    (BusinessProfileActivity.SpinnerOption) stateSpinner.getSelectedItem();
            Spinner districtSpinner = (Spinner) activity.findViewById(R.id.districtSpinner);
            BusinessProfileActivity.SpinnerOption districtOption =
                    (BusinessProfileActivity.SpinnerOption) districtSpinner.getSelectedItem();
            EditText areaNameEditText = (EditText) activity.findViewById(R.id.areaNameEditText);
            String area_name = areaNameEditText.getText().toString();
            EditText doorNoEditText = (EditText) activity.findViewById(R.id.doorNoStreetNameEditText);
            String door_no_street_name = doorNoEditText.getText().toString();
            EditText pincodeEditText = (EditText) activity.findViewById(R.id.pincodeEditText);
            String pincode = pincodeEditText.getText().toString();
            EditText mobileNoEditText = (EditText) activity.findViewById(R.id.mobileNoEditText);
            String mobile_no = mobileNoEditText.getText().toString();
            EditText whatsappNoEditText = (EditText) activity.findViewById(R.id.whatsappNoEditText);
            String whatsapp_no = whatsappNoEditText.getText().toString();
            // Email and website are read and sent but never checked, so empty strings are accepted
            // for both.
            EditText emailIdEditText = (EditText) activity.findViewById(R.id.emailIdEditText);
            String email_id = emailIdEditText.getText().toString();
            EditText websiteEditText = (EditText) activity.findViewById(R.id.websiteEditText);
            String website = websiteEditText.getText().toString();
            EditText workingHoursEditText = (EditText) activity.findViewById(R.id.workingHoursEditText);
            String working_hours = workingHoursEditText.getText().toString();
            Spinner interestedToPurchaseSpinner = (Spinner) activity.findViewById(R.id.interestedPreferenceSpinner);
            // The items in this spinner are plain strings rather than SpinnerOption, and the
            // selected string is sent unchanged as interested_to_purchase.
            String interestedToPurchase = (String) interestedToPurchaseSpinner.getSelectedItem();
            // The employment, retired and farming fields below are read for every user. Only the
            // branch that matches the stored occupation id validates and sends one of these
            // groups.
            Spinner natureEmploymentSpinner = (Spinner) activity.findViewById(R.id.natureEmploymentSpinner);
            BusinessProfileActivity.SpinnerOption natureEmploymentOption =
                    (BusinessProfileActivity.SpinnerOption) natureEmploymentSpinner.getSelectedItem();
            EditText departmentCompanyEditText = (EditText) activity.findViewById(R.id.departmentCompanyEditText);
            String department_company_name = departmentCompanyEditText.getText().toString();
            EditText designationEditText = (EditText) activity.findViewById(R.id.designationEditText);
            String designation = designationEditText.getText().toString();
            EditText placeWorkEditText = (EditText) activity.findViewById(R.id.placeWorkEditText);
            String place_of_work = placeWorkEditText.getText().toString();
            Spinner retiredEmploymentSpinner = (Spinner) activity.findViewById(R.id.natureLastEmploymentSpinner);
            BusinessProfileActivity.SpinnerOption retiredEmploymentOption =
                    (BusinessProfileActivity.SpinnerOption) retiredEmploymentSpinner.getSelectedItem();
            EditText departmentCompanyRetiredEditText = (EditText) activity.findViewById(R.id.departmentCompanyRetiredEditText);
            String retired_department_company_name = departmentCompanyRetiredEditText.getText().toString();
            EditText designationRetiredEditText = (EditText) activity.findViewById(R.id.designationRetiredEditText);
            String retired_designation = designationRetiredEditText.getText().toString();
            EditText placeWorkRetiredEditText = (EditText) activity.findViewById(R.id.placeWorkRetiredEditText);
            String retired_place_of_work = placeWorkRetiredEditText.getText().toString();
            Spinner farmingNatureSpinner = (Spinner) activity.findViewById(R.id.natureFarmingSpinner);
            BusinessProfileActivity.SpinnerOption farmingNatureOption =
                    (BusinessProfileActivity.SpinnerOption) farmingNatureSpinner.getSelectedItem();
            EditText placeFarmingEditText = (EditText) activity.findViewById(R.id.placeFarmingEditText);
            String place_of_farming = placeFarmingEditText.getText().toString();
            EditText productsFarmingEditText = (EditText) activity.findViewById(R.id.productsFarmingEditText);
            String products_farming = productsFarmingEditText.getText().toString();

            // Stale errors from a previous click are cleared on every text field, including the
            // optional and occupation-specific ones, before checking again.
            companyNameEditText.setError(null);
            keywordForSearchEditText.setError(null);
            areaNameEditText.setError(null);
            doorNoEditText.setError(null);
            pincodeEditText.setError(null);
            mobileNoEditText.setError(null);
            whatsappNoEditText.setError(null);
            emailIdEditText.setError(null);
            websiteEditText.setError(null);
            workingHoursEditText.setError(null);
            departmentCompanyEditText.setError(null);
            designationEditText.setError(null);
            placeWorkEditText.setError(null);
            departmentCompanyRetiredEditText.setError(null);
            designationRetiredEditText.setError(null);
            placeWorkRetiredEditText.setError(null);
            placeFarmingEditText.setError(null);
            productsFarmingEditText.setError(null);
            // Company name is checked with the static isValueFilled, while the later text fields
            // use the instance method isNotBlank.
            if(!BusinessProfileActivity.isValueFilled(activity, company_name)) {
                companyNameEditText.setError("Pls enter Company Name");
                companyNameEditText.requestFocus();
            }
            else if(firmNatureOption == null || firmNatureOption.optionId == 0) {
                Toast.makeText(activity, "Pls select Nature of the Firm", Toast.LENGTH_SHORT).show();
            }
            else if(firmDesignationOption == null || firmDesignationOption.optionId == 0) {
                Toast.makeText(activity, "Pls select Designation in Firm", Toast.LENGTH_SHORT).show();
            }
            else if(industryOption == null || industryOption.optionId == 0) {
                Toast.makeText(activity, "Pls select Industry", Toast.LENGTH_SHORT).show();
            }
            else if(subIndustryOption == null || subIndustryOption.optionId == 0) {
                Toast.makeText(activity, "Pls select Sub Industry", Toast.LENGTH_SHORT).show();
            }
            else if(annualTurnoverOption == null || annualTurnoverOption.optionId == 0) {
                Toast.makeText(activity, "Pls select Annual Turn Over", Toast.LENGTH_SHORT).show();
            }
            else if(!activity.isNotBlank(keyword_for_search)) {
                keywordForSearchEditText.setError("Pls enter Keywords for Search");
                keywordForSearchEditText.requestFocus();
            }
            else if(countryOption == null || countryOption.optionId == 0) {
                Toast.makeText(activity, "Pls select Country", Toast.LENGTH_SHORT).show();
            }
            else if(stateOption == null || stateOption.optionId == 0) {
                Toast.makeText(activity, "Pls select State", Toast.LENGTH_SHORT).show();
            }
            else if(districtOption == null || districtOption.optionId == 0) {
                Toast.makeText(activity, "Pls select District", Toast.LENGTH_SHORT).show();
            }
            else if(!activity.isNotBlank(area_name)) {
                areaNameEditText.setError("Pls enter Area Name");
                areaNameEditText.requestFocus();
            }
            else if(!activity.isNotBlank(door_no_street_name)) {
                doorNoEditText.setError("Pls enter Door No Street Name");
                doorNoEditText.requestFocus();
            }
            else if(!activity.isNotBlank(pincode)) {
                pincodeEditText.setError("Pls enter Pincode");
                pincodeEditText.requestFocus();
            }
            else if(!activity.isNotBlank(mobile_no)) {
                mobileNoEditText.setError("Pls enter Mobile Number");
                mobileNoEditText.requestFocus();
            }
            else if(!activity.isNotBlank(whatsapp_no)) {
                whatsappNoEditText.setError("Pls enter Whatsapp Number");
                whatsappNoEditText.requestFocus();
            }
            else if(!activity.isNotBlank(working_hours)) {
                // Working hours is required here, while email and website are not.
                workingHoursEditText.setError("Pls enter Working Hours");
                workingHoursEditText.requestFocus();
            }
            else {
                // Reached only when every common check has passed, so each SpinnerOption used here
                // is non-null and its optionId is non-zero.
                JSONObject profileJSON = new JSONObject();
                profileJSON.put("company_name", company_name);
                // Spinner choices are sent as their numeric optionId, not as display text.
                profileJSON.put("firm_nature_id", firmNatureOption.optionId);
                profileJSON.put("firm_designation_id", firmDesignationOption.optionId);
                profileJSON.put("industry_id", industryOption.optionId);
                profileJSON.put("sub_industry_id", subIndustryOption.optionId);
                profileJSON.put("turn_over_id", annualTurnoverOption.optionId);
                profileJSON.put("keyword_for_search", keyword_for_search);
                profileJSON.put("country_id", countryOption.optionId);
                profileJSON.put("state_id", stateOption.optionId);
                profileJSON.put("district_id", districtOption.optionId);
                profileJSON.put("area_name", area_name);
                profileJSON.put("door_no_street_name", door_no_street_name);
                profileJSON.put("pincode", pincode);
                profileJSON.put("mobile_no", mobile_no);
                profileJSON.put("whatsapp_no", whatsapp_no);
                profileJSON.put("email_id", email_id);
                profileJSON.put("website", website);
                profileJSON.put("working_hours", working_hours);
                // The only spinner value sent as text rather than as an id.
                profileJSON.put("interested_to_purchase", interestedToPurchase);
                SharedPreferences prefs = activity.getSharedPreferences(
                        activity.getString(R.string.login_user), Context.MODE_PRIVATE);
                // The occupation id is read as a string from the same login preferences that later
                // supply the profile id for adds.
                String occupation_id = prefs.getString(activity.getString(R.string.login_user_occupation_id), null);
                // Extra fields depend on the logged-in user's occupation
                if(occupation_id.equals("2")) {
                    // Each early return leaves the partly built JSON unsent. When the user fixes
                    // the field and clicks again, everything is rebuilt.
                    if (natureEmploymentOption == null || natureEmploymentOption.optionId == 0) {
                        Toast.makeText(activity, "Pls select Nature of Employment", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!activity.isNotBlank(department_company_name)) {
                        departmentCompanyEditText.setError("Pls enter Department / Company Name");
                        departmentCompanyEditText.requestFocus();
                        return;
                    }
                    if (!activity.isNotBlank(designation)) {
                        designationEditText.setError("Pls enter Designation");
                        designationEditText.requestFocus();
                        return;
                    }
                    if (!activity.isNotBlank(place_of_work)) {
                        placeWorkEditText.setError("Pls enter Place of Work");
                        placeWorkEditText.requestFocus();
                        return;
                    }
                    // These keys are added only after all four employment checks pass, so the
                    // group is either complete or absent.
                    profileJSON.put("employment_nature_id", natureEmploymentOption.optionId);
                    profileJSON.put("department_company_name", department_company_name);
                    profileJSON.put("designation", designation);
                    profileJSON.put("place_of_work", place_of_work);
                }
                else if(occupation_id.equals("3")) {
                    // Follows the same pattern as the employment branch, but reads the retired
                    // views and sends keys prefixed with retired_.
                    if (retiredEmploymentOption == null || retiredEmploymentOption.optionId == 0) {
                        Toast.makeText(activity, "Pls select Nature of Last Employment", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!activity.isNotBlank(retired_department_company_name)) {
                        departmentCompanyRetiredEditText.setError("Pls enter Department / Company Name");
                        departmentCompanyRetiredEditText.requestFocus();
                        return;
                    }
                    if (!activity.isNotBlank(retired_designation)) {
                        designationRetiredEditText.setError("Pls enter Designation");
                        designationRetiredEditText.requestFocus();
                        return;
                    }
                    if (!activity.isNotBlank(retired_place_of_work)) {
                        placeWorkRetiredEditText.setError("Pls enter Place of Work");
                        placeWorkRetiredEditText.requestFocus();
                        return;
                    }
                    // Added only once the nature of last employment and all three retired text
                    // fields are filled.
                    profileJSON.put("retired_employment_nature_id", retiredEmploymentOption.optionId);
                    profileJSON.put("retired_department_company_name", retired_department_company_name);
                    profileJSON.put("retired_designation", retired_designation);
                    profileJSON.put("retired_place_of_work", retired_place_of_work);
                }
                else if(occupation_id.equals("4")) {
                    // Farming needs three values: a nature option plus the place and products
                    // text.
                    if (farmingNatureOption == null || farmingNatureOption.optionId == 0) {
                        Toast.makeText(activity, "Pls select Nature of Farming", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!activity.isNotBlank(place_of_farming)) {
                        placeFarmingEditText.setError("Pls enter Place of Farming");
                        placeFarmingEditText.requestFocus();
                        return;
                    }
                    if (!activity.isNotBlank(products_farming)) {
                        productsFarmingEditText.setError("Pls enter Products under Farming");
                        productsFarmingEditText.requestFocus();
                        return;
                    }
                    // These keys are added only after all three farming checks pass, so the group
                    // is complete or absent.
                    profileJSON.put("farming_nature_id", farmingNatureOption.optionId);
                    profileJSON.put("place_of_farming", place_of_farming);
                    profileJSON.put("products_farming", products_farming);
                }
                Intent intent = activity.getIntent();
                // Defaults to 0 when the launching intent carries no profile id, which routes the
                // save to the add path.
                int businessProfileId = intent.getIntExtra(activity.getString(R.string.business_profile_id), 0);
                // A positive id updates an existing profile, zero adds a new one
                if(businessProfileId > 0) {
                    // The update call passes the id separately from the JSON and does not add
                    // general_profile_id.
                    UpdateBusinessProfileTask task = new UpdateBusinessProfileTask(activity);
                    task.execute(profileJSON, Integer.valueOf(businessProfileId));
                }
                else if(businessProfileId == 0) {
                    String profile_id = prefs.getString(activity.getString(R.string.login_user_profile_id), null);
                    // Only new profiles are tied to the logged-in user's general profile id.
                    profileJSON.put("general_profile_id", profile_id);
                    AddBusinessProfileTask task = new AddBusinessProfileTask(activity);
                    // The add task takes the JSON alone, unlike the update task, which also takes
                    // the id.
                    task.execute(profileJSON);
                }
            }
        } catch(Exception e) {
            // Catches failures anywhere above, including errors from the JSON put calls, and shows
            // the exception message as a toast.
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
