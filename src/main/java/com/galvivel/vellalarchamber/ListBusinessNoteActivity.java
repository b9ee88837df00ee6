/*
 * Shows the logged-in user's business notes as a list of inflated rows and lets the user add, edit
 * or delete them. onCreate sets up the action bar title and the add button, then calls
 * fetchBusinessNotes, which starts a BusinessNoteListTask with the profile id kept in the
 * login_user preferences. loadBusinessNotes turns a JSON array string into rows. Tapping a row
 * opens AddBusinessNoteDialogFragment filled from that row, and the row's delete button asks for
 * confirmation before starting a DeleteBusinessNoteTask.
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


import app.listeners.AddBusinessNoteClickListener;
import app.listeners.AddBusinessNoteDialogFragment;
import app.net.task.BusinessNoteListTask;
import app.net.task.DeleteBusinessNoteTask;

import app.util.view.layout.LayoutHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListBusinessNoteActivity extends AppCompatActivity {

    /**
     * Two fixed decimals with no grouping, so 12.5 shows as "12.50", 3 as "3.00" and 1234.567 as
     * "1234.57".
     */
    public DecimalFormat amountFormat = new DecimalFormat("0.00");
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_list_business_note);

        TextView title = new TextView(this);
        // Bold is requested on top of the bundled font resource rather than through a separate
        // bold font file.
        title.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular), Typeface.BOLD);
        title.setText(getString(R.string.business_note));
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX; a scaled unit
        // would convert the size a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.heading_text_size));
        title.setTextColor(getResources().getColor(R.color.colorGreen));
        title.setGravity(Gravity.LEFT);

        LinearLayout titleBar = new LinearLayout(this);
        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, titleBar, Gravity.CENTER_HORIZONTAL, title);
        
        // The custom title bar replaces the stock title, which is hidden below so the two are not
        // drawn together; the up arrow is enabled as well.
        getSupportActionBar().setCustomView(titleBar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));
        
        FloatingActionButton addBusinessNoteButton = (FloatingActionButton) findViewById(R.id.addBusinessNoteButton);
        addBusinessNoteButton.setOnClickListener(new AddBusinessNoteClickListener(this));
        // The list is requested only here, so later refreshes need another call to
        // fetchBusinessNotes or loadBusinessNotes.
        fetchBusinessNotes();
    }

    /**
     * Rebuilds the list from a JSON array string in which every element needs all seven keys read
     * below. Old rows are removed first, so a second call replaces the list instead of appending
     * to it, and an empty array leaves it empty. Bad JSON or a missing key stops the loop, keeps
     * the rows added so far and shows the exception message in a toast.
     */
    public void loadBusinessNotes(String businessNotes) {
        try {
            JSONArray businessNoteArr = new JSONArray(businessNotes);
            LinearLayout businessNoteLinearLayout = (LinearLayout) findViewById(R.id.businessNoteLinearLayout);
            businessNoteLinearLayout.removeAllViews();
            for (int index = 0; index < businessNoteArr.length(); index++) {
                // get returns Object, so an element that is not a JSON object fails this cast and
                // is reported by the catch like any other error.
                JSONObject businessNoteObj = (JSONObject) businessNoteArr.get(index);

                // These values are final because the row's click listener captures them for the
                // edit dialog.
                final int businessNoteId = businessNoteObj.getInt("business_note_id");
                final String name = businessNoteObj.getString("name");
                final String businessNoteDate = businessNoteObj.getString("business_note_date");
                final double value = businessNoteObj.getDouble("business_note_value");
                final String mobileNo = businessNoteObj.getString("business_given_mobile_no");
                final String businessGivenName = businessNoteObj.getString("business_given_name");
                final String businessGivenCompany = businessNoteObj.getString("business_given_company");

                // Inflated with a null parent, so the item root's own layout params are dropped;
                // the params built at the end of the loop set width and margins.
                LinearLayout businessNoteLL = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.business_note_item, null);
                TextView nameTextView = businessNoteLL.findViewById(R.id.nameTextView);
                TextView businessNoteValueTextView = businessNoteLL.findViewById(R.id.businessNoteValueTextView);
                TextView businessNoteDateTextView = businessNoteLL.findViewById(R.id.businessNoteDateTextView);

                nameTextView.setText(name);
                businessNoteValueTextView.setText(amountFormat.format(value));
                // The date must have three dash-separated parts, which are reversed: "A-B-C"
                // becomes "C-B-A", turning year-first into day-first. With fewer than two dashes
                // this throws ArrayIndexOutOfBoundsException and ends the loop through the catch.
                String dateStr[] = businessNoteDate.split("-");
                final String formattedDate = dateStr[2] + "-" + dateStr[1] + "-" + dateStr[0];

                businessNoteDateTextView.setText(formattedDate);

                // The id is autoboxed into an Integer tag and unboxed again by the (int) cast in
                // the listener.
                businessNoteLL.setTag(businessNoteId);
                businessNoteLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int businessNoteId = (int) view.getTag();

                        // The edit dialog gets the same values the row shows, keyed by string
                        // resources; the date goes in already reversed to day-first, not as
                        // received.
                        Bundle businessNoteBundle = new Bundle();
                        businessNoteBundle.putInt(getString(R.string.business_note_id), businessNoteId);
                        businessNoteBundle.putDouble(getString(R.string.value), value);
                        businessNoteBundle.putString(getString(R.string.name), name);
                        businessNoteBundle.putString(getString(R.string.business_note_date), formattedDate);
                        businessNoteBundle.putString(getString(R.string.business_given_mobile_no), mobileNo);
                        businessNoteBundle.putString(getString(R.string.business_given_name), businessGivenName);
                        businessNoteBundle.putString(getString(R.string.business_given_company), businessGivenCompany);

                        AddBusinessNoteDialogFragment dialogFragment = new AddBusinessNoteDialogFragment();
                        dialogFragment.setArguments(businessNoteBundle);
                        // Not cancelable, so back press or an outside tap does not close it; only
                        // the fragment's own controls can.
                        dialogFragment.setCancelable(false);
                        dialogFragment.show(getSupportFragmentManager(), "edit_business_note_dialog");
                    }
                });

                ImageButton deleteBusinessNoteButton = businessNoteLL.findViewById(R.id.deleteBusinessNoteButton);
                deleteBusinessNoteButton.setTag(businessNoteId);

                deleteBusinessNoteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Final so the Yes listener can capture it.
                        final int businessNoteId = (int) v.getTag();

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ListBusinessNoteActivity.this);

                        alertBuilder.setTitle("Action");

                        alertBuilder.setMessage("Do you want to delete?");
                        alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the user picks Yes; the task gets this activity
                                // and the note id.
                                new DeleteBusinessNoteTask(ListBusinessNoteActivity.this)
                                        .execute(businessNoteId);
                            }
                        });

                        // AlertDialog dismisses itself after any button press, so this listener
                        // needs no body.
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

                // setMargins takes pixels, not dp, so the spacing looks different across screen
                // densities.
                layoutParams.setMargins(5, 10, 5, 10);

                businessNoteLinearLayout.addView(businessNoteLL, layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the profile id that LoginActivity.saveLoginUser stores; if none was saved, null is
     * passed to the task.
     */
    public void fetchBusinessNotes() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        String profileId = sharedPreferences.getString(getString(R.string.login_user_profile_id), null);
        new BusinessNoteListTask(this).execute(profileId);
    }
}
