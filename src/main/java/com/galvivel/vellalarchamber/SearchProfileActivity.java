/*
 * Lists search results as inflated rows and hands every button press to a tracking task.
 * showProfiles builds, for each profile, a JSON object pairing the logged-in viewer's profile id
 * with the listed business_profile_id; both the view and the call button pass that object and the
 * number to their task. callNumber is the last step of the call path, opening the dialler without
 * placing the call.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.SearchProfileClickListener;
import app.net.task.CallNumberTrackTask;
import app.net.task.InsertViewNumberTrackTask;

import app.util.view.layout.LayoutHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the members' official profiles. Each listed profile's number can be viewed or called;
 * both are recorded on the server for the profile's owner (his buyer leads) before the number is
 * shown or dialled.
 */
public class SearchProfileActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_profile);
        LayoutHelper.setTitleBar(this, getString(R.string.search_members));

        Button searchButton = (Button) this.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new SearchProfileClickListener(SearchProfileActivity.this));

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The activity argument is unused; null text throws and whitespace-only text is rejected.
     */
    public static boolean isValidSearch(SearchProfileActivity activity, String text) {
        return text.trim().length() > 0;
    }

    /**
     * Lists the profiles of SearchProfileTask's reply, a JSON array of official profiles with their
     * owner's name, replacing the earlier results.
     */
    public void showProfiles(String response) {
        try {
            // A reply that is not a JSON array throws here, before the old results are cleared,
            // and ends in the toast below.
            JSONArray profileArr = new JSONArray(response);
            LinearLayout searchResultLinearLayout = (LinearLayout) findViewById(R.id.searchResultLinearLayout);
            searchResultLinearLayout.removeAllViews();

            // The logged-in viewer's id, read once for all rows; it is null if none was stored.
            String viewerId = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE)
                    .getString(getString(R.string.login_user_profile_id), null);

            for (int index = 0; index < profileArr.length(); index++) {
                JSONObject profileObj = (JSONObject) profileArr.get(index);
                // Declared final so the click listeners can capture it.
                final String mobileNo = profileObj.getString("mobile_no");

                // Who looks at whose number: the JSON both track calls post.
                final JSONObject trackJson = new JSONObject();
                // parseInt throws when viewerId is null or not a number, which the catch turns
                // into a toast after the list has already been cleared.
                trackJson.put("general_profile_id", Integer.parseInt(viewerId));
                trackJson.put("business_profile_id", profileObj.getInt("business_profile_id"));

                // Inflated with no parent, so the item's own layout attributes are ignored; the
                // params set below take their place.
                LinearLayout profileLL = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.search_profile_item, null);
                TextView companyNameTextView = profileLL.findViewById(R.id.companyNameTextView);
                TextView nameTextView = profileLL.findViewById(R.id.nameTextView);
                companyNameTextView.setText(profileObj.getString("company_name"));
                nameTextView.setText("Member : " + profileObj.getString("name"));

                Button viewNumberButton = profileLL.findViewById(R.id.viewNumberButton);
                viewNumberButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same trackJson object is passed on every press of this row's
                        // buttons.
                        new InsertViewNumberTrackTask(SearchProfileActivity.this).execute(trackJson, mobileNo);
                    }
                });

                Button callButton = profileLL.findViewById(R.id.callButton);
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CallNumberTrackTask(SearchProfileActivity.this).execute(trackJson, mobileNo);
                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Margins are in pixels: 5 left and right, 10 above and below.
                layoutParams.setMargins(5, 10, 5, 10);

                searchResultLinearLayout.addView(profileLL, layoutParams);
            }
        } catch (Exception e) {
            // Any failure stops the loop, keeps the rows already added, and shows the exception's
            // message in a toast.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the dialler with the number filled in, once CallNumberTrackTask has recorded the call.
     */
    public void callNumber(String mobileNo) {
        // ACTION_DIAL only fills in the dialler, so no call permission is needed; 12345 becomes
        // tel:12345.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNo)));
    }
}
