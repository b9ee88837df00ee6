/*
 * Shows the logged-in user's thanks notes as inflated rows and supports adding, editing and
 * deleting them. onCreate sets up the action bar title and the add button, then calls
 * fetchThanksNotes, which starts a ThanksNoteListTask with the profile id from the login_user
 * preferences. loadThanksNotes builds the rows from a JSON array string. A row tap opens
 * AddThanksNoteDialogFragment filled with that row's values, and the delete button confirms before
 * starting a DeleteThanksNoteTask.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.DialogInterface;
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


import app.listeners.AddThanksNoteClickListener;
import app.listeners.AddThanksNoteDialogFragment;
import app.net.task.DeleteThanksNoteTask;
import app.net.task.ThanksNoteListTask;

import app.util.view.layout.LayoutHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListThanksNoteActivity extends AppCompatActivity {

    /**
     * Formats amounts with exactly two decimals and no thousands grouping, for example 7 as "7.00"
     * and 99.999 as "100.00".
     */
    public DecimalFormat amountFormat = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_list_thanks_note);

        TextView title = new TextView(this);
        title.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular), Typeface.BOLD);
        title.setText(getString(R.string.thanks_note));
        // The dimension comes back in pixels, so the size is set as COMPLEX_UNIT_PX.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.heading_text_size));
        title.setTextColor(getResources().getColor(R.color.colorGreen));
        title.setGravity(Gravity.LEFT);

        LinearLayout customView = new LinearLayout(this);
        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, customView, Gravity.CENTER_HORIZONTAL, title);

        // Installs the custom title bar; the stock title is hidden next so only this one shows.
        getSupportActionBar().setCustomView(customView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));

        FloatingActionButton addThanksNoteButton = (FloatingActionButton) findViewById(R.id.addThanksNoteButton);
        addThanksNoteButton.setOnClickListener(new AddThanksNoteClickListener(this));
        // Loads the list once on creation; later refreshes depend on fetchThanksNotes or
        // loadThanksNotes being called again.
        fetchThanksNotes();
    }

    /**
     * Replaces the list with rows built from a JSON array string; each element needs all seven
     * keys read below. Removing the old views first prevents duplicate rows on repeated calls. Any
     * failure stops the loop, keeps the rows already added and toasts the exception message.
     */
    public void loadThanksNotes(String thanksNotes) {
        try {
            JSONArray thanksNoteArr = new JSONArray(thanksNotes);
            LinearLayout thanksNoteLinearLayout = (LinearLayout) findViewById(R.id.thanksNoteLinearLayout);
            thanksNoteLinearLayout.removeAllViews();
            for (int index = 0; index < thanksNoteArr.length(); index++) {
                JSONObject thanksNoteObj = (JSONObject) thanksNoteArr.get(index);

                final int thanksNoteId = thanksNoteObj.getInt("thanks_note_id");
                // Not shown in the row, but carried into the edit dialog's bundle.
                final int businessProfileId = thanksNoteObj.getInt("business_profile_id");
                final String name = thanksNoteObj.getString("name");
                final String thanksNoteDate = thanksNoteObj.getString("thanks_note_date");
                // getDouble also accepts a numeric string, and fails through the catch if the
                // value is not a number.
                final double value = thanksNoteObj.getDouble("thanks_note_value");
                final String mobileNo = thanksNoteObj.getString("referred_by_mobile_no");
                final String referredByName = thanksNoteObj.getString("referred_by_name");

                // With a null parent the item root's layout params are ignored, so the params set
                // at the end of the loop decide width and margins.
                LinearLayout thanksNoteLL = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.thanks_note_item, null);
                TextView nameTextView = thanksNoteLL.findViewById(R.id.nameTextView);
                TextView thanksNoteValueTextView = thanksNoteLL.findViewById(R.id.thanksNoteValueTextView);
                TextView thanksNoteDateTextView = thanksNoteLL.findViewById(R.id.thanksNoteDateTextView);

                nameTextView.setText(name);
                thanksNoteValueTextView.setText(amountFormat.format(value));
                // Reverses three dash-separated parts, so "A-B-C" shows as "C-B-A". Fewer than
                // three parts throws ArrayIndexOutOfBoundsException, which ends the loop through
                // the catch.
                String dateStr[] = thanksNoteDate.split("-");
                final String formattedDate = dateStr[2] + "-" + dateStr[1] + "-" + dateStr[0];

                thanksNoteDateTextView.setText(formattedDate);

                // The Integer tag lets the listener read the id back from the clicked view with an
                // (int) unboxing cast.
                thanksNoteLL.setTag(thanksNoteId);
                thanksNoteLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int thanksNoteId = (int) view.getTag();

                        // Packs the row's values under string-resource keys for the edit dialog;
                        // the date is passed in its reversed, day-first form.
                        Bundle thanksNoteBundle = new Bundle();
                        thanksNoteBundle.putInt(getString(R.string.thanks_note_id), thanksNoteId);
                        thanksNoteBundle.putInt(getString(R.string.business_profile_id), businessProfileId);
                        thanksNoteBundle.putDouble(getString(R.string.value), value);
                        thanksNoteBundle.putString(getString(R.string.name), name);
                        thanksNoteBundle.putString(getString(R.string.thanks_note_date), formattedDate);
                        thanksNoteBundle.putString(getString(R.string.referred_by_mobile_no), mobileNo);
                        thanksNoteBundle.putString(getString(R.string.referred_by_name), referredByName);

                        AddThanksNoteDialogFragment dialogFragment = new AddThanksNoteDialogFragment();
                        dialogFragment.setArguments(thanksNoteBundle);
                        // The dialog cannot be dismissed by back press or an outside tap, only by
                        // its own controls.
                        dialogFragment.setCancelable(false);
                        dialogFragment.show(getSupportFragmentManager(), "edit_thanks_note_dialog");
                    }
                });

                ImageButton deleteThanksNoteButton = thanksNoteLL.findViewById(R.id.deleteThanksNoteButton);
                deleteThanksNoteButton.setTag(thanksNoteId);

                deleteThanksNoteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Final so it can be captured by the Yes listener.
                        final int thanksNoteId = (int) v.getTag();

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ListThanksNoteActivity.this);

                        alertBuilder.setTitle("Action");

                        alertBuilder.setMessage("Do you want to delete?");
                        alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only reached when the user confirms with Yes.
                                new DeleteThanksNoteTask(ListThanksNoteActivity.this)
                                        .execute(thanksNoteId);
                            }
                        });

                        // The dialog closes itself on any button, so No does nothing more.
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

                // Margins are in pixels, so the spacing changes with screen density.
                layoutParams.setMargins(5, 10, 5, 10);

                thanksNoteLinearLayout.addView(thanksNoteLL, layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The profile id is the one saved by LoginActivity.saveLoginUser, or null if nothing was
     * stored.
     */
    public void fetchThanksNotes() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        String profileId = sharedPreferences.getString(getString(R.string.login_user_profile_id), null);

        new ThanksNoteListTask(this).execute(profileId);
    }
}
