/*
 * Builds the job-opening form and wires its spinners, chaining server lookups so each choice feeds
 * the next list. Fixed choices go through fill; server replies go through loadOptions, which puts
 * a key-0 placeholder first and, for country and state, starts the next fetch when a real entry is
 * picked. onPick also fires for the initial selection, which is why the placeholder key check
 * exists and why the two company layouts get their visibility before the user touches anything.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.listeners.JobPostSubmitListener;
import app.net.task.FetchDistrictTask;
import app.net.task.FetchProfileListTask;
import app.net.task.FetchStateTask;
import app.net.task.PostJobTask;

import app.util.view.layout.LayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a new job opening, for the member's own company or for a known company. The fixed
 * choices are filled in onCreate; the companies and countries arrive from the server, and the
 * states and districts follow the country and state picked.
 */
public class PostJobOpeningActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setTitleBar and any findViewById call, which would
        // otherwise find nothing.
        setContentView(R.layout.activity_post_job_opening);
        LayoutHelper.setTitleBar(this, getString(R.string.post_job_opening));

        Button submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new JobPostSubmitListener(this));
        // Keeps the soft keyboard hidden when the form opens, even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Own company shows the member's companies; a known company shows its name, type and
        // industry fields instead.
        Spinner referenceTypeSpinner = fill(R.id.referenceTypeSpinner,
                Arrays.asList(getString(R.string.for_my_own_company), getString(R.string.for_known_company)));
        // Position 0 is own company: companyLayout VISIBLE and knownCompanyLayout GONE; position 1
        // reverses both.
        onPick(referenceTypeSpinner, position -> {
            findViewById(R.id.companyLayout).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.knownCompanyLayout).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        });
        // Static choices carry no key and no placeholder, so their first entry is preselected.
        fill(R.id.companyTypeSpinner, Arrays.asList("Proprietorship", "Partnership", "Private Limited", "Public Limited"));
        // The same wording as the resume form's choices, so openings and resumes read alike.
        fill(R.id.experienceSpinner, Arrays.asList("> 20 Yrs", "10 - 20 Yrs", "4 - 10 Yrs", "1 - 3 Yrs", "Nil Experience"));
        fill(R.id.agePreferredSpinner, Arrays.asList("18-30", "31-45", "45-60", ">60"));
        fill(R.id.preferredCategorySpinner, Arrays.asList("Any", "Male", "Female"));
        fill(R.id.educationRequirementSpinner, Arrays.asList("Doctorate", "PG", "UG", "12th Pass", "10th Pass"));

        // profileId is null when no id has been stored under this key, and it is passed on
        // unchanged.
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        String profileId = sharedPref.getString(getString(R.string.login_user_profile_id), null);
        // Both tasks go through AsyncTask.execute, which by default runs tasks one after another,
        // so FetchProfileListTask's background work starts after PostJobTask's.
        new PostJobTask(this).execute();
        new FetchProfileListTask(this).execute(profileId);
    }

    /**
     * Spinner entry holding a server id and display text; key 0 is the "Pls select" placeholder.
     */
    public static class OptionItem {
        /**
         * Compared against 0 in loadOptions to tell the placeholder from a real entry, so a record
         * whose id is 0 or less never starts a follow-up fetch.
         */
        public int key;
        public String label;

        public OptionItem(int key, String label) {
            this.key = key;
            this.label = label;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows toString() for items that are not text, so label is what the
            // spinner displays.
            return label;
        }
    }

    /**
     * Static wrapper around isNotBlank; the text must not be null.
     */
    public static boolean isNotBlankFor(PostJobOpeningActivity activity, String text) {
        return activity.isNotBlank(text);
    }

    /**
     * Whitespace-only text counts as blank.
     */
    public boolean isNotBlank(String text) {
        // A null text throws NullPointerException; "  " gives false and " a " gives true.
        return text.trim().length() > 0;
    }

    public void loadCountries(String response) throws JSONException {
        // Picking a country starts FetchStateTask with its key as text, so key 3 is sent as "3".
        loadOptions(response, R.id.countrySpinner, "Pls select Country", "country_id", "country_name",
                key -> new FetchStateTask(this).execute(String.valueOf(key)));
    }

    /** response is the member's official profiles, as the business profile list gives them. */
    public void loadCompanies(String response) throws JSONException {
        // No follow-up fetch, so picking a company only changes the selection.
        loadOptions(response, R.id.companySpinner, "Pls select Company", "business_profile_id", "company_name", null);
    }

    public void loadStates(String response) throws JSONException {
        // The same chain one level down: a picked state's key starts FetchDistrictTask.
        loadOptions(response, R.id.stateSpinner, "Pls select State", "state_id", "state_name",
                key -> new FetchDistrictTask(this).execute(String.valueOf(key)));
    }

    public void loadDistricts(String response) throws JSONException {
        // The end of the chain, so there is no next action.
        loadOptions(response, R.id.districtSpinner, "Pls select District", "district_id", "district_name", null);
    }

    /**
     * Fills a spinner with the placeholder and one OptionItem a record of the JSON array. Picking
     * a real entry (key above 0) hands its key to next, when there is one.
     */
    public void loadOptions(String response, int spinnerId, String placeholder, String idKey, String nameKey,
                            final IntConsumer next) throws JSONException {
        // Parsed first, so a bad reply throws before the spinner's adapter is replaced.
        JSONArray records = new JSONArray(response);
        final List<OptionItem> options = new ArrayList<>();
        // The placeholder takes position 0, so record i sits at position i + 1.
        options.add(new OptionItem(0, placeholder));
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            // getInt and getString throw if a record lacks idKey or nameKey, and the spinner is
            // then left untouched.
            options.add(new OptionItem(record.getInt(idKey), record.getString(nameKey)));
        }
        // Replaces any earlier adapter, so loading states again for a new country drops the old
        // state list.
        Spinner spinner = fill(spinnerId, options);
        if (next != null) {
            onPick(spinner, position -> {
                // Checked on every pick, including the automatic first selection of position 0, so
                // no fetch starts until a real entry is chosen; with records [{state_id: 7}],
                // picking position 1 calls next with 7.
                if (options.get(position).key > 0) {
                    next.accept(options.get(position).key);
                }
            });
        }
    }

    /** Shows the choices in the spinner in the montserrat font, as the other forms do. */
    public <T> Spinner fill(int spinnerId, List<T> choices) {
        Spinner spinner = findViewById(spinnerId);
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(this, android.R.layout.simple_spinner_item, choices) {
            // Loaded once per adapter and reused by both views.
            public Typeface typeface = ResourcesCompat.getFont(PostJobOpeningActivity.this, R.font.montserrat_regular);

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The cast holds because the framework's simple spinner layouts have a TextView as
                // their root.
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                textView.setTypeface(typeface);
                return textView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTypeface(typeface);
                // getColor resolves to the activity, since ArrayAdapter has no such method; only
                // the closed spinner view is recoloured, not the drop-down rows.
                textView.setTextColor(getColor(R.color.colorTextField));
                return textView;
            }
        };
        // Drop-down rows use the dropdown layout while the closed spinner keeps
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    /** Runs pick with the position of each entry chosen in the spinner, the first shown one too. */
    public static void onPick(Spinner spinner, final IntConsumer pick) {
        // A spinner holds one such listener, so a later onPick on the same spinner replaces this
        // one.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pick.accept(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
