/*
 * Lists the logged-in user's own job openings and lets each one be closed. onCreate builds the
 * same custom action bar heading as the other screens, wires the floating button to
 * PostJobOpeningListener and calls loadJobOpenings. That method reads the stored profile id and
 * starts MyJobOpeningsListTask. showJobOpenings turns a JSON array string into one row per
 * opening, each with a delete button whose tag carries the opening's id, and confirming the dialog
 * starts DeleteJobOpeningTask with that id.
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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ui.PostJobOpeningListener;
import app.net.task.DeleteJobOpeningTask;
import app.net.task.MyJobOpeningsListTask;

import app.util.view.layout.LayoutHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJobOpeningsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_job_openings);

        TextView name = new TextView(this);
        name.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular), Typeface.BOLD);
        name.setText(getString(R.string.my_job_openings));
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.heading_text_size));
        name.setTextColor(getResources().getColor(R.color.colorGreen));
        name.setGravity(Gravity.LEFT);


        LinearLayout actionBarLayout = new LinearLayout(this);

        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, actionBarLayout, Gravity.CENTER_HORIZONTAL, name);

        getSupportActionBar().setCustomView(actionBarLayout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));

        FloatingActionButton postJobOpeningButton = findViewById(R.id.postJobOpeningButton);
        postJobOpeningButton.setOnClickListener(new PostJobOpeningListener(this));

        loadJobOpenings();
    }

    /**
     * Clears the container first, so each call replaces the whole list, and an empty array leaves
     * it empty. Each element must be an object with an integer job_opening_id plus job_title,
     * no_of_openings and job_description. Any failure stops at the failing row, keeps the rows
     * added so far and shows the exception message in a toast.
     */
    public void showJobOpenings(String response){
        try{
            JSONArray jobOpeningsArray = new JSONArray(response);

            LinearLayout myJobOpeningsLinearLayout = findViewById(R.id.myJobOpeningsLinearLayout);
            myJobOpeningsLinearLayout.removeAllViews();

            for(int index=0;index<jobOpeningsArray.length();index++) {
                JSONObject jobOpening = (JSONObject) jobOpeningsArray.get(index);
                final int jobOpeningId = jobOpening.getInt("job_opening_id");
                String jobTitle = jobOpening.getString("job_title");
                String noOfOpenings = jobOpening.getString("no_of_openings");
                jobOpening.getString("job_description");

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                LinearLayout myJobOpeningsItem = (LinearLayout) layoutInflater.inflate(R.layout.my_job_openings_item, null);

                TextView jobTitleTextView = myJobOpeningsItem.findViewById(R.id.jobTitleTextView);
                // Labels are built as resource text plus " - " plus the server value, for both the
                // title and the number of openings.
                jobTitleTextView.setText(getString(R.string.job_title) + " - " + jobTitle);

                TextView noOfOpeningsTextView = myJobOpeningsItem.findViewById(R.id.noOfOpeningsTextView);
                noOfOpeningsTextView.setText(getString(R.string.number_of_openings) + " - " + noOfOpenings);

                ImageButton deleteJobOpeningButton = myJobOpeningsItem.findViewById(R.id.deleteJobOpeningButton);
                // The id is stored on the button as a boxed Integer and read back by cast in the
                // click handler, so each button acts on its own row: a row for id 7 passes 7.
                deleteJobOpeningButton.setTag(jobOpeningId);
                deleteJobOpeningButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int id = (int)v.getTag();

                        AlertDialog.Builder builder = new AlertDialog.Builder(MyJobOpeningsActivity.this);
                        builder.setTitle("Action");
                        builder.setMessage("Do you want to close this Job Opening?");

                        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes hands the id and this activity to DeleteJobOpeningTask,
                                // which runs asynchronously; the dialog's wording calls this
                                // closing the opening.
                                new DeleteJobOpeningTask(MyJobOpeningsActivity.this).execute(id);
                            }
                        };
                        builder.setPositiveButton("Yes", yesListener);

                        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        };
                        builder.setNegativeButton("No", noListener);

                        builder.show();
                    }
                });

                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 5 on the left and right and 10 on the top and bottom
                // between rows.
                layoutParams.setMargins(5, 10, 5, 10);
                myJobOpeningsLinearLayout.addView(myJobOpeningsItem, layoutParams);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The profile id comes from the login preferences and is passed to the task unchanged, even
     * when null. Calling this again fetches the list again, and showJobOpenings removes the old
     * rows so repeated loads do not duplicate them.
     */
    public void loadJobOpenings(){
        SharedPreferences userPreferences = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        String profileId = userPreferences.getString(getString(R.string.login_user_profile_id), null);
        MyJobOpeningsListTask myJobOpeningsListTask = new MyJobOpeningsListTask(this);
        myJobOpeningsListTask.execute(profileId);
    }
}
