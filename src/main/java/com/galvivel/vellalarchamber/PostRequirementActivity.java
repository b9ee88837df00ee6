package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written (issue 8)
public class PostRequirementActivity extends AppCompatActivity {
    public static boolean isNotBlankFor(PostRequirementActivity activity, String text) {
        return activity.isNotBlank(text);
    }

    public boolean isNotBlank(String text) {
        return text.trim().length() > 0;
    }
}
