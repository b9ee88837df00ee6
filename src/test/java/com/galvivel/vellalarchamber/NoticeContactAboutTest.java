/*
 * Robolectric tests for the notice board, the contact-admin form and two screens that only show a
 * heading, all run through the base class's login, open, settle and dialog helpers. Each test logs
 * in before opening a screen, then reads views directly. The contact tests go through fill, which
 * types the three fields, clicks submit and settles, so any field error or server alert already
 * exists when the assertions run. Stopping the test server produces the failure path: the same
 * form then shows the error_message string and starts nothing.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticeContactAboutTest extends AppTestBase {

    @Test
    public void noticeBoardShowsEveryNoticeNewestFirstWithItsImage() {
        login("1", "1", "9876500001", "Ravi Kumar");
        NoticeBoardActivity board = open(NoticeBoardActivity.class, null);

        LinearLayout list = board.findViewById(R.id.noticeBoardLinearLayout);
        // One row per notice. The table below fixes their order, newest date first.
        assertEquals(3, list.getChildCount());
        String[][] shown = {
                {"10-05-2024", "Monthly members meet on 18 May at the chamber hall."},
                {"02-04-2024", "The chamber office stays closed on 14 April."},
                {"15-03-2024", "Minutes of the annual general body meeting are with the secretary."}};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i][0], text(list.getChildAt(i).findViewById(R.id.noticeDateTextView)));
            assertEquals(shown[i][1], text(list.getChildAt(i).findViewById(R.id.noticeInfoTextView)));
        }
        // Only the first notice has an image. Checking that the bitmap is 64 wide and that its
        // centre pixel at (32, 32) has the expected colour proves the served image was actually
        // decoded into the view.
        Bitmap image = ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.noticeImageView)).getDrawable()).getBitmap();
        assertEquals(64, image.getWidth());
        assertEquals(Color.rgb(0x1E, 0x78, 0x50), image.getPixel(32, 32)); // stubs/notice.png is solid green
        // A notice without an image leaves its ImageView with no drawable at all, not a default
        // picture.
        assertNull(((ImageView) list.getChildAt(1).findViewById(R.id.noticeImageView)).getDrawable());
    }

    @Test
    public void contactAdminSendsTheMessageAndOkOpensMain() {
        login("2", "2", "9876500002", "Meena Sundaram");
        ContactAdminActivity form = fill("Meena", "Membership", "Please renew my card.");

        // fill has already settled, so the server's success alert is showing by this point.
        assertEquals("Message sent to admin successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // OK on the success alert launches MainActivity, and nextStarted reads the intent the form
        // started.
        assertEquals(MainActivity.class.getName(), nextStarted(form).getComponent().getClassName());
    }

    @Test
    public void contactFormAsksForEachFieldInTurnAndAFailureOnlyClosesTheDialog() {
        login("2", "2", "9876500002", "Meena Sundaram");
        // Each case leaves exactly one field blank: one space, empty, or two spaces.
        // Whitespace-only input must therefore count as missing.
        String[][] cases = {{" ", "s", "m"}, {"n", "", "m"}, {"n", "s", "  "}};
        String[] errors = {"Pls enter Name", "Pls enter Subject", "Pls enter Message"};
        for (int i = 0; i < 3; i++) {
            ContactAdminActivity form = fill(cases[i][0], cases[i][1], cases[i][2]);
            EditText[] fields = {form.findViewById(R.id.nameEditText), form.findViewById(R.id.subjectEditText),
                    form.findViewById(R.id.messageEditText)};
            for (int f = 0; f < 3; f++) {
                CharSequence error = fields[f].getError();
                // Only field i carries an error and the other two carry none, so the form stops at
                // the first problem instead of flagging every blank field.
                assertEquals(f == i ? errors[i] : null, error == null ? null : error.toString());
                // The flagged field is also the one given focus.
                assertEquals(f == i, fields[f].hasFocus());
            }
            // No dialog appears for an invalid form, which shows that no request went out.
            assertNull(ShadowDialog.getLatestDialog());
        }

        server.stop();
        ContactAdminActivity form = fill("Meena", "Membership", "Please renew my card.");
        // A valid form sent while the server is down gets the generic error_message in an alert.
        assertEquals(form.getString(R.string.error_message), alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(alert().isShowing());
        // After that failure, OK only dismisses the alert and launches no other screen.
        assertNull(nextStarted(form));
    }

    @Test
    public void aboutAndManageProductsShowTheirHeading() {
        login("1", "1", "9876500001", "Ravi Kumar");
        assertEquals("About VCC", heading(open(AboutVCCActivity.class, null)));
        assertEquals("Manage Products", heading(open(ManageProductsActivity.class, null)));
    }

    private static ContactAdminActivity fill(String name, String subject, String message) {
        ContactAdminActivity form = open(ContactAdminActivity.class, null);
        ((EditText) form.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) form.findViewById(R.id.subjectEditText)).setText(subject);
        ((EditText) form.findViewById(R.id.messageEditText)).setText(message);
        form.findViewById(R.id.submitButton).performClick();
        // settle lets the submit's background request and its dialog finish before the caller
        // reads anything.
        settle();
        return form;
    }

    private static String heading(AppCompatActivity activity) {
        // Expects the action bar's custom view to be a LinearLayout whose first child is the title
        // TextView; any other layout fails with ClassCastException.
        return text(((LinearLayout) activity.getSupportActionBar().getCustomView()).getChildAt(0));
    }

    private static String text(Object view) {
        // Takes Object so that findViewById and getChildAt results can be passed in without a cast
        // at each call site.
        return ((TextView) view).getText().toString();
    }
}
