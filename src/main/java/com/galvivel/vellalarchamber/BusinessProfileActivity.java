/*
 * Shows a business profile form and fills it from JSON text. onCreate styles the action bar, fills
 * the yes/no purchase spinner, wires the submit button and starts a load task with the profile id
 * taken from the launching intent. loadSpinnerOptions turns each JSON array into a SpinnerOption
 * list headed by an id-0 prompt and binds each list to its spinner. It also hooks industry,
 * country and state selections to fetch tasks, reveals the fields for the logged-in user's
 * occupation and, when a saved record is present, copies its values into the form. The saved
 * state, district and sub-industry ids are kept in public fields so loadStates, loadDistricts and
 * loadSubIndustries can reselect them when those dependent spinners are rebuilt.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.Intent;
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

import app.listeners.BusinessProfileSaveListener;
import app.net.task.BusinessProfileLoadTask;
import app.net.task.FetchDistrictTask;
import app.net.task.FetchStateTask;
import app.net.task.LoadSubIndustryTask;

import app.util.view.layout.LayoutHelper;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each load method looks up its spinner by view id and builds a fresh adapter, so it can run any
 * time after onCreate has set the content view.
 */
public class BusinessProfileActivity extends AppCompatActivity {

    /**
     * Saved ids to reselect once the dependent lists exist. The default 0 matches the prompt entry
     * at index 0, so by default the prompt is selected. They are assigned while a saved record is
     * copied into the form, ahead of the industry and country selections that lead to those lists
     * being fetched. loadSubIndustries, loadStates and loadDistricts read them.
     */
    public int selectedStateId=0,selectedDistrictId=0,selectedSubIndustryId=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below and in the load methods;
        // findViewById returns null for a missing id, and the casts or calls that follow would
        // then fail.
        setContentView(R.layout.activity_business_profile);

        // The heading replaces the default action bar title: it is built in code with the regular
        // font set bold, a size read from dimens and the green colour.
        TextView headingTextView=new TextView(this);
        headingTextView.setTypeface(ResourcesCompat.getFont(this,R.font.montserrat_regular), Typeface.BOLD);
        headingTextView.setText(getString(R.string.official_profile));
        // COMPLEX_UNIT_PX is used because getDimension already converts the dimension resource to
        // pixels; passing that number as sp would scale it a second time.
        headingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.heading_text_size));
        headingTextView.setTextColor(getResources().getColor(R.color.colorGreen));
        headingTextView.setGravity(Gravity.LEFT);

        LinearLayout headingLinearLayout=new LinearLayout(this);
        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,headingLinearLayout,Gravity.CENTER_HORIZONTAL, headingTextView);

        // getSupportActionBar is used without a null check, so the theme for this activity must
        // supply an action bar. Showing the custom view and hiding the title leaves only the
        // heading, next to the up arrow enabled below.
        getSupportActionBar().setCustomView(headingLinearLayout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));

        Button submitButton=(Button)findViewById(R.id.submitButton);
        // Saving is handled by a listener constructed with this activity, not by code in this
        // class.
        submitButton.setOnClickListener(new BusinessProfileSaveListener(this));

        // Keeps the soft keyboard closed when the screen opens, although the form starts with text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Position 0 is yes and 1 is no; the saved-profile prefill depends on this order when it
        // maps the stored answer back to a position.
        String[] items
                =new String[2];

        items[0]=getString(R.string.yes);
        items[1]=getString(R.string.no);

        Spinner spinner=(Spinner)findViewById(R.id.interestedPreferenceSpinner);
        // Every adapter in this class is this same anonymous subclass. The font is loaded once per
        // adapter; getView, for the closed spinner, sets the font and the text-field colour, while
        // getDropDownView sets only the font, so open lists keep the theme's text colour. The
        // TextView casts hold because the framework simple spinner layouts used here have a
        // TextView as their root.
        ArrayAdapter spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,items) {
            private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view=super.getDropDownView(position,convertView,parent);
                TextView textView = (TextView)view;

                textView.setTypeface(typeface);

                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view=super.getView(position,convertView,parent);
                TextView textView = (TextView)view;

                textView.setTypeface(typeface);
                textView.setTextColor(getColor(R.color.colorTextField));

                return view;
            }
        };

        // Dropdown rows use a different framework layout from the closed spinner row.
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        Intent intent=getIntent();
        // getIntExtra falls back to 0 when the extra is absent, so the load task still starts,
        // with id 0.
        int businessProfileId=intent.getIntExtra(getString(R.string.business_profile_id),0);
        // The other spinners receive adapters only when loadSpinnerOptions or the later load
        // methods run.
        BusinessProfileLoadTask businessProfileLoadTask=new BusinessProfileLoadTask(this);
        businessProfileLoadTask.execute(businessProfileId);
    }


    /**
     * Static form of isNotBlank for callers that hold the activity; it adds no checks of its own.
     */
    public static boolean isValueFilled(BusinessProfileActivity businessProfileActivity,String str)
    {
        return businessProfileActivity.isNotBlank(str);
    }

    /**
     * True when at least one character remains after trim, which strips leading and trailing
     * characters up to and including the space: " ab " gives true, while "  " and "" give false.
     * str must not be null, since trim is called on it directly.
     */
    public final boolean isNotBlank(String str)
    {
        return str.trim().length()>0;
    }

    /**
     * Expects values to hold at least eight JSON texts: 0 firm natures, 1 firm designations, 2
     * industries, 3 annual turnovers, 4 countries, 5 employment natures, 6 farming natures and 7
     * the saved profile as an array of zero or one object. Everything runs in one try block. The
     * first parse error, missing key or null ends the method at that point: spinners filled before
     * it keep their adapters, later ones get none, and the exception message appears in a toast.
     */
    public void loadSpinnerOptions(String[] values)
    {
        try {
            // The spinners are kept in locals because the occupation and prefill steps further
            // down use them again after their adapters are set.
            Spinner firmNatureSpinner=null,firmDesignationSpinner=null,industrySpinner=null;
            Spinner annualTurnoverSpinner = null,countrySpinner=null;
            Spinner natureFarmingSpinner=null,natureEmploymentSpinner=null,natureLastEmploymentSpinner=null;

            JSONArray jsonArray = null;
            JSONObject jsonObject = null;
            ArrayAdapter spinnerArrayAdapter=null;

            // jsonArray.get is cast to JSONObject, so each element must be an object carrying the
            // id and name keys read below.
            jsonArray=new JSONArray(values[0]);
            final ArrayList<SpinnerOption> firmNatures=new ArrayList<>();
            // Each list starts with a prompt of id 0 at index 0, then one SpinnerOption per JSON
            // object in array order; an empty array leaves only the prompt.
            firmNatures.add(new SpinnerOption(0,"Pls select Firm Nature"));
            for(int i=0;i<jsonArray.length();i++)
            {
                jsonObject=(JSONObject)jsonArray.get(i);
                firmNatures.add(new SpinnerOption(jsonObject.getInt("firm_nature_id"),jsonObject.getString("firm_nature_name")));
            }
            firmNatureSpinner=(Spinner)findViewById(R.id.firmNatureSpinner);
            // ArrayAdapter shows each SpinnerOption through its toString, which returns the name.
            spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,firmNatures) {
                private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view=super.getDropDownView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view=super.getView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            firmNatureSpinner.setAdapter(spinnerArrayAdapter);

            // Designations come from index 1 and follow the same prompt-then-items order.
            jsonArray=new JSONArray(values[1]);
            final ArrayList<SpinnerOption> firmDesignations=new ArrayList<>();
            firmDesignations.add(new SpinnerOption(0,"Pls select Firm Designation"));
            for(int i=0;i<jsonArray.length();i++)
            {
                jsonObject=(JSONObject)jsonArray.get(i);
                firmDesignations.add(new SpinnerOption(jsonObject.getInt("firm_designation_id"),jsonObject.getString("firm_designation_name")));
            }
            firmDesignationSpinner=(Spinner)findViewById(R.id.firmDesignationSpinner);
            spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,firmDesignations) {
                private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view=super.getDropDownView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view=super.getView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            firmDesignationSpinner.setAdapter(spinnerArrayAdapter);

            jsonArray=new JSONArray(values[2]);
            final ArrayList<SpinnerOption> industries=new ArrayList<>();
            industries.add(new SpinnerOption(0,"Pls select Industry"));
            for(int i=0;i<jsonArray.length();i++)
            {
                jsonObject=(JSONObject)jsonArray.get(i);
                industries.add(new SpinnerOption(jsonObject.getInt("industry_id"),jsonObject.getString("industry_name")));
            }
            industrySpinner=(Spinner)findViewById(R.id.industrySpinner);
            spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,industries) {
                private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view=super.getDropDownView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view=super.getView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(spinnerArrayAdapter);

            // Choosing an industry with a positive id starts a sub-industry fetch for that id; the
            // prompt, id 0, starts nothing, so the sub-industry spinner keeps its earlier
            // contents. The listener also fires when the prompt is first shown and when the
            // prefill below selects the saved industry.
            industrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The cast holds because this spinner's adapter holds SpinnerOption objects.
                    SpinnerOption option=(SpinnerOption)parent.getItemAtPosition(position);
                    int selectedIndustryId=option.optionId;

                    if(selectedIndustryId>0) {
                        LoadSubIndustryTask loadSubIndustryTask = new LoadSubIndustryTask(BusinessProfileActivity.this);
                        loadSubIndustryTask.execute(String.valueOf(selectedIndustryId));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            jsonArray=new JSONArray(values[3]);
            final ArrayList<SpinnerOption> turnOvers=new ArrayList<>();
            turnOvers.add(new SpinnerOption(0,"Pls select Annual Turn Over"));
            for(int i=0;i<jsonArray.length();i++)
            {
                jsonObject=(JSONObject)jsonArray.get(i);
                turnOvers.add(new SpinnerOption(jsonObject.getInt("turn_over_id"),jsonObject.getString("turn_over_value")));
            }
            annualTurnoverSpinner=(Spinner)findViewById(R.id.annualTurnoverSpinner);
            spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,turnOvers) {
                private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view=super.getDropDownView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view=super.getView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            annualTurnoverSpinner.setAdapter(spinnerArrayAdapter);

            // the employment natures fill both the current and the last employment spinner
            jsonArray=new JSONArray(values[5]);
            final ArrayList<SpinnerOption> natureEmployments=new ArrayList<>();
            natureEmployments.add(new SpinnerOption(0,"Pls select Nature of Employment"));
            for(int i=0;i<jsonArray.length();i++)
            {
                jsonObject=(JSONObject)jsonArray.get(i);
                natureEmployments.add(new SpinnerOption(jsonObject.getInt("employment_nature_id"),jsonObject.getString("employment_nature_name")));
            }
            natureEmploymentSpinner=(Spinner)findViewById(R.id.natureEmploymentSpinner);
            spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,natureEmployments) {
                private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view=super.getDropDownView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view=super.getView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            natureEmploymentSpinner.setAdapter(spinnerArrayAdapter);

            // The same JSON is parsed again, so the last-employment spinner gets its own list with
            // its own prompt text; the two spinners never share an adapter or list.
            jsonArray=new JSONArray(values[5]);
            final ArrayList<SpinnerOption> lastNatureEmployments=new ArrayList<>();
            lastNatureEmployments.add(new SpinnerOption(0,"Pls select Nature of Last Employment"));
            for(int i=0;i<jsonArray.length();i++)
            {
                jsonObject=(JSONObject)jsonArray.get(i);
                lastNatureEmployments.add(new SpinnerOption(jsonObject.getInt("employment_nature_id"),jsonObject.getString("employment_nature_name")));
            }
            natureLastEmploymentSpinner=(Spinner)findViewById(R.id.natureLastEmploymentSpinner);
            spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,lastNatureEmployments) {
                private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view=super.getDropDownView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view=super.getView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            natureLastEmploymentSpinner.setAdapter(spinnerArrayAdapter);

            // Farming natures come from index 6.
            jsonArray=new JSONArray(values[6]);
            final ArrayList<SpinnerOption> natureFarmings=new ArrayList<>();
            natureFarmings.add(new SpinnerOption(0,"Pls select Nature of Farming"));
            for(int i=0;i<jsonArray.length();i++)
            {
                jsonObject=(JSONObject)jsonArray.get(i);
                natureFarmings.add(new SpinnerOption(jsonObject.getInt("farming_nature_id"),jsonObject.getString("farming_nature_name")));
            }
            natureFarmingSpinner=(Spinner)findViewById(R.id.natureFarmingSpinner);
            spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,natureFarmings) {
                private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view=super.getDropDownView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view=super.getView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            natureFarmingSpinner.setAdapter(spinnerArrayAdapter);

            // Countries are read from index 4, after the spinners built from indices 5 and 6.
            jsonArray=new JSONArray(values[4]);
            final ArrayList<SpinnerOption> countries=new ArrayList<>();
            countries.add(new SpinnerOption(0,"Pls select Country"));
            for(int i=0;i<jsonArray.length();i++)
            {
                jsonObject=(JSONObject)jsonArray.get(i);
                countries.add(new SpinnerOption(jsonObject.getInt("country_id"),jsonObject.getString("country_name")));
            }
            countrySpinner=(Spinner)findViewById(R.id.countrySpinner);
            spinnerArrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,countries) {
                private Typeface typeface=ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view=super.getDropDownView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view=super.getView(position,convertView,parent);
                    TextView textView = (TextView)view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(spinnerArrayAdapter);

            // Selecting a country with a positive id starts a state fetch, passing the id as text;
            // the prompt starts nothing, so the state and district spinners keep what they showed
            // before.
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                         @Override
                                                         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                             SpinnerOption option=(SpinnerOption)parent.getItemAtPosition(position);
                                                             int selectedCountryId=option.optionId;


                                                             if(selectedCountryId>0) {
                                                                 FetchStateTask fetchStateTask = new FetchStateTask(BusinessProfileActivity.this);
                                                                 fetchStateTask.execute(String.valueOf(selectedCountryId));
                                                             }

                                                         }

                                                         @Override
                                                         public void onNothingSelected(AdapterView<?> parent) {

                                                         }
                                                     }
            );

            // Only the listener is attached here; the state spinner gets its adapter in
            // loadStates.
            Spinner stateSpinner=(Spinner)findViewById(R.id.stateSpinner);
            stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerOption option=(SpinnerOption)parent.getItemAtPosition(position);
                    // This local shadows the field of the same name, so the field keeps the saved
                    // state id while the user changes states, and loadStates keeps looking for
                    // that saved id.
                    int selectedStateId=option.optionId;

                    // A positive id fetches districts for that state. Choosing the prompt calls
                    // loadDistricts with an empty array, which leaves the district spinner holding
                    // only its prompt, selected at index 0.
                    if(selectedStateId>0) {
                        FetchDistrictTask fetchDistrictTask = new FetchDistrictTask(BusinessProfileActivity.this);
                        fetchDistrictTask.execute(String.valueOf(selectedStateId));
                    }
                    else {
                        loadDistricts("[]");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // occupation ids: 2 employed, 3 retired, 4 farming
            SharedPreferences loginSP=getSharedPreferences(getString(R.string.login_user),MODE_PRIVATE);
            // getString falls back to null and equals is then called on the result, so an
            // occupation id must already be stored under this key. The comparisons are on text:
            // "2" matches, but " 2" or "02" do not.
            final String loginOccupationId=loginSP.getString(getString(R.string.login_user_occupation_id), null);
            // At most one branch runs. It makes that occupation's label, spinner and text inputs
            // visible, and any other id reveals none of them.
            if(loginOccupationId.equals("2"))
            {
                TextView textView=(TextView)findViewById(R.id.natureEmploymentTextView);
                textView.setVisibility(View.VISIBLE);
                natureEmploymentSpinner.setVisibility(View.VISIBLE);

                // Both the TextInputLayout and its EditText are made visible, since each carries
                // its own visibility.
                TextInputLayout textInputLayout=(TextInputLayout)findViewById(R.id.departmentCompanyTextInputLayout);
                textInputLayout.setVisibility(View.VISIBLE);
                EditText editText=(EditText)findViewById(R.id.departmentCompanyEditText);
                editText.setVisibility(View.VISIBLE);

                textInputLayout=(TextInputLayout)findViewById(R.id.designationTextInputLayout);
                textInputLayout.setVisibility(View.VISIBLE);
                editText=(EditText)findViewById(R.id.designationEditText);
                editText.setVisibility(View.VISIBLE);

                textInputLayout=(TextInputLayout)findViewById(R.id.placeWorkTextInputLayout);
                textInputLayout.setVisibility(View.VISIBLE);
                editText=(EditText)findViewById(R.id.placeWorkEditText);
                editText.setVisibility(View.VISIBLE);
            }
            else if(loginOccupationId.equals("3"))
            {
                TextView textView=(TextView)findViewById(R.id.natureLastEmploymentTextView);
                textView.setVisibility(View.VISIBLE);
                natureLastEmploymentSpinner.setVisibility(View.VISIBLE);

                TextInputLayout textInputLayout=(TextInputLayout)findViewById(R.id.departmentCompanyRetiredTextInputLayout);
                textInputLayout.setVisibility(View.VISIBLE);
                EditText editText=(EditText)findViewById(R.id.departmentCompanyRetiredEditText);
                editText.setVisibility(View.VISIBLE);

                textInputLayout=(TextInputLayout)findViewById(R.id.designationRetiredTextInputLayout);
                textInputLayout.setVisibility(View.VISIBLE);
                editText=(EditText)findViewById(R.id.designationRetiredEditText);
                editText.setVisibility(View.VISIBLE);

                textInputLayout=(TextInputLayout)findViewById(R.id.placeWorkRetiredTextInputLayout);
                textInputLayout.setVisibility(View.VISIBLE);
                editText=(EditText)findViewById(R.id.placeWorkRetiredEditText);
                editText.setVisibility(View.VISIBLE);
            }
            else if(loginOccupationId.equals("4"))
            {
                TextView textView=(TextView)findViewById(R.id.natureFarmingTextView);
                textView.setVisibility(View.VISIBLE);
                natureFarmingSpinner.setVisibility(View.VISIBLE);

                TextInputLayout textInputLayout=(TextInputLayout)findViewById(R.id.placeFarmingTextInputLayout);
                textInputLayout.setVisibility(View.VISIBLE);
                EditText editText=(EditText)findViewById(R.id.placeFarmingEditText);
                editText.setVisibility(View.VISIBLE);

                textInputLayout=(TextInputLayout)findViewById(R.id.productsFarmingTextInputLayout);
                textInputLayout.setVisibility(View.VISIBLE);
                editText=(EditText)findViewById(R.id.productsFarmingEditText);
                editText.setVisibility(View.VISIBLE);
            }

            // saved profile, if one exists
            jsonArray = new JSONArray(values[7]);
            // Only the first object is used; an empty array leaves every field on its prompt or
            // default.
            if(jsonArray.length()>0)
            {
                jsonObject = (JSONObject) jsonArray.get(0);

                // i is the scan index and k the found position. k is reset to 0 before each scan,
                // so an id absent from a list selects that list's prompt.
                int i=0,k=0;

                String businessName = jsonObject.getString("company_name");

                int firmNatureId = jsonObject.getInt("firm_nature_id");

                int firmDesignationId = jsonObject.getInt("firm_designation_id");

                int industryId = jsonObject.getInt("industry_id");

                // Stored in fields, not locals, because these spinners are filled later by
                // loadSubIndustries, loadStates and loadDistricts, which read the ids from there.
                // They are set here, before the industry and country selections further down that
                // lead to those fetches.
                selectedSubIndustryId = jsonObject.getInt("sub_industry_id");

                int annualTurnOverId = jsonObject.getInt("turn_over_id");

                int countryId = jsonObject.getInt("country_id");

                selectedStateId = jsonObject.getInt("state_id");

                selectedDistrictId=jsonObject.getInt("district_id");

                String areaName = jsonObject.getString("area_name");

                String doorNoStreetName = jsonObject.getString("door_no_street_name");

                String pincode = jsonObject.getString("pincode");

                String mobileNo = jsonObject.getString("mobile_no");

                String whatsappNo = jsonObject.getString("whatsapp_no");

                String emailId = jsonObject.getString("email_id");

                String webSite = jsonObject.getString("website");

                String workingHours = jsonObject.getString("working_hours");

                String interestedToPurchase = jsonObject.getString("interested_to_purchase");

                EditText editText=null;
                Spinner spinner=null;

                editText = (EditText) findViewById(R.id.businessNameEditText);
                editText.setText(businessName);

                // Linear scan for the position whose optionId equals the saved id. With
                // firmNatures [prompt 0, 5, 9] and firmNatureId 9, the loop stops at i=2, so k=2.
                // With firmNatureId 7 nothing matches and k stays 0, the prompt.
                k = 0;
                for (i = 0; i < firmNatures.size(); i++) {
                    if (firmNatureId == firmNatures.get(i).optionId) {
                        k = i;
                        break;
                    }
                }
                firmNatureSpinner.setSelection(k);

                k = 0;
                for (i = 0; i < firmDesignations.size(); i++) {
                    if (firmDesignationId == firmDesignations.get(i).optionId) {
                        k = i;
                        break;
                    }
                }
                firmDesignationSpinner.setSelection(k);

                k = 0;
                for (i = 0; i < industries.size(); i++) {
                    if (industryId == industries.get(i).optionId) {
                        k = i;
                        break;
                    }
                }
                // Selecting the saved industry fires the industry listener, which starts the
                // sub-industry fetch; selectedSubIndustryId is already set for the reselection in
                // loadSubIndustries.
                industrySpinner.setSelection(k);

                k = 0;
                for (i = 0; i < turnOvers.size(); i++) {
                    if (annualTurnOverId == turnOvers.get(i).optionId) {
                        k = i;
                        break;
                    }
                }
                annualTurnoverSpinner.setSelection(k);

                // A missing keyword_for_search key throws here, leaving the country and the fields
                // below unfilled while those above are already set.
                String keywordForSearch = jsonObject.getString("keyword_for_search");
                editText = (EditText) findViewById(R.id.keywordSearchEditText);
                editText.setText(keywordForSearch);

                k = 0;
                for (i = 0; i < countries.size(); i++) {
                    if (countryId == countries.get(i).optionId) {
                        k = i;
                        break;
                    }
                }
                // Selecting the saved country starts the state fetch. When loadStates then selects
                // the saved state, the state listener starts the district fetch in turn.
                countrySpinner.setSelection(k);

                editText = (EditText) findViewById(R.id.areaNameEditText);
                editText.setText(areaName);

                editText = (EditText) findViewById(R.id.doorNoStreetNameEditText);
                editText.setText(doorNoStreetName);

                editText = (EditText) findViewById(R.id.pincodeEditText);
                editText.setText(pincode);

                editText = (EditText) findViewById(R.id.mobileNoEditText);
                editText.setText(mobileNo);

                editText = (EditText) findViewById(R.id.whatsappNoEditText);
                editText.setText(whatsappNo);

                editText = (EditText) findViewById(R.id.emailIdEditText);
                editText.setText(emailId);

                editText = (EditText) findViewById(R.id.websiteEditText);
                editText.setText(webSite);

                editText = (EditText) findViewById(R.id.workingHoursEditText);
                editText.setText(workingHours);

                // The stored answer is compared with the current yes and no strings; a value
                // matching neither leaves the spinner at its default position 0, which is yes.
                spinner=(Spinner)findViewById(R.id.interestedPreferenceSpinner);
                if(interestedToPurchase.equals(getString(R.string.yes)))
                    spinner.setSelection(0);
                else if(interestedToPurchase.equals(getString(R.string.no)))
                    spinner.setSelection(1);

                // In the occupation blocks, the text "null" is replaced with an empty string so
                // the field shows blank rather than that word; getString returns a JSON null as
                // that text.
                String fetchedStr="";
                if(loginOccupationId.equals("2"))
                {
                    // Only the block for the logged-in occupation reads its keys, so a record
                    // needs only that occupation's fields; a missing one still ends the method in
                    // the catch.
                    int employmentNatureId=jsonObject.getInt("employment_nature_id");

                    k = 0;
                    for (i = 0; i < natureEmployments.size(); i++) {
                        if (employmentNatureId == natureEmployments.get(i).optionId) {
                            k = i;
                            break;
                        }
                    }
                    natureEmploymentSpinner.setSelection(k);

                    fetchedStr=jsonObject.getString("department_company_name");
                    if(fetchedStr.equals("null"))
                        fetchedStr="";
                    editText=(EditText)findViewById(R.id.departmentCompanyEditText);
                    editText.setText(fetchedStr);

                    fetchedStr=jsonObject.getString("designation");
                    if(fetchedStr.equals("null"))
                        fetchedStr="";
                    editText=(EditText)findViewById(R.id.designationEditText);
                    editText.setText(fetchedStr);

                    fetchedStr=jsonObject.getString("place_of_work");
                    if(fetchedStr.equals("null"))
                        fetchedStr="";
                    editText=(EditText)findViewById(R.id.placeWorkEditText);
                    editText.setText(fetchedStr);
                }
                else if(loginOccupationId.equals("3"))
                {
                    // Retired users are read from the retired_ keys into the separate retired
                    // inputs, with the last-employment list used for the lookup.
                    int natureLastEmploymentId=jsonObject.getInt("retired_employment_nature_id");

                    k = 0;
                    for (i = 0; i < lastNatureEmployments.size(); i++) {
                        if (natureLastEmploymentId == lastNatureEmployments.get(i).optionId) {
                            k = i;
                            break;
                        }
                    }
                    natureLastEmploymentSpinner.setSelection(k);

                    fetchedStr=jsonObject.getString("retired_department_company_name");
                    if(fetchedStr.equals("null"))
                        fetchedStr="";
                    editText=(EditText)findViewById(R.id.departmentCompanyRetiredEditText);
                    editText.setText(fetchedStr);
                    fetchedStr=jsonObject.getString("retired_designation");
                    if(fetchedStr.equals("null"))
                        fetchedStr="";
                    editText=(EditText)findViewById(R.id.designationRetiredEditText);
                    editText.setText(fetchedStr);
                    fetchedStr=jsonObject.getString("retired_place_of_work");
                    if(fetchedStr.equals("null"))
                        fetchedStr="";
                    editText=(EditText)findViewById(R.id.placeWorkRetiredEditText);
                    editText.setText(fetchedStr);
                }
                else if(loginOccupationId.equals("4"))
                {
                    int natureFarmingId=jsonObject.getInt("farming_nature_id");

                    k = 0;
                    for (i = 0; i < natureFarmings.size(); i++) {
                        if (natureFarmingId == natureFarmings.get(i).optionId) {
                            k = i;
                            break;
                        }
                    }
                    natureFarmingSpinner.setSelection(k);
                    TextView textView=(TextView)findViewById(R.id.natureFarmingTextView);
                    textView.setVisibility(View.VISIBLE);
                    natureFarmingSpinner.setVisibility(View.VISIBLE);

                    fetchedStr=jsonObject.getString("place_of_farming");
                    if(fetchedStr.equals("null"))
                        fetchedStr="";
                    editText=(EditText)findViewById(R.id.placeFarmingEditText);
                    editText.setText(fetchedStr);
                    fetchedStr=jsonObject.getString("products_farming");
                    if(fetchedStr.equals("null"))
                        fetchedStr="";
                    editText=(EditText)findViewById(R.id.productsFarmingEditText);
                    editText.setText(fetchedStr);
                }
            }
        }
        catch(Exception e)
        {
            // The stack trace goes to the log and the message to a short toast. Nothing is
            // rethrown, so the screen stays open with whatever was filled before the failure.
            e.printStackTrace();
            String msg=e.getMessage();
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the state spinner from a JSON array of objects with state_id and state_name, prompt
     * first, then selects the entry whose id equals selectedStateId, or the prompt when none does.
     * If the state listener from loadSpinnerOptions is attached, that selection fires it, so a
     * matched saved state leads straight into a district fetch. A parse or key error is caught
     * before setAdapter, leaving the previous adapter in place.
     */
    public void loadStates(String result)
    {
        try {
            JSONArray jsonArray = new JSONArray(result);
            final ArrayList<SpinnerOption> states=new ArrayList<>();
            states.add(new SpinnerOption(0,"Pls select State"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                states.add(new SpinnerOption(jsonObject.getInt("state_id"), jsonObject.getString("state_name")));
            }

            // A new list and adapter replace the previous ones on each call, so states from two
            // countries never mix.
            Spinner spinner = (Spinner) findViewById(R.id.stateSpinner);
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, states) {
                private Typeface typeface = ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);

            // With states [prompt 0, 3, 8] and selectedStateId 8, k becomes 2. The user's own
            // choice does not change the field, so the saved id is what this loop looks for.
            int i=0,k=0;

            for(i=0;i<states.size();i++)
            {
                if(selectedStateId==states.get(i).optionId)
                {
                    k=i;
                    break;
                }
            }
            spinner.setSelection(k);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            String msg=e.getMessage();
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same pattern for districts, keyed by district_id and district_name and reselecting
     * selectedDistrictId. Given "[]", as the state listener passes for the prompt, the list holds
     * only the prompt and the selection is 0.
     */
    public void loadDistricts(String result)
    {
        try {
            JSONArray jsonArray = new JSONArray(result);
            final ArrayList<SpinnerOption> districts=new ArrayList<>();
            districts.add(new SpinnerOption(0,"Pls select District"));
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);

                districts.add(new SpinnerOption(jsonObject.getInt("district_id"), jsonObject.getString("district_name")));
            }

            Spinner spinner = (Spinner) findViewById(R.id.districtSpinner);
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, districts) {
                private Typeface typeface = ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);

            // A saved district 12 that is absent from [prompt 0, 4, 7] leaves k at 0.
            int i,k=0;
            for(i=0;i<districts.size();i++)
            {
                if(selectedDistrictId==districts.get(i).optionId)
                {
                    k=i;
                    break;
                }
            }
            spinner.setSelection(k);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            String msg=e.getMessage();
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same pattern for sub-industries, keyed by sub_industry_id and sub_industry_name and
     * reselecting selectedSubIndustryId. This class attaches no listener to the sub-industry
     * spinner, so its selection starts no further fetch.
     */
    public void loadSubIndustries(String result)
    {
        try {
            JSONArray jsonArray = new JSONArray(result);
            final ArrayList<SpinnerOption> subIndustries=new ArrayList<>();
            subIndustries.add(new SpinnerOption(0,"Pls select Sub Industry"));
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);

                subIndustries.add(new SpinnerOption(jsonObject.getInt("sub_industry_id"), jsonObject.getString("sub_industry_name")));
            }

            Spinner spinner = (Spinner) findViewById(R.id.subIndustrySpinner);
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, subIndustries) {
                private Typeface typeface = ResourcesCompat.getFont(BusinessProfileActivity.this, R.font.montserrat_regular);

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;

                    textView.setTypeface(typeface);

                    return view;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(getColor(R.color.colorTextField));

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);

            int i,k=0;
            for(i=0;i<subIndustries.size();i++)
            {
                if(selectedSubIndustryId==subIndustries.get(i).optionId)
                {
                    k=i;
                    break;
                }
            }
            spinner.setSelection(k);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            String msg=e.getMessage();
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pairs an id with its display name for the spinners. As a non-static inner class, each
     * instance holds a reference to the activity that created it.
     */
    public class SpinnerOption
    {
        /**
         * 0 marks the prompt entry; the listeners treat only positive ids as real choices.
         */
        public int optionId;
        public String optionName;

        public SpinnerOption(int optionId,String optionName)
        {
            this.optionId=optionId;
            this.optionName=optionName;
        }

        /**
         * ArrayAdapter shows items by calling toString, so this sets the text in both the closed
         * spinner and its dropdown.
         */
        @Override
        public String toString()
        {
            return optionName;
        }
    }

}
