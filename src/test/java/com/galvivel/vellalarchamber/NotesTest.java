/*
 * Drives the business-note and thanks-note list screens through their dialog fragments. It covers
 * adding, editing and deleting a note, the value, date and company checks, and the conversion
 * between the dialogs' day-month-year text and the rows' zero-padded dates. Each dialog is found
 * by its fragment tag after a settle, and its fields are reached through the fragment's
 * dialogView. The private helpers type, submit, error and deleteFirst act on that view; each
 * submit settles and confirms the status alert that follows.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.listeners.AddBusinessNoteDialogFragment;
import app.listeners.AddThanksNoteDialogFragment;
import app.listeners.ThanksNoteDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NotesTest extends AppTestBase {

    @Test
    public void businessNoteIsAddedEditedAndDeletedFromItsScreen() {
        login("1", "1", "9876500001", "Ravi Kumar");
        ListBusinessNoteActivity activity = open(ListBusinessNoteActivity.class, null);
        LinearLayout list = activity.findViewById(R.id.businessNoteLinearLayout);
        // Each test starts with its own server, so the list is empty.
        assertEquals(0, list.getChildCount());

        activity.findViewById(R.id.addBusinessNoteButton).performClick();
        View add = this.<AddBusinessNoteDialogFragment>dialog(activity, "add_business_note_dialog").dialogView;
        // The add dialog fills in the member's name and today's date and leaves the value empty,
        // so texts joins them with two spaces in the middle.
        assertEquals("Ravi Kumar  " + new SimpleDateFormat("d-M-yyyy", Locale.ROOT).format(new Date()),
                texts(add, R.id.loginNameEditText, R.id.businessNoteValueEditText, R.id.businessNoteDateEditText));
        // This helper presses Submit itself, so the empty value is refused before the fields below
        // are typed.
        assertEquals("Pls enter Approx Business Value", error(add, R.id.businessNoteValueEditText));
        type(add, R.id.businessNoteValueEditText, "2500", R.id.businessNoteDateEditText, "7-4-2024",
                R.id.mobileNoEditText, "9000000001", R.id.nameEditText, "Arun", R.id.companyNameEditText, "Arun Traders");
        submit(add, "Business Note updated successfully.");
        // A successful submit removes the fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("add_business_note_dialog"));
        // The row shows the value with two decimals and the date zero-padded, so 2500 becomes
        // 2500.00.
        assertEquals("Ravi Kumar 2500.00 07-04-2024", row(list, 0));

        list.getChildAt(0).performClick();
        View edit = this.<AddBusinessNoteDialogFragment>dialog(activity, "edit_business_note_dialog").dialogView;
        // The edit dialog shows the stored value with one decimal, 2500.0, unlike the row.
        assertEquals("2500.0 07-04-2024 9000000001 Arun Arun Traders", texts(edit, R.id.businessNoteValueEditText,
                R.id.businessNoteDateEditText, R.id.mobileNoEditText, R.id.nameEditText, R.id.companyNameEditText));
        type(edit, R.id.businessNoteValueEditText, "3000");
        submit(edit, "Business Note updated successfully.");
        // Editing replaces the row rather than adding one.
        assertEquals(1, list.getChildCount());
        assertEquals("Ravi Kumar 3000.00 07-04-2024", row(list, 0));

        deleteFirst(list, R.id.deleteBusinessNoteButton, "Business Note deleted successfully.");
    }

    @Test
    public void thanksNoteIsAddedEditedAndDeletedFromItsScreen() {
        login("1", "1", "9876500001", "Ravi Kumar");
        ListThanksNoteActivity activity = open(ListThanksNoteActivity.class, null);
        LinearLayout list = activity.findViewById(R.id.thanksNoteLinearLayout);

        activity.findViewById(R.id.addThanksNoteButton).performClick();
        // Adding and editing a thanks note use different fragment classes under their own tags.
        View add = this.<ThanksNoteDialogFragment>dialog(activity, "add_thanks_note_dialog").dialogView;
        ((Spinner) add.findViewById(R.id.companySpinner)).setSelection(1);
        type(add, R.id.thanksNoteValueEditText, "1200.5", R.id.thanksNoteDateEditText, "15-8-2024",
                R.id.mobileNoEditText, "9876500002", R.id.nameEditText, "Meena");
        submit(add, "Thanks Note added successfully.");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("add_thanks_note_dialog"));
        // 1200.5 reads 1200.50 in the row and stays 1200.5 in the edit dialog.
        assertEquals("Ravi Kumar 1200.50 15-08-2024", row(list, 0));

        list.getChildAt(0).performClick();
        View edit = this.<AddThanksNoteDialogFragment>dialog(activity, "edit_thanks_note_dialog").dialogView;
        Spinner company = edit.findViewById(R.id.companySpinner);
        // The edit dialog preselects the saved company.
        assertEquals("Kumar Textiles", company.getSelectedItem().toString());
        company.setSelection(0);
        edit.findViewById(R.id.submitButton).performClick();
        // Position 0 is refused by a toast with no server call, so no settle is needed before
        // reading it.
        assertEquals("Pls select Company", ShadowToast.getTextOfLatestToast());
        company.setSelection(1);
        assertEquals("1200.5 15-08-2024 9876500002 Meena", texts(edit, R.id.thanksNoteValueEditText,
                R.id.thanksNoteDateEditText, R.id.mobileNoEditText, R.id.nameEditText));
        type(edit, R.id.thanksNoteValueEditText, "1500");
        submit(edit, "Thanks Note updated successfully.");
        assertEquals(1, list.getChildCount());
        assertEquals("Ravi Kumar 1500.00 15-08-2024", row(list, 0));

        deleteFirst(list, R.id.deleteThanksNoteButton, "Thanks Note deleted successfully.");
    }

    /** The value and date checks of both note dialogs, and the company rule of occupation "1". */
    @Test
    public void noteDialogsCheckValueDateAndForOccupationOneTheCompany() {
        login("1", "1", "9876500001", "Ravi Kumar");
        ListBusinessNoteActivity businessNotes = open(ListBusinessNoteActivity.class, null);
        businessNotes.findViewById(R.id.addBusinessNoteButton).performClick();
        View business = this.<AddBusinessNoteDialogFragment>dialog(businessNotes, "add_business_note_dialog").dialogView;
        type(business, R.id.businessNoteValueEditText, " ");
        assertEquals("Pls enter Approx Business Value", error(business, R.id.businessNoteValueEditText));
        type(business, R.id.businessNoteValueEditText, "10", R.id.businessNoteDateEditText, "");
        // An empty date is refused only after the value is filled, so the value is checked before
        // the date.
        assertEquals("Pls enter Date", error(business, R.id.businessNoteDateEditText));

        ListThanksNoteActivity thanksNotes = open(ListThanksNoteActivity.class, null);
        thanksNotes.findViewById(R.id.addThanksNoteButton).performClick();
        View thanks = this.<ThanksNoteDialogFragment>dialog(thanksNotes, "add_thanks_note_dialog").dialogView;
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.companyLayout).getVisibility());
        thanks.findViewById(R.id.submitButton).performClick();
        // An untouched dialog is refused on the company first, so that check comes before value
        // and date.
        assertEquals("Pls select Company", ShadowToast.getTextOfLatestToast());
        ((Spinner) thanks.findViewById(R.id.companySpinner)).setSelection(1);
        type(thanks, R.id.thanksNoteValueEditText, "");
        assertEquals("Pls enter Approx Business Value", error(thanks, R.id.thanksNoteValueEditText));
        type(thanks, R.id.thanksNoteValueEditText, "10", R.id.thanksNoteDateEditText, "");
        assertEquals("Pls enter Date", error(thanks, R.id.thanksNoteDateEditText));
        // None of the refused submits added a row.
        assertEquals(0, ((LinearLayout) thanksNotes.findViewById(R.id.thanksNoteLinearLayout)).getChildCount());

        // A member of occupation "1" without an official profile has only the placeholder to choose.
        login("3", "1", "9876500003", "Kavin Raj");
        ListThanksNoteActivity kavins = open(ListThanksNoteActivity.class, null);
        kavins.findViewById(R.id.addThanksNoteButton).performClick();
        View kavin = this.<ThanksNoteDialogFragment>dialog(kavins, "add_thanks_note_dialog").dialogView;
        // The spinner holds only its placeholder, so no choice can satisfy the company check.
        assertEquals(1, ((Spinner) kavin.findViewById(R.id.companySpinner)).getCount());
        type(kavin, R.id.thanksNoteValueEditText, "10");
        // Clears earlier toasts so that the one read next comes from this submit.
        ShadowToast.reset();
        kavin.findViewById(R.id.submitButton).performClick();
        assertEquals("Pls select Company", ShadowToast.getTextOfLatestToast());

        // Other occupations have no company section and need no company.
        login("2", "2", "9876500002", "Meena Sundaram");
        ListThanksNoteActivity meenas = open(ListThanksNoteActivity.class, null);
        meenas.findViewById(R.id.addThanksNoteButton).performClick();
        View meena = this.<ThanksNoteDialogFragment>dialog(meenas, "add_thanks_note_dialog").dialogView;
        assertEquals(View.GONE, meena.findViewById(R.id.companyLayout).getVisibility());
        type(meena, R.id.thanksNoteValueEditText, "75");
        submit(meena, "Thanks Note added successfully.");
        // The date is left at its default of today, so only the name and value part of the row is
        // checked.
        assertTrue(row((LinearLayout) meenas.findViewById(R.id.thanksNoteLinearLayout), 0).startsWith("Meena Sundaram 75.00 "));
    }

    /** The dialogs show d-m-y and the picker writes it unpadded; the server gets y-m-d and the list turns it back. */
    @Test
    public void datesArePickedAsDayMonthYearAndSavedAsYearMonthDay() {
        login("1", "1", "9876500001", "Ravi Kumar");
        ListBusinessNoteActivity activity = open(ListBusinessNoteActivity.class, null);
        activity.findViewById(R.id.addBusinessNoteButton).performClick();
        View add = this.<AddBusinessNoteDialogFragment>dialog(activity, "add_business_note_dialog").dialogView;
        type(add, R.id.businessNoteValueEditText, "500", R.id.businessNoteDateEditText, "3-1-2025");
        submit(add, "Business Note updated successfully.");
        LinearLayout list = activity.findViewById(R.id.businessNoteLinearLayout);
        // Typed unpadded as day-month-year, the date comes back zero-padded in the row.
        assertEquals("03-01-2025", ((TextView) list.getChildAt(0).findViewById(R.id.businessNoteDateTextView)).getText().toString());

        list.getChildAt(0).performClick();
        View edit = this.<AddBusinessNoteDialogFragment>dialog(activity, "edit_business_note_dialog").dialogView;
        EditText date = edit.findViewById(R.id.businessNoteDateEditText);
        date.performClick();
        // The date field opens an androidx AlertDialog, as alert() requires, and the DatePicker
        // inside it is found by walking its views.
        DatePicker picker = find(alert().getWindow().getDecorView(), DatePicker.class);
        // DatePicker months start at 0, so the first month shows as 0.
        assertEquals("3 0 2025", picker.getDayOfMonth() + " " + picker.getMonth() + " " + picker.getYear());
        picker.updateDate(2025, 10, 9);
        press(AlertDialog.BUTTON_POSITIVE);
        // Month 10 from updateDate is the eleventh month, so the field gets day 9 and month 11,
        // unpadded.
        assertEquals("9-11-2025", date.getText().toString());
        submit(edit, "Business Note updated successfully.");
        assertEquals("09-11-2025", ((TextView) list.getChildAt(0).findViewById(R.id.businessNoteDateTextView)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private <F extends DialogFragment> F dialog(AppCompatActivity activity, String tag) {
        // Settles first so the fragment transaction and any load it starts have run; the result is
        // null if no fragment has the tag.
        settle();
        // The unchecked cast takes whatever type the caller names, so a wrong type fails only
        // where the result is used.
        return (F) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Sets fields as a user types them: id, text, id, text... */
    private static void type(View dialogView, Object... idsAndTexts) {
        // An odd count throws ArrayIndexOutOfBoundsException on the missing text; an id that is
        // not on an EditText throws ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) dialogView.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String texts(View root, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // The space is skipped while the builder is still empty, so an empty first field loses
            // its separator; empty later fields still add one, giving a double space.
            text.append(text.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        }
        return text.toString();
    }

    /** The name, value and date a list row shows. */
    private static String row(LinearLayout list, int index) {
        // A row's first child holds the name, value and date as its first three views.
        ViewGroup texts = (ViewGroup) ((ViewGroup) list.getChildAt(index)).getChildAt(0);
        return texts(texts, texts.getChildAt(0).getId(), texts.getChildAt(1).getId(), texts.getChildAt(2).getId());
    }

    /** Presses Submit, expects the Status message and confirms it. */
    private static void submit(View dialogView, String message) {
        dialogView.findViewById(R.id.submitButton).performClick();
        settle();
        assertEquals(message, alertMessage());
        // Confirming settles, so the list is refreshed before the caller's next assertion.
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Deletes the first row through its delete button and expects the list empty again. */
    private static void deleteFirst(LinearLayout list, int deleteButton, String message) {
        list.getChildAt(0).findViewById(deleteButton).performClick();
        assertEquals("Do you want to delete?", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(message, alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // The list must hold exactly one row, since the check after the delete expects it to be
        // empty.
        assertEquals(0, list.getChildCount());
    }

    /** Presses Submit and returns the error the field then shows. */
    private static String error(View dialogView, int field) {
        // Unlike AppTestBase.error, this presses Submit first and settles before reading the
        // field.
        dialogView.findViewById(R.id.submitButton).performClick();
        settle();
        CharSequence error = ((EditText) dialogView.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Searches depth-first, checking a view before its children, and returns the first match
        // or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
