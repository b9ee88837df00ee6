/*
 * Builds the screen for creating or editing a resume and fills it in two stages. onCreate sets a
 * custom action bar title, attaches ResumePostListener to the submit button and fills the four
 * fixed-choice spinners from the string arrays. It then starts PostResumeTask with the profile id
 * stored in shared preferences. loadResumeForm takes the country list and any saved resume, fills
 * the form, and wires the country and state spinners. Those spinners start FetchStateTask and
 * FetchDistrictTask, and the lists they return go to populateStateSpinner and
 * populateDistrictSpinner. The saved state and district ids are kept in fields because those lists
 * arrive later than the resume itself.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ResumePostListener;
import app.net.task.FetchDistrictTask;
import app.net.task.FetchStateTask;
import app.net.task.PostResumeTask;

import app.util.view.layout.LayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostResumeActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_resume);

        // The regular font file is loaded here and styled bold on the next line. Android
        // synthesizes bold when the font has no bold variant.
        Typeface boldTypeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);

        final TextView rawTitle = new TextView(this);
        rawTitle.setTypeface(boldTypeface, Typeface.BOLD);
        rawTitle.setText(getString(R.string.post_resume));
        rawTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.heading_text_size));
        rawTitle.setTextColor(getResources().getColor(R.color.colorGreen));
        rawTitle.setGravity(Gravity.LEFT);

        LinearLayout titleContainer = new LinearLayout(this);

        // The title view goes into a container, and the container becomes the action bar's custom
        // view below.
        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            titleContainer,
            Gravity.CENTER_HORIZONTAL, rawTitle);


        getSupportActionBar().setCustomView(titleContainer);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The built-in title is hidden so that only the custom title view shows in the bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));

        Button submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new ResumePostListener(this));
        // Keeps the soft keyboard hidden when the window takes focus, so it does not open for the
        // first text field on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        Spinner experienceSpinner = findViewById(R.id.experienceSpinner);
        // The experienceOptions field is usable here even though it is declared further down,
        // because instance field initializers run before onCreate. Both getView (the closed
        // spinner) and getDropDownView (each list row) are overridden so the font applies
        // everywhere, but only the closed view gets the text-field color. The casts hold because
        // both platform layouts used here have a TextView as their root.
        ArrayAdapter<String> experienceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, experienceOptions) {
            // The font is loaded once per adapter and reused for every row, not fetched on each
            // getView call.
            public Typeface typeface = ResourcesCompat.getFont(PostResumeActivity.this, R.font.montserrat_regular);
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
                // Inside the anonymous adapter, this is the adapter, so getContext() returns the
                // activity it was built with.
                textView.setTextColor(this.getContext().getColor(R.color.colorTextField));
                return view;
            }
        };
        // Sets a separate layout for the open list, so the list rows can differ from the closed
        // spinner's look.
        experienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        experienceSpinner.setAdapter(experienceAdapter);


        // Same adapter pattern as the experience spinner, backed by ageCategoryOptions.
        Spinner ageCategorySpinner = findViewById(R.id.ageCategorySpinner);
        ArrayAdapter<String> ageCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageCategoryOptions) {
            public Typeface typeface = ResourcesCompat.getFont(PostResumeActivity.this, R.font.montserrat_regular);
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
                textView.setTextColor(this.getContext().getColor(R.color.colorTextField));
                return view;
            }
        };
        ageCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageCategorySpinner.setAdapter(ageCategoryAdapter);


        // Same adapter pattern, backed by genderOptions.
        Spinner genderSpinner = findViewById(R.id.genderSpinner);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genderOptions) {
            public Typeface typeface = ResourcesCompat.getFont(PostResumeActivity.this, R.font.montserrat_regular);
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
                textView.setTextColor(this.getContext().getColor(R.color.colorTextField));
                return view;
            }
        };
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);

        // Same adapter pattern, backed by educationOptions.
        Spinner educationSpinner = findViewById(R.id.educationSpinner);
        ArrayAdapter<String> educationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, educationOptions) {
            public Typeface typeface = ResourcesCompat.getFont(PostResumeActivity.this, R.font.montserrat_regular);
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
                textView.setTextColor(this.getContext().getColor(R.color.colorTextField));
                return view;
            }
        };
        educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        educationSpinner.setAdapter(educationAdapter);



        // Reads the private preferences file named by the login_user string. If the profile id key
        // was never stored, userId is null and is passed on to the task as is.
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        String userId = sharedPref.getString(getString(R.string.login_user_profile_id), null);
        new PostResumeTask(this).execute(userId);
    }

    /**
     * Static form of isNotBlank that takes the activity instance to call it on.
     */
    public static boolean checkNotBlankFor(PostResumeActivity postResumeActivity, String text) {
        return postResumeActivity.isNotBlank(text);
    }

    public final boolean isNotBlank(String text) {
        // Trim drops leading and trailing whitespace, so "  " gives false and " a " gives true.
        // The text must not be null, since trim is called on it directly.
        return text.trim().length() > 0;
    }

    /**
     * The array order sets the spinner positions. loadResumeForm maps a saved string back to a
     * position with indexOf, so saved values must match these strings exactly. For example, "4 -
     * 10 Yrs" maps to position 2.
     */
    public String[] experienceOptions = new String[]{"> 20 Yrs", "10 - 20 Yrs", "4 - 10 Yrs", "1 - 3 Yrs", "Nil Experience"};
    public String[] ageCategoryOptions = new String[]{"18-30", "31-45", "45-60", ">60"};
    public String[] genderOptions = new String[]{"Male", "Female"};
    public String[] educationOptions = new String[]{"Doctorate", "PG", "UG", "12th Pass", "10th Pass"};


    // Ids from the loaded resume, preselected once the state and district lists arrive
    public int selectedStateId = 0;
    public int selectedDistrictId = 0;
    /**
     * Stays 0 until a saved resume is loaded, then holds that resume's resume_id.
     */
    public int resumeId = 0;

    /**
     * Expects data[0] to be a JSON array of countries and data[1] to be a JSON array holding the
     * saved resume, of which only the first element is read. Everything runs in one try block. A
     * parse error, missing key or non-object element stops the remaining steps, while fields
     * already filled keep their values.
     */
    public void loadResumeForm(String[] data) {
        try {
            JSONArray countryArray = new JSONArray(data[0]);
            final ArrayList<PlaceOption> countryOptions = new ArrayList<>();
            // Position 0 is a placeholder with id 0. The selection listeners treat an id that is
            // not positive as "nothing chosen".
            countryOptions.add(new PlaceOption(0, "Pls select Country"));
            for (int i = 0; i < countryArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) countryArray.get(i);
                countryOptions.add(new PlaceOption(jsonObject.getInt("country_id"), jsonObject.getString("country_name")));
            }
            final Spinner countrySpinner = findViewById(R.id.countrySpinner);
            ArrayAdapter<PlaceOption> countryAdapter = new ArrayAdapter<PlaceOption>(this, android.R.layout.simple_spinner_item, countryOptions) {
                public Typeface typeface = ResourcesCompat.getFont(PostResumeActivity.this, R.font.montserrat_regular);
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
                    textView.setTextColor(this.getContext().getColor(R.color.colorTextField));

                    return view;
                }
            };
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(countryAdapter);
            // Android calls onItemSelected for the spinner's first layout and for programmatic
            // setSelection, not only for user taps. That is why selecting the saved country below
            // also starts the state fetch.
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    PlaceOption option = (PlaceOption)parent.getItemAtPosition(pos);
                    // Choosing the placeholder starts no fetch and leaves any state list already
                    // shown in place.
                    if(option.id > 0) {
                        new FetchStateTask(PostResumeActivity.this).execute(String.valueOf(option.id));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            Spinner stateSpinner = findViewById(R.id.stateSpinner);
            // The state spinner's listener is set here, before it has an adapter. It fires once
            // populateStateSpinner installs one and selects a row.
            stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    int stateId = ((PlaceOption)parent.getItemAtPosition(pos)).id;
                    if( stateId > 0) {
                        // A real state starts a district fetch for it.
                        new FetchDistrictTask(PostResumeActivity.this).execute(String.valueOf(stateId));
                    }
                    else {
                        // The placeholder state rebuilds the district spinner from an empty list,
                        // leaving only its own placeholder and clearing districts from an earlier
                        // state.
                        populateDistrictSpinner("[]");
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // If the array is empty there is no saved resume, so the form stays blank and the
            // three id fields stay 0.
            JSONArray jsonArray = new JSONArray(data[1]);
            if(jsonArray.length() > 0) {

                JSONObject jsonObject = (JSONObject)jsonArray.get(0);
                resumeId = jsonObject.getInt("resume_id");
                String vName = jsonObject.getString("name");
                String mobileNo = jsonObject.getString("mobile_no");
                String address = jsonObject.getString("address");
                String fromSalary = jsonObject.getString("from_salary");
                String toSalary = jsonObject.getString("to_salary");
                String experienceYears = jsonObject.getString("experience_years");
                String industry = jsonObject.getString("industry");
                String keywordForSearch = jsonObject.getString("keyword_for_search");
                int countryId = jsonObject.getInt("country_id");
                // These two ids are only stored here, because the state and district spinners have
                // no items yet. The populate methods read them when their lists arrive.
                selectedStateId = jsonObject.getInt("state_id");
                selectedDistrictId = jsonObject.getInt("district_id");
                String ageCategory = jsonObject.getString("age_category");
                String gender = jsonObject.getString("gender");
                String education = jsonObject.getString("education");
                String degreeIfAny = jsonObject.getString("degree_if_any");
                String aboutMe = jsonObject.getString("about_me");

                EditText formName = findViewById(R.id.nameEditText);
                formName.setText(vName);

                EditText formMobileNo = findViewById(R.id.mobileNoEditText);
                formMobileNo.setText(mobileNo);

                EditText formAddress = findViewById(R.id.addressEditText);
                formAddress.setText(address);

                EditText formFromSalary = findViewById(R.id.fromSalaryEditText);
                formFromSalary.setText(fromSalary);

                EditText formToSalary = findViewById(R.id.toSalaryEditText);
                formToSalary.setText(toSalary);

                Spinner formExperience = findViewById(R.id.experienceSpinner);
                // Selects the saved experience by its position in the array. For example, "Nil
                // Experience" selects position 4. A value not in the array gives an index of -1.
                formExperience.setSelection(Arrays.asList(experienceOptions).indexOf(experienceYears));

                EditText formIndustry = findViewById(R.id.industryEditText);
                formIndustry.setText(industry);

                EditText formKeywordSearch = findViewById(R.id.keywordSearchEditText);
                formKeywordSearch.setText(keywordForSearch);

                // Searches countryOptions rather than the JSON array, because the placeholder
                // shifts every real country up by one. For example, the second country in the JSON
                // sits at index 2. If the saved id is not found, the index stays 0, which is the
                // placeholder.
                int selectCountryIndex = 0;
                for(int i = 0; i< countryOptions.size(); i++ ) {
                    PlaceOption placeOption = countryOptions.get(i);
                    if(countryId == placeOption.id) {
                        selectCountryIndex = i;
                        break;
                    }
                }
                // This selection fires the country listener, which starts loading states for the
                // saved country.
                countrySpinner.setSelection(selectCountryIndex);

                Spinner formAgeCategorySpinner = findViewById(R.id.ageCategorySpinner);
                formAgeCategorySpinner.setSelection(Arrays.asList(ageCategoryOptions).indexOf(ageCategory));

                Spinner formGender = findViewById(R.id.genderSpinner);
                formGender.setSelection(Arrays.asList(genderOptions).indexOf(gender));

                Spinner formEducation = findViewById(R.id.educationSpinner);
                formEducation.setSelection(Arrays.asList(educationOptions).indexOf(education));


                EditText formDegree = findViewById(R.id.degreeEditText);
                formDegree.setText(degreeIfAny);

                EditText aboutMeEditText = findViewById(R.id.aboutMeEditText);
                aboutMeEditText.setText(aboutMe);

            }

        }catch (Exception e) {
            // Any failure is logged and its message shown as a short toast. No retry is made.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a JSON array of districts and builds a new adapter on every call, replacing the
     * previous list. It then selects the row whose id equals selectedDistrictId, or the
     * placeholder if there is no match.
     */
    public void populateDistrictSpinner(String data) {
        try {
            JSONArray districtArray = new JSONArray(data);
            final ArrayList<PlaceOption> districtOptions = new ArrayList<>();
            // The placeholder has id 0, so a selectedDistrictId of 0 (no saved resume) selects it.
            districtOptions.add(new PlaceOption(0, "Pls select District"));
            for (int i = 0; i < districtArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) districtArray.get(i);
                districtOptions.add(new PlaceOption(jsonObject.getInt("district_id"), jsonObject.getString("district_name")));
            }
            final Spinner districtSpinner = findViewById(R.id.districtSpinner);
            ArrayAdapter<PlaceOption> districtAdapter = new ArrayAdapter<PlaceOption>(this, android.R.layout.simple_spinner_item, districtOptions) {
                public Typeface typeface = ResourcesCompat.getFont(PostResumeActivity.this, R.font.montserrat_regular);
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
                    textView.setTextColor(this.getContext().getColor(R.color.colorTextField));

                    return view;
                }
            };
            districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            districtSpinner.setAdapter(districtAdapter);
            // Linear search by id. For example, if the saved district is third in the JSON, it is
            // at index 3 because of the placeholder.
            int selectedDistrictIndex = 0;
            for(int i = 0; i< districtOptions.size(); i++) {
                PlaceOption placeOption = districtOptions.get(i);
                if(selectedDistrictId == placeOption.id) {
                    selectedDistrictIndex = i;
                    break;
                }
            }
            districtSpinner.setSelection(selectedDistrictIndex);

        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a JSON array of states for the chosen country and replaces the state spinner's
     * adapter. It selects the saved state, or the placeholder if there is none. That selection
     * fires the state listener, which either fetches districts or clears them.
     */
    public void populateStateSpinner(String data) {
        try {
            JSONArray stateArray = new JSONArray(data);
            final ArrayList<PlaceOption> stateOptions = new ArrayList<>();
            stateOptions.add(new PlaceOption(0, "Pls select State"));
            for (int i = 0; i < stateArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) stateArray.get(i);
                stateOptions.add(new PlaceOption(jsonObject.getInt("state_id"), jsonObject.getString("state_name")));
            }
            final Spinner stateSpinner = findViewById(R.id.stateSpinner);
            ArrayAdapter<PlaceOption> stateAdapter = new ArrayAdapter<PlaceOption>(this, android.R.layout.simple_spinner_item, stateOptions) {
                public Typeface typeface = ResourcesCompat.getFont(PostResumeActivity.this, R.font.montserrat_regular);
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
                    textView.setTextColor(this.getContext().getColor(R.color.colorTextField));

                    return view;
                }
            };
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stateSpinner.setAdapter(stateAdapter);
            // selectedStateId keeps its value after the first load. If the user picks another
            // country whose list happens to contain that id, it is selected again.
            int selectedStateIndex = 0;
            for(int i = 0; i< stateOptions.size(); i++) {
                PlaceOption placeOption = stateOptions.get(i);
                if(selectedStateId == placeOption.id) {
                    selectedStateIndex = i;
                    break;
                }
            }
            stateSpinner.setSelection(selectedStateIndex);

        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A spinner item that pairs a numeric id with a display label. Id 0 is reserved for the
     * placeholder row in every list.
     */
    public class PlaceOption {
        public int id;
        public String label;

        public PlaceOption(int id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
