/*
 * Drives the home screen as a logged-in member: the drawer header and notice board, the drawer's
 * entries and the screens or pages they start, the official-profile prompt that depends on the
 * member's occupation and profile, and the exit and logout dialogs. The static helpers open home,
 * reach the drawer menu and finish the drawer's slide, each settling so server results are in
 * place before the checks run.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static MainActivity home() {
        MainActivity main = open(MainActivity.class, null);
        // open() has already settled once; this extra pass lets anything posted after its last
        // check finish too.
        settle();
        return main;
    }

    public static Menu drawerMenu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.navigationView)).getMenu();
    }

    public static void openDrawerEntry(MainActivity main, int id) {
        // Runs the entry's action as a tap would, with flags 0; the intent it starts is then read
        // with nextStarted.
        drawerMenu(main).performIdentifierAction(id, 0);
        settle();
    }

    /** Robolectric draws no frames: the clock moves past the slide and one frame's scroll step runs. */
    public static void finishSlide(DrawerLayout drawerLayout) {
        // Idling for a second moves the looper clock past the slide's duration; computeScroll then
        // brings the drawer to its end position, and the last idle runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsMemberNoticesAndOpensDrawerScreens() {
        login("1", "1", "9876500001", "Ravi Kumar");
        MainActivity main = home();

        NavigationView navigationView = main.findViewById(R.id.navigationView);
        // The header shows the stored profile id after "ID - ", so "1" becomes "ID - 1".
        assertEquals("Ravi Kumar", text(navigationView.getHeaderView(0), R.id.userNameTextView));
        assertEquals("ID - 1", text(navigationView.getHeaderView(0), R.id.userIdTextView));

        // the seed's three notices, newest first: only two show, the first with its image
        LinearLayout notices = main.findViewById(R.id.noticeBoardLinearLayout);
        assertEquals(2, notices.getChildCount());
        assertEquals("10-05-2024", text(notices.getChildAt(0), R.id.noticeDateTextView));
        assertEquals("Monthly members meet on 18 May at the chamber hall.", text(notices.getChildAt(0), R.id.noticeInfoTextView));
        assertNotNull(((ImageView) notices.getChildAt(0).findViewById(R.id.noticeImageView)).getDrawable());
        assertEquals("02-04-2024", text(notices.getChildAt(1), R.id.noticeDateTextView));
        assertNull(((ImageView) notices.getChildAt(1).findViewById(R.id.noticeImageView)).getDrawable());
        // Ravi has an official profile: no prompt (the last dialog is the list's progress), and the entry stays
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(drawerMenu(main).findItem(R.id.menu_official_profile).isVisible());

        // the toolbar's menu icon opens the drawer and closes it again
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        DrawerLayout drawerLayout = main.findViewById(R.id.vellalarDrawerLayout);
        ImageButton menuIcon = null;
        // Keeps the last ImageButton among the toolbar's children; if there is none, performClick
        // below throws NullPointerException.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                menuIcon = (ImageButton) toolbar.getChildAt(i);
            }
        }
        menuIcon.performClick();
        finishSlide(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        menuIcon.performClick();
        finishSlide(drawerLayout);
        // isDrawerVisible is stricter than a negated isDrawerOpen: it turns false only once the
        // drawer is fully off screen.
        assertFalse(drawerLayout.isDrawerVisible(Gravity.START));

        // entries and screens are matched by index, so an entry added to one array needs its
        // screen at the same place in the other; the Home entry starts MainActivity again.
        int[] entries = {R.id.menu_home, R.id.menu_search, R.id.menu_post_requirement, R.id.menu_buyer_leads,
                R.id.menu_all_product_leads, R.id.menu_manage_products, R.id.menu_general_profile,
                R.id.menu_personal_profile, R.id.menu_official_profile, R.id.menu_thanks_note,
                R.id.menu_business_note, R.id.menu_notice_board, R.id.menu_contact_admin,
                R.id.menu_search_jobs, R.id.menu_search_resume, R.id.menu_my_job_openings, R.id.menu_post_resume};
        Class<?>[] screens = {MainActivity.class, SearchProfileActivity.class, PostRequirementActivity.class,
                BuyerLeadsActivity.class, AllProductLeadsActivity.class, ManageProductsActivity.class,
                GeneralProfileActivity.class, PersonalProfileActivity.class, ListBusinessProfileActivity.class,
                ListThanksNoteActivity.class, ListBusinessNoteActivity.class, NoticeBoardActivity.class,
                ContactAdminActivity.class, SearchJobsActivity.class, SearchResumeActivity.class,
                MyJobOpeningsActivity.class, PostResumeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // nextStarted removes each intent as it is read, so every round sees only what its own
            // entry started.
            openDrawerEntry(main, entries[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        openDrawerEntry(main, R.id.menu_about);
        assertEquals("https://www.portal.example/about.html", nextStarted(main).getDataString());
        openDrawerEntry(main, R.id.menu_donate);
        assertEquals("https://www.portal.example/donation.html", nextStarted(main).getDataString());
        // The home screen's donate button opens the same page as the drawer entry.
        main.findViewById(R.id.donateButton).performClick();
        assertEquals("https://www.portal.example/donation.html", nextStarted(main).getDataString());
        openDrawerEntry(main, R.id.menu_share);
        // The started intent is the chooser; the ACTION_SEND intent it offers travels in its
        // EXTRA_INTENT, with install text that ends in the app's package name.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Install Portal app from :  https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void officialProfileIsAskedOnlyOfBusinessMembersWithoutOne() {
        // occupation 1 with no official profile: asked to fill one in, Ok opens a new one
        login("3", "1", "9876500003", "Kavin Raj");
        MainActivity main = home();
        // A member of occupation 1 without an official profile gets this prompt as soon as home
        // settles.
        assertEquals("Pls update your Official Profile details", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent next = nextStarted(main);
        assertEquals(BusinessProfileActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the 0 the prompt sends for a new
        // profile.
        assertEquals(0, next.getIntExtra(main.getString(R.string.business_profile_id), -1));
        assertTrue(drawerMenu(main).findItem(R.id.menu_official_profile).isVisible());

        // other occupations: no official profile entry, and no list is fetched (the only dialog
        // shown is the notice board's progress)
        login("2", "2", "9876500002", "Meena Sundaram");
        // Clears the dialogs recorded so far, so the count below covers only this second home
        // screen.
        ShadowDialog.reset();
        main = home();
        assertFalse(drawerMenu(main).findItem(R.id.menu_official_profile).isVisible());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backAsksBeforeLeavingAndLogoutForgetsTheMember() {
        login("1", "1", "9876500001", "Ravi Kumar");
        MainActivity main = home();

        main.onBackPressed();
        // The exit prompt is a custom view whose first child holds the text, which begins with a
        // newline and two spaces.
        ViewGroup custom = alert().findViewById(androidx.appcompat.R.id.custom);
        assertEquals("\n  Do you want to exit from this application?", ((TextView) custom.getChildAt(0)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Negative dismisses the dialog and the activity keeps running; positive on a new prompt
        // finishes it.
        assertFalse(alert().isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());

        // The finished activity is left behind, and a fresh home is opened for the logout path.
        main = home();
        openDrawerEntry(main, R.id.menu_logout);
        assertEquals("Do you want to logout?", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        Context context = main.getApplicationContext();
        // Logout clears the stored member, so the mobile number key reads back as null.
        assertNull(context.getSharedPreferences(context.getString(R.string.login_user), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.login_user_mobile_no), null));
    }
}
