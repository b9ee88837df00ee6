package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written (issue 7)
public class PostJobOpeningActivity extends AppCompatActivity {
    public static class OptionItem {
        public int key;
    }

    public static boolean isNotBlankFor(PostJobOpeningActivity activity, String text) {
        return activity.isNotBlank(text);
    }

    public boolean isNotBlank(String text) {
        return text.trim().length() > 0;
    }

    public void loadCountries(String response) {}
    public void loadCompanies(String response) {}
    public void loadStates(String response) {}
    public void loadDistricts(String response) {}
}
