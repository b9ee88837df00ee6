/*
 * Shows the contact-admin form from activity_contact_admin under the same custom green action-bar
 * heading as the other screens. Handling of the submit button is delegated to
 * ContactAdminSendListener, which is given this activity. That listener can use isTextFilled or
 * hasText to check for blank input.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ContactAdminSendListener;

import app.util.view.layout.LayoutHelper;

public class ContactAdminActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_admin);

        TextView tv = new TextView(this);
        Typeface typeface = ResourcesCompat.getFont(this,R.font.montserrat_regular);
        tv.setTypeface(typeface,Typeface.BOLD);
        tv.setText(getString(R.string.contact_admin));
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

        // The layout must contain a view with id submitButton that is a Button, or the cast or the
        // call on it fails.
        Button submitButton = (Button) this.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new ContactAdminSendListener(ContactAdminActivity.this));

        // Keeps the soft keyboard hidden when the window gains focus, so it opens only after the
        // user taps a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Static entry point that only forwards to the instance method, so callers holding an activity
     * reference can check text without calling the method on it.
     */
    public static boolean isTextFilled(ContactAdminActivity contactAdminActivity, String text) {
        return contactAdminActivity.hasText(text);
    }

    /**
     * Trimming removes leading and trailing characters up to the space character. For example, "
     * " gives false and " a " gives true. A null argument throws NullPointerException.
     */
    public final boolean hasText(String text) {
        String trimmed = text.trim();
        if (trimmed.length() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
