/*
 * Serves as the home screen after login: onCreate reads the stored login record, and when no
 * mobile number is saved it hands off to LoginActivity and closes itself. Otherwise it wires the
 * navigation drawer, fills the drawer header and starts NoticeBoardListTask. showNoticeBoard
 * renders up to two notices and, for users whose stored occupation id is "1", starts
 * FetchProfileListTask; checkOfficialProfile prompts for an official profile when its JSON array
 * is empty and attaches the donate button. Logout goes through a confirmation dialog that clears
 * the stored mobile number, the same key onCreate tests, and notice images load off the UI thread
 * through ImageLoadTask.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.core.ui.ExitConfirmListener;
import app.core.ui.StayListener;
import app.net.task.FetchProfileListTask;
import app.net.task.NoticeBoardListTask;

import com.google.android.material.navigation.NavigationView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All login state is read from one private preferences file. The mobile number acts as the
        // logged-in marker, so a null here (never logged in, or cleared by showLogoutDialog) sends
        // the user to the login screen.
        SharedPreferences loginUserPreferences = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        String mobileNo = loginUserPreferences.getString(getString(R.string.login_user_mobile_no),null);

        if (mobileNo == null) {
            Intent loginActivity = new Intent(this, LoginActivity.class);
            startActivity(loginActivity);
            // finish removes this activity so the unwired home screen is not left on the back
            // stack beneath the login screen.
            finish();

        } else {
            Toolbar toolbar = findViewById(R.id.toolbar);
            final DrawerLayout drawerLayout = findViewById(R.id.vellalarDrawerLayout);
            // The toggle links the toolbar to the drawer; the two string resources are the
            // accessibility descriptions for the open and closed states.
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(actionBarDrawerToggle);
            // sync the toggle with the current drawer state
            actionBarDrawerToggle.syncState();
            // turn off the default indicator and show the custom menu icon instead
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            Drawable drawable = getResources().getDrawable(R.drawable.menu_icon);
            actionBarDrawerToggle.setHomeAsUpIndicator(drawable);

            // With the default indicator disabled, the toggle no longer opens the drawer by
            // itself. This listener, set as the toolbar navigation click handler, opens the
            // start-side drawer when it is hidden and closes it when it is visible.
            View.OnClickListener navClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerVisible(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                }
            };
            actionBarDrawerToggle.setToolbarNavigationClickListener(navClickListener);


            NavigationView navigationView = findViewById(R.id.navigationView);
            // A null tint list makes the menu icons show in their own colours instead of the theme
            // tint.
            navigationView.setItemIconTintList(null);

            Menu menu = navigationView.getMenu();
            // Only occupation id "1" keeps the official-profile entry and any other stored value
            // hides it; showNoticeBoard applies the same test before fetching profiles.
            String occupationId = loginUserPreferences.getString(getString(R.string.login_user_occupation_id), null);
            if(!occupationId.equals("1")){
                MenuItem menuItem = menu.findItem(R.id.menu_official_profile);
                menuItem.setVisible(false);
            }

            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    // Every selection is marked checked and closes the drawer before dispatch. The
                    // method returns true for all items, including ids that match no branch.
                    menuItem.setChecked(true);

                    drawerLayout.closeDrawers();


                    if(menuItem.getItemId() == R.id.menu_home){
                        // Starts a fresh MainActivity on top of this one without flags, so
                        // onCreate runs again for the new instance and the notice board is fetched
                        // again.
                        Intent mainActivity = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(mainActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_search){
                        Intent searchProfileActivity = new Intent(MainActivity.this, SearchProfileActivity.class);
                        startActivity(searchProfileActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_post_requirement){
                        Intent postRequirementActivity = new Intent(MainActivity.this, PostRequirementActivity.class);
                        startActivity(postRequirementActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_buyer_leads){
                        Intent buyerLeadsActivity = new Intent(MainActivity.this, BuyerLeadsActivity.class);
                        startActivity(buyerLeadsActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_all_product_leads){
                        Intent allProductLeadsActivity = new Intent(MainActivity.this, AllProductLeadsActivity.class);
                        startActivity(allProductLeadsActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_manage_products){
                        Intent manageProductsActivity = new Intent(MainActivity.this, ManageProductsActivity.class);
                        startActivity(manageProductsActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_general_profile){
                        Intent generalProfileActivity = new Intent(MainActivity.this, GeneralProfileActivity.class);
                        startActivity(generalProfileActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_personal_profile){
                        Intent personalProfileActivity = new Intent(MainActivity.this, PersonalProfileActivity.class);
                        startActivity(personalProfileActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_official_profile){
                        Intent listBusinessProfileActivity = new Intent(MainActivity.this, ListBusinessProfileActivity.class);
                        startActivity(listBusinessProfileActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_thanks_note){
                        Intent listThanksNoteActivity = new Intent(MainActivity.this, ListThanksNoteActivity.class);
                        startActivity(listThanksNoteActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_business_note){
                        Intent listBusinessNoteActivity = new Intent(MainActivity.this, ListBusinessNoteActivity.class);
                        startActivity(listBusinessNoteActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_notice_board){
                        Intent noticeBoardActivity = new Intent(MainActivity.this, NoticeBoardActivity.class);
                        startActivity(noticeBoardActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_contact_admin){
                        Intent contactAdminActivity = new Intent(MainActivity.this, ContactAdminActivity.class);
                        startActivity(contactAdminActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_about){
                        // About and donate open external pages through an ACTION_VIEW intent, so
                        // the system picks the app that handles the link.
                        Intent aboutActivity = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.portal.example/about.html"));
                        startActivity(aboutActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_donate){
                        Intent donateActivity = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.portal.example/donation.html"));
                        startActivity(donateActivity);
                    }
                    else if (menuItem.getItemId() == R.id.menu_share) {

                        // The shared text is a store listing link built from this app's package
                        // name, sent as plain text through a system chooser titled Share.
                        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, "Install Portal app from :  " + shareBody);
                        startActivity(Intent.createChooser(intent, "Share"));
                    }
                    else if (menuItem.getItemId() == R.id.menu_search_jobs) {
                        Intent searchJobActivity = new Intent(MainActivity.this, SearchJobsActivity.class);
                        startActivity(searchJobActivity);
                    }
                    else if (menuItem.getItemId() == R.id.menu_search_resume) {
                        Intent searchResumeActivity = new Intent(MainActivity.this, SearchResumeActivity.class);
                        startActivity(searchResumeActivity);
                    }
                    else if (menuItem.getItemId() == R.id.menu_my_job_openings) {
                        Intent myJobOpeningsActivity = new Intent(MainActivity.this, MyJobOpeningsActivity.class);
                        startActivity(myJobOpeningsActivity);
                    }
                    else if (menuItem.getItemId() == R.id.menu_post_resume) {
                        Intent postResumeActivity = new Intent(MainActivity.this, PostResumeActivity.class);
                        startActivity(postResumeActivity);
                    }
                    else if(menuItem.getItemId() == R.id.menu_logout){
                        // Logout does not end the session here; it only opens the confirmation
                        // dialog.
                        logout(MainActivity.this);
                    }
                    return true;
                }
            });


            // Index 0 is the drawer's first header view, which holds the version, name and id
            // labels.
            View navigationHeader = navigationView.getHeaderView(0);
            TextView versionTextView = navigationHeader.findViewById(R.id.versionTextView);
            versionTextView.setText("Portal - 1.2");

            // Name and profile id come from the same login preferences. A missing profile id
            // prints as "ID - null", because string concatenation turns null into that text.
            String userName = loginUserPreferences.getString(getString(R.string.login_user_name), null);
            String userId = loginUserPreferences.getString(getString(R.string.login_user_profile_id), null);
            TextView userNameTextView = navigationHeader.findViewById(R.id.userNameTextView);
            userNameTextView.setText(userName);
            TextView userIdTextView = navigationHeader.findViewById(R.id.userIdTextView);
            userIdTextView.setText("ID - " + userId);

            // The notice load runs asynchronously and is started last, after the drawer and header
            // are set up.
            NoticeBoardListTask noticeBoardListTask = new NoticeBoardListTask(this);
            noticeBoardListTask.execute();
        }
    }

    @Override
    public void onBackPressed() {

        TextView title = new TextView(this);
// You Can Customise your Title here
        title.setBackgroundDrawable(new ColorDrawable(MainActivity.this.getResources().getColor(R.color.colorYellow)));
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setText(R.string.app_name);

        TextView message = new TextView(this);
        message.setTextSize(16);
        message.setTextColor(MainActivity.this.getResources().getColor(R.color.colorGreen));
        // The leading newline puts a blank line between the custom title and the question.
        message.setText("\n  Do you want to exit from this application?");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCustomTitle(title);
        builder.setView(message);


        DialogInterface.OnClickListener exitAction = new ExitConfirmListener(this);
        builder.setPositiveButton("Yes", exitAction);

        DialogInterface.OnClickListener stayAction = new StayListener(this);
        builder.setNegativeButton("No", stayAction);


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On Yes, only the mobile number is overwritten with null, and the other stored login values
     * stay. commit writes synchronously, so the key is already cleared when LoginActivity starts,
     * and CLEAR_TOP plus finish keep this screen from remaining under it. No just cancels the
     * dialog.
     */
    public final void showLogoutDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.logout));
        builder.setMessage("Do you want to logout?");

        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences loginUserPreferences
                        = MainActivity.this.getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = loginUserPreferences.edit();
                editor.putString(getString(R.string.login_user_mobile_no), null);
                editor.commit();

                Intent loginActivity = new Intent(MainActivity.this, LoginActivity.class);
                loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginActivity);
                finish();
            }
        };
        builder.setPositiveButton("Yes", confirmListener);

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        builder.setNegativeButton("No", cancelListener);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Static entry point that delegates to the given activity's showLogoutDialog; the drawer's
     * logout item passes this activity.
     */
    public static void logout(MainActivity mainActivity) {
        mainActivity.showLogoutDialog();
    }

    /**
     * Expects response to be a JSON array of the user's official profiles. An empty array raises a
     * prompt whose Ok opens BusinessProfileActivity with business profile id 0. The donate button
     * gets its listener after every successful parse, empty or not, but a parse failure skips that
     * and shows the exception message in a toast.
     */
    public void checkOfficialProfile(String response){
        try{
            JSONArray officialProfileArray = new JSONArray(response);
            if(officialProfileArray.length() <= 0){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage("Pls update your Official Profile details");

                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent businessProfileActivity = new Intent(MainActivity.this, BusinessProfileActivity.class);
                        businessProfileActivity.putExtra(getString(R.string.business_profile_id), 0);
                        startActivity(businessProfileActivity);
                    }
                };
                builder.setPositiveButton("Ok", okListener);

                AlertDialog alert = builder.create();
                alert.show();
            }

            Button donateButton = findViewById(R.id.donateButton);
            donateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent donateActivity = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.portal.example/donation.html"));
                    startActivity(donateActivity);
                }
            });

        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the home notice container from a JSON array string, removing existing rows first so
     * repeated calls replace rather than append. A missing key, a bad date or any other exception
     * jumps to the catch: rows already added stay, a toast shows the message, and the profile
     * fetch at the end is skipped.
     */
    public void showNoticeBoard(String response){
        try{
            JSONArray noticeBoardArray = new JSONArray(response);

            LinearLayout noticeBoardLinearLayout = findViewById(R.id.noticeBoardLinearLayout);
            noticeBoardLinearLayout.removeAllViews();

            // The loop still walks the whole array, but rows are built only for indices 0 and 1;
            // with five notices, three iterations do nothing.
            for(int i=0; i<noticeBoardArray.length(); i++){
                // only the first two notices are shown on the home screen
                if(i < 2){
                    // The element is cast to JSONObject, so each array entry must be an object.
                    JSONObject noticeBoard = (JSONObject) noticeBoardArray.get(i);
                    String noticeBoardImageFileName = noticeBoard.getString("notice_board_file_name");
                    String noticeBoardDate = noticeBoard.getString("notice_board_date");
                    String noticeBoardInfo = noticeBoard.getString("notice_board_info");

                    // The server sends year-month-day text. Parsing with this pattern and
                    // formatting with the next one reverses the field order to day-month-year;
                    // both formats use the default locale.
                    SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date noticeDate = serverDateFormat.parse(noticeBoardDate);
                    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    noticeBoardDate = displayDateFormat.format(noticeDate);

                    LayoutInflater layoutInflater = LayoutInflater.from(this);
                    LinearLayout noticeBoardItem = (LinearLayout) layoutInflater.inflate(R.layout.notice_board_item, null);

                    ImageView noticeImageView = noticeBoardItem.findViewById(R.id.noticeImageView);
                    // Rows with an empty file name or the literal text "null" start no download
                    // and keep the layout's default image.
                    if(noticeBoardImageFileName.length() > 0 && !noticeBoardImageFileName.equals("null")) {
                        ImageLoadTask noticeImageLoadTask = new ImageLoadTask(noticeImageView);
                        noticeImageLoadTask.execute(noticeBoardImageFileName);
                    }

                    TextView noticeDateTextView = noticeBoardItem.findViewById(R.id.noticeDateTextView);
                    noticeDateTextView.setText(noticeBoardDate);

                    TextView noticeInfoTextView = noticeBoardItem.findViewById(R.id.noticeInfoTextView);
                    noticeInfoTextView.setText(noticeBoardInfo);



                    // Margins are in pixels: 5 on the left and right and 10 on the top and bottom,
                    // spacing the notice rows apart.
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(5, 10, 5, 10);
                    noticeBoardLinearLayout.addView(noticeBoardItem, layoutParams);
                }
            }

            // After the notices render, users with occupation id "1" also get their profile list
            // fetched by profile id; for every other value this step is skipped.
            SharedPreferences loginUserPreferences = getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
            String occupationId = loginUserPreferences.getString(getString(R.string.login_user_occupation_id), null);
            if(occupationId.equals("1")){

                String profileId = loginUserPreferences.getString(getString(R.string.login_user_profile_id), null);

                FetchProfileListTask profileListTask = new FetchProfileListTask(this);
                profileListTask.execute(profileId);
            }



        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one image per instance into the given view: doInBackground downloads and decodes off
     * the UI thread, and onPostExecute assigns the result on the UI thread. As an inner class it
     * reads the image_url string resource through the enclosing activity.
     */
    public class ImageLoadTask extends AsyncTask {

        public ImageView imageView;

        public ImageLoadTask(ImageView imageView){
            this.imageView = imageView;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Bitmap bitmap = null;
            String urlString = objects[0].toString();
            // The argument is a bare file name appended to the image_url resource. Only spaces are
            // then encoded, so the file name "a b.jpg" becomes the base followed by "a%20b.jpg".
            urlString = getString(R.string.image_url) + urlString;
            if(urlString != null && urlString.trim().length() > 0){
                try{
                    URL url = new URL(urlString.replaceAll(" ", "%20"));
                    URLConnection connection = url.openConnection();
                    // The read timeout is 100000 ms, that is 100 seconds; no connect timeout is
                    // set here.
                    connection.setReadTimeout(100000);
                    InputStream inputStream = connection.getInputStream();
                    try{
                        // decodeStream returns null for data it cannot decode, and the finally
                        // block closes the stream whether decoding succeeds or throws.
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    finally{
                        inputStream.close();
                    }
                }
                catch(Exception e){
                    e.getStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object bitmap){
            // A null result, from a failed download or undecodable data, leaves the view's current
            // image unchanged.
            if(bitmap != null){
                imageView.setImageBitmap((Bitmap) bitmap);
            }
        }
    }
}
