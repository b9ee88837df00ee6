package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written
public class SearchProfileActivity extends AppCompatActivity {
    public static boolean isValidSearch(SearchProfileActivity activity, String text) {
        return text.trim().length() > 0;
    }

    public void showProfiles(String response) {}
    public void callNumber(String response) {}
}
