/*
 * Drives the job search screen through two callbacks: showJobOpenings turns a result list into
 * tappable rows, and showJobDetails turns one opening into a dialog. A tapped row starts
 * LoadJobOpeningTask with that row's job_opening_id.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.Button;

import app.listeners.SearchJobsClickListener;
import app.net.task.LoadJobOpeningTask;

import app.util.view.layout.LayoutHelper;

import org.json.JSONException;

/**
 * Searches the job openings of all members by the typed text; a tap on a match shows the whole
 * opening.
 */
public class SearchJobsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_jobs);
        LayoutHelper.setTitleBar(this, getString(R.string.search_jobs));

        Button searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new SearchJobsClickListener(this));
    }

    /**
     * The activity argument is not used; null text throws, and whitespace-only text such as "  "
     * is rejected.
     */
    public static boolean isValidSearch(SearchJobsActivity activity, String text) {
        return text.trim().length() > 0;
    }

    /** response is the JSON array of matching openings; a row's tap loads its opening by job_opening_id. */
    public void showJobOpenings(String response) throws JSONException {
        // Each row shows job_title, then company_name and location; the int id is boxed and passed
        // as the task's one argument.
        LayoutHelper.showRows(findViewById(R.id.searchResultLinearLayout), response, "job_opening_id",
                id -> new LoadJobOpeningTask(this).execute(id), "job_title", "company_name", "location");
    }

    /** response is the JSON array holding the chosen opening. */
    public void showJobDetails(String response) throws JSONException {
        // Pairs are label then key; blank fields are left out, and one label comes from a string
        // resource while the others are fixed text.
        LayoutHelper.showDetails(this, response, "job_title",
                "Company Name", "company_name", "Company Type", "company_type", "Industry", "industry",
                "Contact Person", "contact_person_name", getString(R.string.number_of_openings), "no_of_openings",
                "From Salary", "from_salary", "To Salary", "to_salary", "Job Description", "job_description",
                "Experience", "experience_years", "Location", "location", "Age Preferred", "age_category",
                "Preferred Category", "preferred_category", "Education", "education", "Degree", "degree_if_any");
    }
}
