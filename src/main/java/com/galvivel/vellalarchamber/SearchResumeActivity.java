package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written
public class SearchResumeActivity extends AppCompatActivity {
    public static boolean isValidSearch(SearchResumeActivity activity, String text) {
        return text.trim().length() > 0;
    }

    public void showResumes(String response) {}
    public void showResumeDetails(String response) {}
}
