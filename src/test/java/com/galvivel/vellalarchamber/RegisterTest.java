/*
 * Registration tests built around the FORM table, which both fills the screen and lists its checks
 * in the order the screen makes them. register opens the screen and settles so that server-loaded
 * spinners are ready. set writes either a spinner position or a text value, and submit clicks
 * Register and returns whichever message appears first: a field error, a toast, or the dialog
 * text. Other tests reuse these static helpers and FORM. The tests cover a successful sign-up that
 * leaves the account inactive, each missing entry in turn, and every server answer, including a
 * stopped server.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import app.net.task.RegisterTask;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

    /** The form's fields in the order it checks them: field, value (text or spinner position), message when empty. */
    public static final Object[][] FORM = {
            {R.id.nameEditText, "Asha Devi", "Pls enter Name"},
            {R.id.mobileNoEditText, "9876500099", "Pls enter Mobile Number"},
            {R.id.occupationSpinner, 2, "Pls select Occupation"},
            {R.id.pincodeEditText, "600002", "Pls enter Pincode"},
            {R.id.casteSpinner, 1, "Pls select Caste"},
            {R.id.subCasteSpinner, 2, "Pls select Sub Caste"},
            {R.id.referredNameEditText, "Ravi Kumar", "Pls enter Referred By Name"},
            {R.id.referredMobileNoEditText, "9876500001", "Pls enter Referred By Mobile Number"},
            {R.id.passwordEditText, "asha123", "Pls enter Password"},
            {R.id.confirmPasswordEditText, "asha123", "Pls enter Confirmn Password"},
    };

    public static RegisterActivity register(Intent intent) {
        RegisterActivity activity = open(RegisterActivity.class, intent);
        // Settling after opening lets the spinner lists load before tests count or select items in
        // them.
        settle();
        return activity;
    }

    public static void set(RegisterActivity activity, int id, Object value) {
        View view = activity.findViewById(id);
        if (view instanceof Spinner) {
            ((Spinner) view).setSelection((Integer) value);
            // Settling after a spinner change lets dependent lists reload. Sub-caste position 2 is
            // only valid once caste 1's four entries have loaded.
            settle();
        } else {
            ((EditText) view).setText((String) value);
        }
    }

    public static RegisterActivity fill(RegisterActivity activity) {
        // Rows are applied in FORM order, so caste is set and settled before sub-caste.
        for (Object[] row : FORM) {
            set(activity, (Integer) row[0], row[1]);
        }
        ((CheckBox) activity.findViewById(R.id.termsCheckBox)).setChecked(true);
        return activity;
    }

    /** Clicks Register; the field error or toast it gives, or the server's dialog message. */
    public static String submit(RegisterActivity activity) {
        // Resetting toasts keeps a toast from an earlier submit from being read as this submit's
        // answer.
        ShadowToast.reset();
        activity.findViewById(R.id.registerButton).performClick();
        settle();
        // Field errors are looked for first, in FORM order. Spinner rows are skipped because their
        // checks show toasts.
        for (Object[] row : FORM) {
            View view = activity.findViewById((Integer) row[0]);
            if (view instanceof EditText && ((EditText) view).getError() != null) {
                return ((EditText) view).getError().toString();
            }
        }
        // With no field error and no toast, the answer is taken from the alert, so a submit that
        // shows nothing fails inside alertMessage.
        return ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast() : alertMessage();
    }

    @Test
    public void newMemberRegistersAndStartsInactive() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.registerButton).performClick();
        RegisterActivity activity = register(nextStarted(login));
        // Occupation offers five entries with Farming at position 4, and caste offers three.
        assertEquals(5, ((Spinner) activity.findViewById(R.id.occupationSpinner)).getCount());
        assertEquals("Farming", ((Spinner) activity.findViewById(R.id.occupationSpinner)).getItemAtPosition(4).toString());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.casteSpinner)).getCount());
        set(activity, R.id.casteSpinner, 1);
        Spinner subCastes = activity.findViewById(R.id.subCasteSpinner);
        // Caste 1 gives four sub-castes and caste 2 gives two, so each caste change replaces the
        // list instead of appending to it.
        assertEquals(4, subCastes.getCount());
        assertEquals("Kongu Vellalar", subCastes.getItemAtPosition(2).toString());
        set(activity, R.id.casteSpinner, 2);
        assertEquals(2, subCastes.getCount());

        fill(activity);
        assertEquals("Registration done successfully, pls contact admin to activate your account.", submit(activity));
        press(DialogInterface.BUTTON_POSITIVE);
        // OK on the success dialog returns to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        login = open(LoginActivity.class, null);
        LoginTest.login(login, "9876500099", "asha123");
        // The new account starts inactive: logging in with its mobile number and password gets the
        // not-active message.
        assertEquals("Login Id is not active, pls contact admin.", alertMessage());
    }

    @Test
    public void formFlagsEachMissingEntryInTurn() {
        RegisterActivity activity = register(null);
        for (Object[] row : FORM) {
            // Each submit reports the current row's message, and only then is that row filled.
            // This proves each check passes once its own field is set, in exactly the order of
            // FORM.
            assertEquals(row[2], submit(activity));
            set(activity, (Integer) row[0], row[1]);
        }
        set(activity, R.id.confirmPasswordEditText, "asha124");
        // With every field filled, the password match is checked next, and the terms checkbox
        // comes last.
        assertEquals("Password and Confirm Password should be same.", submit(activity));
        set(activity, R.id.confirmPasswordEditText, "asha123");
        assertEquals("Pls check the Terms and Conditions.", submit(activity));

        activity.findViewById(R.id.termsConditionsTextView).performClick();
        // Tapping the terms text shows the terms_text string in a dialog.
        assertEquals(activity.getString(R.string.terms_text), alertMessage());
    }

    @Test
    public void eachServerAnswerShowsItsDialog() throws Exception {
        RegisterActivity activity = fill(register(null));
        set(activity, R.id.mobileNoEditText, "9876500002");
        // A mobile number that is already registered gets the server's already-registered dialog.
        assertEquals("Given Mobile Number already registered, pls login.", submit(activity));
        press(DialogInterface.BUTTON_POSITIVE);

        set(activity, R.id.mobileNoEditText, "9876500099");
        set(activity, R.id.referredMobileNoEditText, "9876500098");
        // A referrer mobile number the server does not know gets its own dialog.
        assertEquals("Given Reference Mobile Number not exists in our database, pls provide valid number.", submit(activity));
        press(DialogInterface.BUTTON_POSITIVE);

        // a record the server cannot take (no mobile number) is answered "Invalid"
        new RegisterTask(activity).execute(new JSONObject(), new JSONObject());
        // Running the task directly with two empty JSON objects bypasses the form's checks. The
        // server rejects that record and the screen shows error_message.
        settle();
        assertEquals(activity.getString(R.string.error_message), alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        // a request that fails is no registration either
        server.stop();
        set(activity, R.id.referredMobileNoEditText, "9876500001");
        // With the server stopped, a valid form also ends in error_message.
        assertEquals(activity.getString(R.string.error_message), submit(activity));
        press(DialogInterface.BUTTON_POSITIVE);
        // After that failed request, OK starts no screen.
        assertNull(nextStarted(activity));
    }
}
