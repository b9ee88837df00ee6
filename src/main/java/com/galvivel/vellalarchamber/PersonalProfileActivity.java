/*
 * Fills a personal profile form from JSON strings and links its country, state and district
 * dropdowns. loadFormData takes five JSON array strings in a fixed order: genders, marital
 * statuses, teams, countries and the stored profile. Each list becomes a spinner whose first entry
 * is a placeholder with id 0, and the profile's values are written into text fields or matched
 * against those lists. The profile's state and district ids are kept in fields, so loadStates and
 * loadDistricts, which rebuild those two spinners from JSON arrays, can preselect them. Choosing a
 * country or state starts a fetch task keyed by its id, and onCreate sets up the header, date
 * field and submit button before starting the profile load task.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.DatePickerListener;
import app.common.support.SubmitListener;
import app.net.task.PersonalProfileLoadTask;
import app.net.task.FetchDistrictTask;
import app.net.task.FetchStateTask;

import app.util.view.layout.LayoutHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalProfileActivity extends AppCompatActivity {

    /**
     * The profile's saved state id. loadFormData writes it and loadStates matches it to choose the
     * initial state; 0 matches the placeholder, so the default leaves the placeholder selected.
     */
    public int stateId = 0;
    /**
     * The profile's saved district id. loadFormData writes it and loadDistricts matches it, with
     * the same 0-means-placeholder behaviour as stateId.
     */
    public int districtId = 0;

    /**
     * Expects formData to hold at least five JSON array strings. Index 4 is the profile and may be
     * an empty array, in which case the spinners are filled but no field is set. Any parse error,
     * missing key or short array jumps to the catch at the end, so spinners built before the
     * failure keep their lists and later ones are left unfilled.
     */
    public void loadFormData(String[] formData){

        try {

            //gender spinner
            JSONArray data = new JSONArray(formData[0]);

            ArrayList<SpinnerOption> spinnerOptions_genderSpinner = new ArrayList<SpinnerOption>();
            // Index 0 is a placeholder with id 0, so n items from the server give a spinner of n+1
            // entries, and server item k ends up at position k+1.
            spinnerOptions_genderSpinner.add(new SpinnerOption(0,"Pls select Gender"));
            for (int i = 0; i < data.length(); i++) {

                // The cast requires every array element to be a JSON object; any other element
                // throws and ends the load in the catch block.
                JSONObject object = (JSONObject) data.get(i);

                spinnerOptions_genderSpinner.add(new SpinnerOption(object.getInt("gender_id"), object
                        .getString("gender_name")));
            }

            Spinner genderSpinner = findViewById(R.id.genderSpinner);
            // Anonymous adapter that loads the font once per adapter and applies it to each row.
            // The casts rely on the built-in simple_spinner_item and simple_spinner_dropdown_item
            // layouts having a TextView as their root. Only the closed spinner view also gets
            // colorTextField; dropdown rows keep their default color.
            ArrayAdapter<SpinnerOption> arrayAdapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerOptions_genderSpinner){
                public Typeface typeface = ResourcesCompat.getFont(PersonalProfileActivity.this,R.font.montserrat_regular);
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));
                    return view;
                }
            };



            arrayAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            genderSpinner.setAdapter(arrayAdapter);

            //marital status spinner
            data = new JSONArray(formData[1]);

            ArrayList<SpinnerOption> spinnerOptions_maritalStatusSpinner = new ArrayList<SpinnerOption>();
            spinnerOptions_maritalStatusSpinner.add(new SpinnerOption(0,"Pls select Marital Status"));
            for (int i = 0; i < data.length(); i++) {

                JSONObject object = (JSONObject) data.get(i);

                spinnerOptions_maritalStatusSpinner.add(new SpinnerOption(object.getInt("marital_status_id"), object
                        .getString("marital_status_name")));
            }

            Spinner maritalStatusSpinner = findViewById(R.id.maritalStatusSpinner);
            // The same styled adapter is built again for this list. The variable can be reused
            // because each spinner keeps its own adapter once it is set.
            arrayAdapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerOptions_maritalStatusSpinner){
                public Typeface typeface = ResourcesCompat.getFont(PersonalProfileActivity.this,R.font.montserrat_regular);
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));
                    return view;
                }
            };

            arrayAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            maritalStatusSpinner.setAdapter(arrayAdapter);

            //team spinner
            data = new JSONArray(formData[2]);

            ArrayList<SpinnerOption> spinnerOptions_teamSpinner = new ArrayList<SpinnerOption>();
            spinnerOptions_teamSpinner.add(new SpinnerOption(0,"Pls select Team"));
            for (int i = 0; i < data.length(); i++) {

                JSONObject object = (JSONObject) data.get(i);

                spinnerOptions_teamSpinner.add(new SpinnerOption(object.getInt("team_id"), object
                        .getString("team_name")));
            }

            Spinner teamSpinner = findViewById(R.id.teamSpinner);

            arrayAdapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerOptions_teamSpinner){
                public Typeface typeface = ResourcesCompat.getFont(PersonalProfileActivity.this,R.font.montserrat_regular);
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));
                    return view;
                }
            };

            arrayAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            teamSpinner.setAdapter(arrayAdapter);


            //country spinner
            data = new JSONArray(formData[3]);

            ArrayList<SpinnerOption> spinnerOptions_countrySpinner = new ArrayList<SpinnerOption>();
            spinnerOptions_countrySpinner.add(new SpinnerOption(0,"Pls select Country"));
            for (int i = 0; i < data.length(); i++) {

                JSONObject object = (JSONObject) data.get(i);

                spinnerOptions_countrySpinner.add(new SpinnerOption(object.getInt("country_id"), object
                        .getString("country_name")));
            }

            Spinner countrySpinner = findViewById(R.id.countrySpinner);
            arrayAdapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerOptions_countrySpinner){
                public Typeface typeface = ResourcesCompat.getFont(PersonalProfileActivity.this,R.font.montserrat_regular);
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));
                    return view;
                }
            };

            arrayAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            countrySpinner.setAdapter(arrayAdapter);

            // The listener is attached before the profile's country is selected further down, so
            // that selection also reaches it and starts the state fetch for the saved country.
            // Picking the placeholder (id 0) starts nothing and leaves the current state list
            // unchanged.
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The cast holds because every item in this adapter is a SpinnerOption.
                    SpinnerOption spinnerOption = (SpinnerOption)parent.getItemAtPosition(position);
                    int selectedCountryId = spinnerOption.id;
                    if(selectedCountryId > 0){
                        new FetchStateTask(PersonalProfileActivity.this).execute(String.valueOf(selectedCountryId));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The state spinner gets no adapter here; only loadStates gives it one. Its listener
            // is set now and stays in place across later setAdapter calls.
            Spinner stateSpinner = findViewById(R.id.stateSpinner);

            stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerOption spinnerOption = (SpinnerOption)parent.getItemAtPosition(position);
                    int selectedStateId = spinnerOption.id;
                    if(selectedStateId > 0){
                        new FetchDistrictTask(PersonalProfileActivity.this).execute(String.valueOf(selectedStateId));
                    }
                    else{
                        loadDistricts("[]");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            data = new JSONArray(formData[4]);

            // An empty profile array skips the whole prefill and leaves every field and selection
            // as it was.
            if(data.length() > 0){
                JSONObject object = (JSONObject) data.get(0);
                String name = object.getString("name");
                String dob = object.getString("dob");
                // org.json returns a JSON null read through getString as the text "null". These
                // checks turn such values into empty fields.
                if(dob.equals("null")){
                    dob = "";
                }
                else{
                    // Reorders a year-month-day string into day-month-year, so parts "YYYY", "MM",
                    // "DD" become "DD-MM-YYYY". A value with fewer than two dashes throws and ends
                    // the load in the catch block.
                    String[] dobParts = dob.split("-");
                    dob = dobParts[2]+"-"+dobParts[1]+"-"+dobParts[0];
                }
                // Each id must be numeric; a null or non-numeric value throws from getInt and
                // stops the load.
                int genderId = object.getInt("gender_id");
                int maritalStatusId = object.getInt("marital_status_id");
                String educationalQualification = object.getString("educational_qualificatiion");
                if(educationalQualification.equals("null")){
                    educationalQualification = "";
                }
                String fatherName = object.getString("father_name");
                if(fatherName.equals("null")){
                    fatherName = "";
                }
                String grandFatherName = object.getString("grand_father_name");
                if(grandFatherName.equals("null")){
                    grandFatherName = "";
                }
                int countryId = object.getInt("country_id");
                // These are stored in fields rather than locals because loadStates and
                // loadDistricts run separately and read them to preselect.
                stateId = object.getInt("state_id");
                districtId = object.getInt("district_id");
                String taluk = object.getString("taluk");
                if(taluk.equals("null")){
                    taluk = "";
                }
                String areaName = object.getString("area_name");
                if(areaName.equals("null")){
                    areaName = "";
                }
                String doorNoStreetName = object.getString("door_no_street_name");
                if(doorNoStreetName.equals("null")){
                    doorNoStreetName = "";
                }
                String pincode = object.getString("pincode");
                if(pincode.equals("null")){
                    pincode = "";
                }
                String mobileNo = object.getString("mobile_no");
                String whatsappNo = object.getString("whatsapp_no");
                if(whatsappNo.equals("null")){
                    whatsappNo = "";
                }
                String emailId = object.getString("email_id");
                String nativePlace = object.getString("native_place");
                if(nativePlace.equals("null")){
                    nativePlace = "";
                }
                int teamId = object.getInt("team_id");

                //load everything into fields; an id not found in a list selects the placeholder
                ((EditText)findViewById(R.id.nameEditText)).setText(name);
                ((EditText)findViewById(R.id.dobEditText)).setText(dob);
                // Linear search by id. If the gender list is placeholder 0 plus ids 3 and 7, a
                // genderId of 7 stops at i = 2, while an id of 9 runs i up to 3, the list size.
                int i = 0;
                for(; i < spinnerOptions_genderSpinner.size(); i++){
                    if(genderId == spinnerOptions_genderSpinner.get(i).id)
                        break;
                }
                // i equals the list size only when no id matched, and then the placeholder at
                // index 0 is selected.
                if(i >= spinnerOptions_genderSpinner.size()){
                    i = 0;
                }
                genderSpinner.setSelection(i);
                for(i = 0; i < spinnerOptions_maritalStatusSpinner.size(); i++){
                    if(maritalStatusId == spinnerOptions_maritalStatusSpinner.get(i).id)
                        break;
                }
                if(i >= spinnerOptions_maritalStatusSpinner.size()){
                    i = 0;
                }
                maritalStatusSpinner.setSelection(i);
                ((EditText)findViewById(R.id.educationalQualificationEditText)).setText(educationalQualification);
                ((EditText)findViewById(R.id.fatherNameEditText)).setText(fatherName);
                ((EditText)findViewById(R.id.grandFatherNameEditText)).setText(grandFatherName);
                for(i = 0; i < spinnerOptions_countrySpinner.size(); i++){
                    if(countryId == spinnerOptions_countrySpinner.get(i).id)
                        break;
                }
                if(i >= spinnerOptions_countrySpinner.size()){
                    i = 0;
                }
                // Selecting the saved country here is what reaches the country listener above. The
                // state fetch follows only when countryId is greater than 0 and found in the list.
                countrySpinner.setSelection(i);
                ((EditText)findViewById(R.id.talukEditText)).setText(taluk);
                ((EditText)findViewById(R.id.areaNameEditText)).setText(areaName);
                ((EditText)findViewById(R.id.doorNoStreetNameEditText)).setText(doorNoStreetName);
                ((EditText)findViewById(R.id.pincodeEditText)).setText(pincode);
                ((EditText)findViewById(R.id.mobileNoEditText)).setText(mobileNo);
                ((EditText)findViewById(R.id.whatsappNoEditText)).setText(whatsappNo);
                ((EditText)findViewById(R.id.emailIdEditText)).setText(emailId);
                ((EditText)findViewById(R.id.nativePlaceEditText)).setText(nativePlace);
                for(i = 0; i < spinnerOptions_teamSpinner.size(); i++){
                    if(teamId == spinnerOptions_teamSpinner.get(i).id)
                        break;
                }
                if(i >= spinnerOptions_teamSpinner.size()){
                    i = 0;
                }
                teamSpinner.setSelection(i);
            }

        } catch (Exception e) {
            // Any failure prints its stack trace, shows its message in a short toast and skips the
            // remaining steps; nothing is retried.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the district spinner from a JSON array of district_id/district_name objects and
     * selects the entry matching the districtId field, falling back to the placeholder. Passing
     * "[]" leaves only the placeholder.
     */
    public void loadDistricts(String districts){
        try {

            JSONArray data = new JSONArray(districts);

            ArrayList<SpinnerOption> spinnerOptions = new ArrayList<SpinnerOption>();
            spinnerOptions.add(new SpinnerOption(0,"Pls select District"));
            for (int i = 0; i < data.length(); i++) {

                JSONObject object = (JSONObject) data.get(i);

                spinnerOptions.add(new SpinnerOption(object.getInt("district_id"), object
                        .getString("district_name")));
            }

            Spinner districtSpinner = findViewById(R.id.districtSpinner);
            ArrayAdapter<SpinnerOption> arrayAdapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerOptions){
                public Typeface typeface = ResourcesCompat.getFont(PersonalProfileActivity.this,R.font.montserrat_regular);
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));
                    return view;
                }
            };

            arrayAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            districtSpinner.setAdapter(arrayAdapter);

            // With districtId 12 and options placeholder 0 plus 5 and 12, the loop stops at i = 2.
            // With districtId 0 it stops at the placeholder, i = 0.
            int i = 0;
            for(; i < spinnerOptions.size(); i++){
                SpinnerOption spinnerOption = spinnerOptions.get(i);
                if(districtId == spinnerOption.id){
                    break;
                }
            }
            if(i >= spinnerOptions.size()){
                i = 0;
            }
            districtSpinner.setSelection(i);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like loadDistricts but for states, matching against the stateId field. Once
     * loadFormData has attached the state listener, the selection made here reaches it, which
     * fetches districts for a real state or clears them for the placeholder.
     */
    public void loadStates(String states){
        try {

            JSONArray data = new JSONArray(states);

            ArrayList<SpinnerOption> spinnerOptions = new ArrayList<SpinnerOption>();
            spinnerOptions.add(new SpinnerOption(0,"Pls select State"));
            for (int i = 0; i < data.length(); i++) {

                JSONObject object = (JSONObject) data.get(i);

                spinnerOptions.add(new SpinnerOption(object.getInt("state_id"), object
                        .getString("state_name")));
            }

            Spinner stateSpinner = findViewById(R.id.stateSpinner);
            ArrayAdapter<SpinnerOption> arrayAdapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerOptions){
                public Typeface typeface = ResourcesCompat.getFont(PersonalProfileActivity.this,R.font.montserrat_regular);
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));
                    return view;
                }
            };

            arrayAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            stateSpinner.setAdapter(arrayAdapter);

            int i = 0;
            for(; i < spinnerOptions.size(); i++){
                SpinnerOption spinnerOption = spinnerOptions.get(i);
                if(stateId == spinnerOption.id){
                    break;
                }
            }
            if(i >= spinnerOptions.size()){
                i = 0;
            }
            stateSpinner.setSelection(i);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pairs a server id with its display text. ArrayAdapter shows each item's toString, so label
     * is what the user sees, while id is what the listeners and lookups compare. As a non-static
     * inner class, each instance holds a reference to the activity.
     */
    public class SpinnerOption{
        public int id;
        public String label;
        public SpinnerOption(int id, String label){
            this.id = id;
            this.label = label;
        }
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Sets the content view first, because every later findViewById looks up views inside it. The
     * header, date field and submit button are prepared before the profile load task is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_profile);

        TextView textView = new TextView(this);
        // The heading uses the bundled regular font rendered bold, sized in raw pixels from the
        // heading_text_size dimension.
        textView.setTypeface(ResourcesCompat.getFont(this,R.font.montserrat_regular), Typeface.BOLD);
        textView.setText(getString(R.string.personal_profile));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.heading_text_size));
        textView.setTextColor(getResources().getColor(R.color.colorGreen));
        textView.setGravity(Gravity.LEFT);


        LinearLayout layout = new LinearLayout(this);
        // The heading is handed to LayoutHelper.addChild with match-parent width, wrap-content
        // height and horizontal centering inside the wrapper layout.
        LayoutHelper.addChild(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT,layout, Gravity.CENTER_HORIZONTAL,textView);


        // The custom view takes the place of the default title, which is turned off so the heading
        // does not show twice. The up arrow stays enabled.
        getSupportActionBar().setCustomView(layout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));

        EditText editText = findViewById(R.id.dobEditText);
        // Not focusable but clickable, so a tap goes to the DatePickerListener instead of opening
        // the keyboard for typing.
        editText.setFocusable(false);
        editText.setClickable(true);

        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from 0, hence m+1. No zero padding is added, so day 5 of month
        // index 2 shows as "5-3-" followed by the year.
        editText.setText(d+"-"+(m+1)+"-"+y);
        editText.setOnClickListener(new DatePickerListener(this, editText));

        Button submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new SubmitListener(this));

        // Keeps the keyboard closed when the activity opens, even though the form starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        // This is null when no profile id is stored under that key; the value is handed to the
        // load task unchanged.
        String profileId = sharedPreferences.getString(getString(R.string.login_user_profile_id), null);

        new PersonalProfileLoadTask(this).execute(profileId);
    }

    /**
     * True when the text has at least one non-whitespace character, so "  " gives false and " a "
     * gives true. A null argument throws NullPointerException from trim.
     */
    public final boolean isNotBlank(String text){
        return text.trim().length() > 0;
    }

    /**
     * Static form of isNotBlank for callers that hold an activity reference, with the same result
     * and the same null behaviour.
     */
    public static boolean checkNotBlank(PersonalProfileActivity activity, String input){
        return activity.isNotBlank(input);
    }
}
