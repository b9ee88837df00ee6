/*
 * Logs in through the real login screen against the stub server and checks what a success stores
 * and starts, the field and server refusals, and the forgotten-password screen's email checks. The
 * login helper here takes the activity, so it overloads AppTestBase.login, which writes the stored
 * member directly instead of going through the screen.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;

/** Login and the forgotten password, both from the login screen. */
public class LoginTest extends AppTestBase {

    public static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Types the mobile number and password and clicks Login; the field error, if any. */
    public static String login(LoginActivity activity, String mobileNo, String password) {
        field(activity, R.id.mobileNoEditText).setText(mobileNo);
        field(activity, R.id.passwordEditText).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        settle();
        CharSequence error = field(activity, R.id.mobileNoEditText).getError();
        // The mobile number error wins when both fields have one; null means neither field was
        // refused, which can still end in an alert.
        error = error != null ? error : field(activity, R.id.passwordEditText).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void memberLogsInAndReachesHome() {
        LoginActivity activity = open(LoginActivity.class, null);
        assertNull(login(activity, "9876500001", "ravi123"));

        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // A successful login finishes the login screen after starting home.
        assertTrue(activity.isFinishing());
        SharedPreferences stored = activity.getSharedPreferences(activity.getString(R.string.login_user), Context.MODE_PRIVATE);
        // These are the same four keys AppTestBase.login writes, so tests that skip this screen
        // see the same stored member.
        assertEquals("1", stored.getString(activity.getString(R.string.login_user_profile_id), null));
        assertEquals("1", stored.getString(activity.getString(R.string.login_user_occupation_id), null));
        assertEquals("9876500001", stored.getString(activity.getString(R.string.login_user_mobile_no), null));
        assertEquals("Ravi Kumar", stored.getString(activity.getString(R.string.login_user_name), null));
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordInactiveMemberAndNoServer() {
        LoginActivity activity = open(LoginActivity.class, null);
        // A lone space is refused as an empty mobile number, so the value is trimmed before the
        // check.
        assertEquals("Pls enter Mobile Number", login(activity, " ", "ravi123"));
        assertEquals("Pls enter Password", login(activity, "9876500001", ""));

        // A wrong password passes the field checks and is refused by the server, so it shows as an
        // alert, not a field error.
        assertNull(login(activity, "9876500001", "wrong"));
        assertEquals("Incorrect Mobile Number/Password.", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        login(activity, "9876500004", "selvi123");
        assertEquals("Login Id is not active, pls contact admin.", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // With the server stopped, the request fails and the generic error_message is shown.
        server.stop();
        login(activity, "9876500001", "ravi123");
        assertEquals(activity.getString(R.string.error_message), alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // None of the attempts above started home, so nothing is left to read.
        assertNull(nextStarted(activity));
    }

    @Test
    public void forgottenPasswordIsSentToAStoredEmail() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.forgotPasswordTextView).performClick();
        // The link starts the forgotten-password screen, and that intent is opened as the real
        // activity.
        ForgotPasswordActivity activity = open(ForgotPasswordActivity.class, nextStarted(login));

        field(activity, R.id.emailIdEditText).setText("meena@example.com");
        activity.findViewById(R.id.submitButton).performClick();
        settle();
        assertEquals("Password sent to your registered email id.", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordNeedsAKnownEmail() {
        ForgotPasswordActivity activity = open(ForgotPasswordActivity.class, null);
        activity.findViewById(R.id.submitButton).performClick();
        // An empty email is refused on the field without a server call, so no settle is needed.
        assertEquals("Pls enter Email Id", field(activity, R.id.emailIdEditText).getError().toString());

        field(activity, R.id.emailIdEditText).setText("nobody@example.com");
        activity.findViewById(R.id.submitButton).performClick();
        settle();
        // The field error is cleared once text is present; the unknown email is refused by the
        // server as an alert.
        assertNull(field(activity, R.id.emailIdEditText).getError());
        assertEquals("Given Email Id is not registered with this app.", alertMessage());
    }
}
