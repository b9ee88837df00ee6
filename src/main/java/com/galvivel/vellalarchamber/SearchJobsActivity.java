package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written
public class SearchJobsActivity extends AppCompatActivity {
    public static boolean isValidSearch(SearchJobsActivity activity, String text) {
        return text.trim().length() > 0;
    }

    public void showJobOpenings(String response) {}
    public void showJobDetails(String response) {}
}
