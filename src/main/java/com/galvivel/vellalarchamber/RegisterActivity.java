/*
 * Builds the registration screen and fills its choice lists from the server. onCreate sets a
 * custom action bar title, attaches TermsClickListener to the terms text and
 * RegisterSubmitListener to the register button, and starts FetchRegistrationOptionsTask.
 * populateRegistrationSpinners takes the returned JSON strings and fills the occupation and caste
 * spinners. A real caste choice starts SubCasteLoader, and populateSubCasteSpinner rebuilds the
 * sub-caste list from the JSON it is given. The occupation choice only changes the hint on the
 * pincode field.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.RegisterSubmitListener;
import app.listeners.TermsClickListener;
import app.net.task.FetchRegistrationOptionsTask;
import app.net.task.SubCasteLoader;

import app.util.view.layout.LayoutHelper;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The regular font is loaded and then given bold style. Android synthesizes bold when the
        // font has no bold variant.
        Typeface boldTypeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);

        final TextView rawTitle = new TextView(this);
        rawTitle.setTypeface(boldTypeface, Typeface.BOLD);
        rawTitle.setText(getString(R.string.register));
        rawTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.heading_text_size));
        rawTitle.setTextColor(getResources().getColor(R.color.colorGreen));
        rawTitle.setGravity(Gravity.LEFT);

        LinearLayout titleContainer = new LinearLayout(this);

        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            titleContainer,
            Gravity.CENTER_HORIZONTAL, rawTitle);


        getSupportActionBar().setCustomView(titleContainer);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Hides the built-in title so that only the custom view shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));

        TextView textView = findViewById(R.id.termsConditionsTextView);
        textView.setOnClickListener(new TermsClickListener(this));

        Button registerButton = findViewById(R.id.registerButton);
        registerButton.setOnClickListener(new RegisterSubmitListener(this));
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Starts the fetch with no arguments.
        new FetchRegistrationOptionsTask(this).execute();

    }

    public final boolean isNotBlank(String text) {
        // Trim removes surrounding whitespace, so "   " counts as blank. The text must be
        // non-null.
        return text.trim().length() > 0;
    }


    /**
     * Static form of isNotBlank that takes the activity instance to call it on.
     */
    public static boolean checkNotBlankFor(RegisterActivity registerActivity, String text) {
        return registerActivity.isNotBlank(text);
    }

    public void openLoginScreen() {
        // Opens LoginActivity on top of this one. This activity is not finished, so going back
        // returns to the registration form.
        startActivity(new Intent(this, LoginActivity.class));
    }


    /**
     * Reads data[0] as the occupation JSON array and data[2] as the caste JSON array. Occupations
     * are parsed first, so a failure there leaves the caste spinner unfilled. Every error ends in
     * a toast of its message.
     */
    public void populateRegistrationSpinners(String[] data) {
        try {
            JSONArray occupationArray = new JSONArray(data[0]);
            final ArrayList<RegistrationOption> occupationOptions = new ArrayList<>();
            // Position 0 is a placeholder with id 0, which the listeners treat as "nothing
            // chosen".
            occupationOptions.add(new RegistrationOption(0, "Pls select Occupation"));
            for (int i = 0; i < occupationArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) occupationArray.get(i);
                occupationOptions.add(new RegistrationOption(jsonObject.getInt("occupation_id"), jsonObject.getString("occupation_name")));
            }
            final Spinner occupationSpinner = findViewById(R.id.occupationSpinner);
            // Overrides both the closed view and the list rows to apply the font. Only the closed
            // view gets the text-field color. The casts rely on both platform layouts having a
            // TextView root.
            ArrayAdapter<RegistrationOption> occupationAdapter = new ArrayAdapter<RegistrationOption>(this, android.R.layout.simple_spinner_item, occupationOptions) {
                public Typeface typeface = ResourcesCompat.getFont(RegisterActivity.this, R.font.montserrat_regular);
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
            occupationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            occupationSpinner.setAdapter(occupationAdapter);
            // The listener also fires for the initial placeholder selection, so the pincode hint
            // is set as soon as the list loads.
            occupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    int occupationId = ((RegistrationOption)parent.getItemAtPosition(pos)).id;
                    TextInputLayout pincodeTextInputLayout = (TextInputLayout)findViewById(R.id.pincodeTextInputLayout);
                    // Occupation id 1 asks for the business pincode, all others for the residential one
                    pincodeTextInputLayout.setHint(occupationId == 1 ? getString(R.string.business_pincode): getString(R.string.residential_pincode));

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            JSONArray casteArray = new JSONArray(data[2]);
            final ArrayList<RegistrationOption> casteOptions = new ArrayList<>();
            casteOptions.add(new RegistrationOption(0, "Pls select Caste"));
            for (int i = 0; i < casteArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) casteArray.get(i);
                casteOptions.add(new RegistrationOption(jsonObject.getInt("caste_id"), jsonObject.getString("caste_name")));
            }
            final Spinner casteSpinner = findViewById(R.id.casteSpinner);
            ArrayAdapter<RegistrationOption> casteAdapter = new ArrayAdapter<RegistrationOption>(this, android.R.layout.simple_spinner_item, casteOptions) {
                public Typeface typeface = ResourcesCompat.getFont(RegisterActivity.this, R.font.montserrat_regular);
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
            casteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            casteSpinner.setAdapter(casteAdapter);


            // The listener is set after the adapter, and the initial placeholder selection has id
            // 0, so no sub-caste load starts until a real caste is chosen.
            casteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    int casteId = ((RegistrationOption)parent.getItemAtPosition(pos)).id;
                    // Going back to the placeholder starts no load, and the sub-caste list from
                    // the previous caste stays shown.
                    if( casteId > 0) {
                        new SubCasteLoader(RegisterActivity.this).execute(String.valueOf(casteId));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }catch (Exception e) {
            // Only the message is shown as a toast, and nothing is logged.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a JSON array of sub-castes for one caste. It builds a new adapter on each call, so
     * the spinner returns to the placeholder at position 0 with no earlier choice kept.
     */
    public void populateSubCasteSpinner(String data) {
        try {
            JSONArray subCasteArray = new JSONArray(data);
            final ArrayList<RegistrationOption> subCasteOptions = new ArrayList<>();
            subCasteOptions.add(new RegistrationOption(0, "Pls select Sub Caste"));
            for (int i = 0; i < subCasteArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) subCasteArray.get(i);
                subCasteOptions.add(new RegistrationOption(jsonObject.getInt("sub_caste_id"), jsonObject.getString("sub_caste_name")));
            }
            final Spinner subCasteSpinner = findViewById(R.id.subCasteSpinner);
            ArrayAdapter<RegistrationOption> subCasteAdapter = new ArrayAdapter<RegistrationOption>(this, android.R.layout.simple_spinner_item, subCasteOptions) {
                public Typeface typeface = ResourcesCompat.getFont(RegisterActivity.this, R.font.montserrat_regular);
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
            subCasteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            subCasteSpinner.setAdapter(subCasteAdapter);
        }catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A spinner item pairing an id with its label. The adapters display items through toString,
     * which returns the label.
     */
    public class RegistrationOption {
        public int id;
        public String label;

        public RegistrationOption(int id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
