/*
 * Edits the logged-in user's general profile. onCreate reads the profile id from preferences and
 * starts GeneralProfileLoader with it. loadProfileForm then receives an array of JSON strings and
 * fills the occupation and caste spinners and the text fields from it. Choosing a caste starts
 * SubCasteLoader, whose result goes to loadSubCastes. That method fills the sub-caste spinner and
 * preselects the value held in subCasteId. saveProfile copies name, mobile and occupation into
 * preferences and opens MainActivity.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import app.listeners.GeneralProfileSubmitListener;
import app.net.task.GeneralProfileLoader;
import app.net.task.SubCasteLoader;

import app.util.view.layout.LayoutHelper;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralProfileActivity extends AppCompatActivity {
    /**
     * Spinner entry pairing a server id with a label; ArrayAdapter shows an item through toString,
     * so the label is what the user sees. Every list built here puts a prompt with id 0 at
     * position 0.
     */
    public class SpinnerOption {
        public int id;
        public String label;

        public SpinnerOption(int id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * Carries the profile's sub-caste id from loadProfileForm to loadSubCastes. It is set before
     * casteSpinner.setSelection, so it is already assigned by the time the caste listener starts
     * the sub-caste load. It stays 0, the prompt's id, when no profile has been loaded.
     */
    public int subCasteId = 0;

    /**
     * Reads responses[0] as occupations (occupation_id, occupation_name), responses[2] as castes
     * (caste_id, caste_name) and responses[3] as the profile, of which only the first element is
     * used.
     */
    public void loadProfileForm(String[] responses) {
        try {
            JSONArray jsonArray = new JSONArray(responses[0]);
            final ArrayList<GeneralProfileActivity.SpinnerOption> items = new ArrayList<>();
            GeneralProfileActivity.SpinnerOption si = new GeneralProfileActivity.SpinnerOption(0, "Pls select Occupation");
            items.add(si);

            for (int i = 0;i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                int id = json.getInt("occupation_id");
                String label = json.getString("occupation_name");
                GeneralProfileActivity.SpinnerOption sio = new GeneralProfileActivity.SpinnerOption(id, label);
                items.add(sio);
            }


            Spinner occupationSpinner = this.findViewById(R.id.occupationSpinner);
            // Anonymous subclass that applies the Montserrat font to each row; the font is loaded
            // once per adapter in the field below, not once per row.
            ArrayAdapter<GeneralProfileActivity.SpinnerOption> occupationAdapter = new ArrayAdapter<GeneralProfileActivity.SpinnerOption>(this, android.R.layout.simple_spinner_item, items) {
                public Typeface typeface = ResourcesCompat.getFont(GeneralProfileActivity.this, R.font.montserrat_regular);

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    view = super.getDropDownView(position, convertView, parent);

                    // The cast works because simple_spinner_item and simple_spinner_dropdown_item
                    // both have a TextView as their root.
                    TextView mTextView = (TextView) view;
                    mTextView.setTypeface(typeface);

                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    view = super.getView(position, convertView, parent);

                    TextView mTextView = (TextView) view;
                    mTextView.setTypeface(typeface);
                    mTextView.setTextColor(GeneralProfileActivity.this.getColor(R.color.colorTextField));

                    return view;
                }
            };
            occupationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            occupationSpinner.setAdapter(occupationAdapter);

            occupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only an occupation id of 1 selects the business pincode hint; every other
                    // id, including the prompt's 0, selects the residential hint.
                    int code = ((SpinnerOption)parent.getItemAtPosition(position)).id;
                    TextInputLayout tiPincode = findViewById(R.id.pincodeTextInputLayout);
                    if (code == 1) {
                        tiPincode.setHint(getString(R.string.business_pincode));
                    } else {
                        tiPincode.setHint(getString(R.string.residential_pincode));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            jsonArray = new JSONArray(responses[2]);
            final ArrayList<GeneralProfileActivity.SpinnerOption> castes = new ArrayList<>();
            si = new GeneralProfileActivity.SpinnerOption(0, "Pls select Caste");
            castes.add(si);

            for (int i = 0;i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                int id = json.getInt("caste_id");
                String label = json.getString("caste_name");
                GeneralProfileActivity.SpinnerOption sio = new GeneralProfileActivity.SpinnerOption(id, label);
                castes.add(sio);
            }

            Spinner casteSpinner = this.findViewById(R.id.casteSpinner);
            ArrayAdapter<GeneralProfileActivity.SpinnerOption> casteAdapter = new ArrayAdapter<GeneralProfileActivity.SpinnerOption>(this, android.R.layout.simple_spinner_item, castes) {
                public Typeface typeface = ResourcesCompat.getFont(GeneralProfileActivity.this, R.font.montserrat_regular);

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    view = super.getDropDownView(position, convertView, parent);

                    TextView mTextView = (TextView) view;
                    mTextView.setTypeface(typeface);

                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    view = super.getView(position, convertView, parent);

                    TextView mTextView = (TextView) view;
                    mTextView.setTypeface(typeface);
                    mTextView.setTextColor(GeneralProfileActivity.this.getColor(R.color.colorTextField));

                    return view;
                }
            };
            casteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            casteSpinner.setAdapter(casteAdapter);

            casteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int code = ((SpinnerOption)parent.getItemAtPosition(position)).id;
                    // Skips the prompt (id 0), so no load starts for it. Each real selection,
                    // including the one made by setSelection below, starts a new SubCasteLoader
                    // with the id as a string.
                    if (code > 0) {
                        String strCode = String.valueOf(code);
                        new SubCasteLoader(GeneralProfileActivity.this).execute(strCode);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            jsonArray = new JSONArray(responses[3]);
            // An empty profile array leaves the fields blank and both spinners on their prompt,
            // and subCasteId keeps its current value.
            if (jsonArray.length() > 0) {
                JSONObject json = (JSONObject)jsonArray.get(0);
                String name = json.getString("name");
                String mobile = json.getString("mobile_no");
                String email = json.getString("email_id");
                int occupationId = json.getInt("occupation_id");
                String pincode = json.getString("pincode");
                int casteId = json.getInt("caste_id");
                subCasteId = json.getInt("sub_caste_id");
                String referredName = json.getString("referred_by_name");
                String referredMobile = json.getString("referred_by_mobile");
                String password = json.getString("password");


                EditText etName = (EditText) this.findViewById(R.id.nameEditText);
                etName.setText(name);

                EditText etMobile = (EditText)this.findViewById(R.id.mobileNoEditText);
                etMobile.setText(mobile);

                EditText etEmail = (EditText)this.findViewById(R.id.emailIdEditText);
                etEmail.setText(email);

                EditText etPincode = (EditText)this.findViewById(R.id.pincodeEditText);
                etPincode.setText(pincode);

                // Linear search for the saved occupation. For example, with items [prompt 0, 3, 7]
                // and occupationId 7, itemNo becomes 2. An id not in the list leaves itemNo at 0,
                // the prompt.
                int itemNo = 0;
                for (int i = 0;i < items.size();i++) {
                    SpinnerOption si2 = items.get(i);
                    if (occupationId == si2.id) {
                        itemNo = i;
                        break;
                    }
                }
                // The selection reaches the listener above, so the pincode hint follows the loaded
                // occupation.
                occupationSpinner.setSelection(itemNo);

                itemNo = 0;
                for (int i = 0;i < castes.size();i++) {
                    SpinnerOption si2 = castes.get(i);
                    if (casteId == si2.id) {
                        itemNo = i;
                        break;
                    }
                }
                // Selecting the saved caste fires the caste listener, which starts the sub-caste
                // load that later preselects subCasteId.
                casteSpinner.setSelection(itemNo);

                EditText etReferredName = (EditText)this.findViewById(R.id.referredNameEditText);
                etReferredName.setText(referredName);

                EditText etReferredMobile = (EditText)this.findViewById(R.id.referredMobileNoEditText);
                etReferredMobile.setText(referredMobile);

                EditText etPassword = (EditText)this.findViewById(R.id.passwordEditText);
                etPassword.setText(password);

                EditText etConfirmPassword = (EditText)this.findViewById(R.id.confirmPasswordEditText);
                // Filled with the same value as the password field, so the two match until the
                // user edits one of them.
                etConfirmPassword.setText(password);

            }
        } catch (Exception e) {
            // Any JSON or lookup error stops the rest of the method; spinners and fields already
            // set keep their values.
            e.printStackTrace();
            Toast toast = Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Called with a JSON array of sub_caste_id and sub_caste_name records. Each call builds a new
     * list and adapter, so the previous caste's options are replaced, not merged.
     */
    public void loadSubCastes(String subCasteResult) {
        try {
            JSONArray jsonArray = new JSONArray(subCasteResult);
            final ArrayList<GeneralProfileActivity.SpinnerOption> items = new ArrayList<>();
            GeneralProfileActivity.SpinnerOption si = new GeneralProfileActivity.SpinnerOption(0, "Pls select Sub Caste");
            items.add(si);

            for (int i = 0;i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                int id = json.getInt("sub_caste_id");
                String label = json.getString("sub_caste_name");
                GeneralProfileActivity.SpinnerOption sio = new GeneralProfileActivity.SpinnerOption(id, label);
                items.add(sio);
            }


            Spinner subCasteSpinner = this.findViewById(R.id.subCasteSpinner);
            ArrayAdapter<GeneralProfileActivity.SpinnerOption> subCasteAdapter = new ArrayAdapter<GeneralProfileActivity.SpinnerOption>(this, android.R.layout.simple_spinner_item, items) {
                public Typeface typeface = ResourcesCompat.getFont(GeneralProfileActivity.this, R.font.montserrat_regular);

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    view = super.getDropDownView(position, convertView, parent);

                    TextView mTextView = (TextView) view;
                    mTextView.setTypeface(typeface);

                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    view = super.getView(position, convertView, parent);

                    TextView mTextView = (TextView) view;
                    mTextView.setTypeface(typeface);
                    mTextView.setTextColor(GeneralProfileActivity.this.getColor(R.color.colorTextField));

                    return view;
                }
            };
            subCasteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            subCasteSpinner.setAdapter(subCasteAdapter);

            // Preselects subCasteId. The field is not changed when the user picks another caste,
            // so if that id is absent from the new list the prompt at position 0 is chosen.
            int itemNo = 0;
            for (int i = 0;i < items.size();i++) {
                SpinnerOption si2 = items.get(i);
                if (subCasteId == si2.id) {
                    itemNo = i;
                    break;
                }
            }
            subCasteSpinner.setSelection(itemNo);

        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_profile);

        TextView tv = new TextView(this);
        Typeface typeface = ResourcesCompat.getFont(this,R.font.montserrat_regular);
        tv.setTypeface(typeface,Typeface.BOLD);
        tv.setText(getString(R.string.general_profile));
        Resources resources = this.getResources();
        float size = resources.getDimension(R.dimen.heading_text_size);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        int color = resources.getColor(R.color.colorGreen);
        tv.setTextColor(color);
        tv.setGravity(Gravity.LEFT);

        LinearLayout llForActionBar = new LinearLayout(this);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.CENTER_HORIZONTAL;
        LayoutHelper.addChild(width,height,llForActionBar,gravity,tv);

        getSupportActionBar().setCustomView(llForActionBar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable background = this.getDrawable(R.mipmap.header_bg);
        getSupportActionBar().setBackgroundDrawable(background);

        Button submitButton = (Button) this.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new GeneralProfileSubmitListener(GeneralProfileActivity.this));

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The same preference file and profile-id key the leads screen reads; the value is null if
        // nothing was saved.
        SharedPreferences preference = this.getSharedPreferences(this.getString(R.string.login_user), Context.MODE_PRIVATE);
        String profileId = preference.getString(this.getString(R.string.login_user_profile_id), null);

        // Started last, after the listener and layout are in place, so the loader's results can
        // fill views that already exist.
        new GeneralProfileLoader(this).execute(profileId);
    }

    public static boolean isTextFilled(GeneralProfileActivity generalProfileActivity, String text) {
        return generalProfileActivity.hasText(text);
    }

    /**
     * A string is treated as filled only when something remains after trim; null throws.
     */
    public final boolean hasText(String text) {
        String trimmed = text.trim();
        if (trimmed.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the form's name, mobile and selected occupation id under the login_user keys, then
     * opens MainActivity; this activity is not finished, so Back returns to the form.
     */
    public void saveProfile() {
        EditText etName = (EditText) findViewById(R.id.nameEditText);
        String name = etName.getText().toString();

        EditText etMobile = (EditText)findViewById(R.id.mobileNoEditText);
        String mobile = etMobile.getText().toString();

        EditText etEmail = (EditText)findViewById(R.id.emailIdEditText);
        etEmail.getText().toString();

        Spinner occupationSpinner = (Spinner)findViewById(R.id.occupationSpinner);
        // getSelectedItem returns null until loadProfileForm has set an adapter, and
        // selectedItem.id below would then throw. With the prompt selected, the stored occupation
        // id is "0".
        SpinnerOption selectedItem = (SpinnerOption) occupationSpinner.getSelectedItem();

        SharedPreferences preference = this.getSharedPreferences(this.getString(R.string.login_user), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        String occupId = String.valueOf(selectedItem.id);
        editor.putString(this.getString(R.string.login_user_occupation_id), occupId);
        editor.putString(this.getString(R.string.login_user_mobile_no), mobile);
        editor.putString(this.getString(R.string.login_user_name), name);
        // commit writes synchronously and returns whether the write succeeded, so the values are
        // saved before MainActivity starts.
        editor.commit();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
