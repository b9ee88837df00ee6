/*
 * Lists the business profiles for the logged-in user and lets the user open, add or delete one.
 * onCreate builds the action bar title, wires the add button and calls fetchBusinessProfiles,
 * which starts a FetchProfileListTask with the saved profile id. loadBusinessProfiles turns a JSON
 * array string into labelled rows. Tapping a row starts BusinessProfileActivity for that profile,
 * and the delete button asks for confirmation before starting a DeleteBusinessProfileTask.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import app.listeners.AddBusinessProfileClickListener;
import app.net.task.DeleteBusinessProfileTask;
import app.net.task.FetchProfileListTask;

import app.util.view.layout.LayoutHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListBusinessProfileActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_list_business_profile);

        TextView title = new TextView(this);
        title.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular), Typeface.BOLD);
        title.setText(getString(R.string.official_profile));
        // The dimension is resolved to pixels, so COMPLEX_UNIT_PX keeps it from being scaled
        // twice.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.heading_text_size));
        title.setTextColor(getResources().getColor(R.color.colorGreen));
        title.setGravity(Gravity.LEFT);

        LinearLayout customView = new LinearLayout(this);
        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, customView, Gravity.CENTER_HORIZONTAL, title);

        // Shows the custom title view in place of the default title, which is switched off just
        // below.
        getSupportActionBar().setCustomView(customView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));

        FloatingActionButton addBusinessProfileButton = (FloatingActionButton) findViewById(R.id.addBusinessProfileButton);
        addBusinessProfileButton.setOnClickListener(new AddBusinessProfileClickListener(this));
        fetchBusinessProfiles();
    }

    /**
     * Clears the list and rebuilds it from a JSON array string whose elements each need
     * business_profile_id, company_name, mobile_no and email_id. Bad JSON, a missing key or a
     * non-object element jumps to the catch, keeps the rows already added and shows the exception
     * message in a toast.
     */
    public void loadBusinessProfiles(String businessProfiles) {
        try {
            JSONArray profileArr = new JSONArray(businessProfiles);
            LinearLayout businessProfileLinearLayout = (LinearLayout) findViewById(R.id.businessProfileLinearLayout);
            businessProfileLinearLayout.removeAllViews();
            for (int index = 0; index < profileArr.length(); index++) {
                JSONObject profileObj = (JSONObject) profileArr.get(index);
                // Only the id is final, because it is the only value the listeners use; the other
                // fields just fill the row text.
                final int businessProfileId = profileObj.getInt("business_profile_id");
                String companyName = profileObj.getString("company_name");
                String mobileNo = profileObj.getString("mobile_no");
                String emailId = profileObj.getString("email_id");

                // The null parent drops the item root's layout params, so the params built at the
                // end of the loop set the row size.
                LinearLayout profileLL = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.business_profile_item, null);
                TextView companyNameTextView = profileLL.findViewById(R.id.companyNameTextView);
                TextView mobileNoTextView = profileLL.findViewById(R.id.mobileNoTextView);
                TextView emailIdTextView = profileLL.findViewById(R.id.emailIdTextView);

                // The labels are fixed English prefixes, so a company_name of X shows as "Company
                // Name : X".
                companyNameTextView.setText("Company Name : " + companyName);
                mobileNoTextView.setText("Mobile No. : " + mobileNo);
                emailIdTextView.setText("Email Id : " + emailId);

                // The tag carries the id, and the click handler reads it back from the clicked
                // view.
                profileLL.setTag(businessProfileId);
                profileLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int businessProfileId = (int) view.getTag();
                        Intent i = new Intent(ListBusinessProfileActivity.this, BusinessProfileActivity.class);
                        // The extra is an int under the business_profile_id string resource, so
                        // BusinessProfileActivity has to read it with the same key and type.
                        i.putExtra(getString(R.string.business_profile_id), businessProfileId);
                        startActivity(i);
                    }
                });

                ImageButton deleteProfileButton = profileLL.findViewById(R.id.deleteProfileButton);
                deleteProfileButton.setTag(businessProfileId);

                deleteProfileButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Final so the Yes listener below can capture it.
                        final int profileId = (int) v.getTag();

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ListBusinessProfileActivity.this);

                        alertBuilder.setTitle("Action");

                        alertBuilder.setMessage("Do you want to delete this Profile?");
                        alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts only when the user confirms with Yes.
                                new DeleteBusinessProfileTask(ListBusinessProfileActivity.this)
                                        .execute(profileId);
                            }
                        });

                        // Any button press closes the dialog, so No needs no code.
                        alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Just dismiss
                            }
                        });

                        alertBuilder.show();

                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // These margins are pixels, not dp.
                layoutParams.setMargins(5, 10, 5, 10);

                businessProfileLinearLayout.addView(profileLL, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same login_user preference lookup as the note lists; the id is null if login never
     * stored one.
     */
    public void fetchBusinessProfiles() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        String profileId = sharedPreferences.getString(getString(R.string.login_user_profile_id), null);
        new FetchProfileListTask(this).execute(profileId);
    }
}
