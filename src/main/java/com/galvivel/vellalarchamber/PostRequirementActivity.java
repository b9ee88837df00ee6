/*
 * Sets up the requirement form: layout, styled title bar, a submit listener given this activity,
 * and a keyboard kept hidden on open. isNotBlank and its static wrapper are the only checks kept
 * here.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import app.listeners.RequirementPostListener;

import app.util.view.layout.LayoutHelper;

/**
 * Form for a member's requirement (product/service, quantity, units); RequirementPostListener
 * checks and posts it.
 */
public class PostRequirementActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_requirement);
        LayoutHelper.setTitleBar(this, getString(R.string.post_requirement));

        Button submitButton = (Button) this.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new RequirementPostListener(PostRequirementActivity.this));

        // Stops the keyboard from opening on its own when the screen appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Static form of isNotBlank; the activity must be non-null.
     */
    public static boolean isNotBlankFor(PostRequirementActivity activity, String text) {
        return activity.isNotBlank(text);
    }

    /**
     * Null text throws; whitespace-only text such as "   " counts as blank and gives false.
     */
    public boolean isNotBlank(String text) {
        return text.trim().length() > 0;
    }
}
