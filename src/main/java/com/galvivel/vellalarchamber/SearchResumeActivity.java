/*
 * Builds the resume search screen and hands its search button to SearchResumeClickListener along
 * with this activity. Results come back as JSON text to showResumes, where tapping a row starts a
 * GetResumeByIdTask for that row's resume_id. showResumeDetails lays out one resume's fields. Both
 * show methods let a malformed response escape as JSONException.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.Button;

import app.listeners.SearchResumeClickListener;
import app.net.task.GetResumeByIdTask;

import app.util.view.layout.LayoutHelper;

import org.json.JSONException;

/**
 * Searches the members' resumes by the typed text; a tap on a match shows the whole resume.
 */
public class SearchResumeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resume);
        LayoutHelper.setTitleBar(this, getString(R.string.search_resume));

        Button searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new SearchResumeClickListener(this));
    }

    public static boolean isValidSearch(SearchResumeActivity activity, String text) {
        // Blank or whitespace-only text is rejected, so "  " fails and " a " passes; a null text
        // throws NullPointerException.
        return text.trim().length() > 0;
    }

    /** response is the JSON array of matching resumes; a row's tap loads its resume by resume_id. */
    public void showResumes(String response) throws JSONException {
        LayoutHelper.showRows(findViewById(R.id.searchResultLinearLayout), response, "resume_id",
                id -> new GetResumeByIdTask(this).execute(id), "name", "industry", "experience_years");
    }

    /** response is the JSON array holding the chosen resume. */
    public void showResumeDetails(String response) throws JSONException {
        // After the "name" key the arguments alternate between display label and JSON key, so a
        // new field is added as a label followed by its key.
        LayoutHelper.showDetails(this, response, "name",
                "Mobile No", "mobile_no", "Address", "address", "From Salary", "from_salary",
                "To Salary", "to_salary", "Experience", "experience_years", "Industry", "industry",
                "Age Category", "age_category", "Gender", "gender", "Education", "education",
                "Degree", "degree_if_any", "About Me", "about_me");
    }
}
