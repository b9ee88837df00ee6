/*
 * Shows the logged-in user's buyer leads: people who viewed their listing and people who called
 * about it. onCreate reads the profile id from the login_user preferences and starts a
 * GetViewNumberTrackTask with it. loadBuyerLeads takes two JSON array strings, views first and
 * calls second. It appends one card per entry to the same container, with each server date
 * reformatted for display. Any failure is reported as a toast.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.task.GetViewNumberTrackTask;

import app.util.view.layout.LayoutHelper;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyerLeadsActivity extends AppCompatActivity {
    /**
     * Expects at least two elements: index 0 holds the view records (name, mobile_no, view_date)
     * and index 1 holds the call records (name, mobile_no, call_date). A shorter array throws, and
     * the exception is caught below.
     */
    public void loadBuyerLeads(String buyerLeadsResult[]) {
        try {
            // Both formats use the default locale and lenient parsing; server dates are read as
            // year-month-day and shown as day-month-year.
            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            JSONArray jsonArray = new JSONArray(buyerLeadsResult[0]);

            LinearLayout llBuyerLeads = this.findViewById(R.id.buyerLeadsLinearLayout);
            // Cleared once only, before the first loop, so call cards always follow all view cards
            // in one list.
            llBuyerLeads.removeAllViews();

            for (int i = 0;i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);

                String name = json.getString("name");
                String mobileNo = json.getString("mobile_no");
                String viewDate = json.getString("view_date");

                // DateFormat.parse reads only as much of the string as matches the pattern, so any
                // time part after the date is ignored. Text that does not match throws
                // ParseException.
                java.util.Date dt = serverDateFormat.parse(viewDate);
                String dateString = displayDateFormat.format(dt);

                LayoutInflater inflater = LayoutInflater.from(this);
                // As with the call cards, the root is inflated with no parent, so its XML layout
                // parameters are replaced by the params built below.
                LinearLayout llBuyerLeadsItem = (LinearLayout) inflater.inflate(R.layout.buyer_leads_item, null);

                TextView buyerLeadsTV = llBuyerLeadsItem.findViewById(R.id.buyerLeadsTextView);
                StringBuilder buffer = new StringBuilder();
                buffer.append("Hi, ").append(name)
                        .append(" has shown interest in your Product / Service on  ").append(dateString)
                        .append(".");
                String buyerLeadsMessage = buffer.toString();
                buyerLeadsTV.setText(buyerLeadsMessage);

                TextView mobileNoTV = llBuyerLeadsItem.findViewById(R.id.mobileNoTextView);
                // A fresh builder is used so the mobile line does not carry the lead message
                // already built.
                buffer = new StringBuilder();
                buffer.append("Mobile Number : ").append(mobileNo);
                String mobileNoMessage = buffer.toString();
                mobileNoTV.setText(mobileNoMessage);

                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

                // Margins are raw pixels, not density-independent units.
                params.setMargins(5, 10, 5, 10);

                llBuyerLeads.addView(llBuyerLeadsItem, params);
            }
            // Parsed only after every view card is added, so a bad view record or date stops the
            // method before any call card appears.
            JSONArray jsonArrayCall = new JSONArray(buyerLeadsResult[1]);
            for (int i = 0;i < jsonArrayCall.length(); i++) {
                JSONObject json = (JSONObject) jsonArrayCall.get(i);

                String name = json.getString("name");
                String mobileNo = json.getString("mobile_no");
                String callDate = json.getString("call_date");

                java.util.Date dt = serverDateFormat.parse(callDate);
                String dateString = displayDateFormat.format(dt);

                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout llBuyerLeadsItem = (LinearLayout) inflater.inflate(R.layout.buyer_leads_item, null);

                TextView buyerLeadsTV = llBuyerLeadsItem.findViewById(R.id.buyerLeadsTextView);
                StringBuilder buffer = new StringBuilder();
                // Call cards differ from view cards only in this wording and in reading call_date
                // instead of view_date.
                buffer.append("Hi, ").append(name)
                        .append(" has contacted you regarding your Products / Services on ")
                        .append(dateString).append(".");
                String buyerLeadsMessage = buffer.toString();
                buyerLeadsTV.setText(buyerLeadsMessage);

                TextView mobileNoTV = llBuyerLeadsItem.findViewById(R.id.mobileNoTextView);
                buffer = new StringBuilder();
                buffer.append("Mobile Number : ").append(mobileNo);
                String mobileNoMessage = buffer.toString();
                mobileNoTV.setText(mobileNoMessage);

                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

                params.setMargins(5, 10, 5, 10);

                llBuyerLeads.addView(llBuyerLeadsItem, params);
            }

        } catch (Exception e) {
            // Cards added before the failing entry remain visible; the toast shows only the
            // exception message.
            e.printStackTrace();
            Toast toast = Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_leads);

        TextView tv = new TextView(this);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);
        tv.setTypeface(typeface, Typeface.BOLD);
        tv.setText(getString(R.string.buyer_leads));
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
        LayoutHelper.addChild(width, height, llForActionBar, gravity, tv);

        getSupportActionBar().setCustomView(llForActionBar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable background = this.getDrawable(R.mipmap.header_bg);
        getSupportActionBar().setBackgroundDrawable(background);

        // The preference file and key names are string resources shared with the other screens
        // that read the login.
        SharedPreferences preference = this.getSharedPreferences(this.getString(R.string.login_user), Context.MODE_PRIVATE);
        // null when no profile id has been saved; it is passed to the task unchanged.
        String profileId = preference.getString(this.getString(R.string.login_user_profile_id), null);

        // Runs after the action bar is set up; the task receives this activity and the profile id
        // as its only argument.
        new GetViewNumberTrackTask(this).execute(profileId);
    }
}
