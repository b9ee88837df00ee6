/*
 * Base for the Robolectric tests: each test gets its own AppServer, started before it and stopped
 * after it, so no data carries over between tests. The static helpers stand for user steps. Every
 * step that can start a server call ends in settle(), which drains the main looper and the serial
 * AsyncTask executor until nothing new is posted, so the assertions that follow see the finished
 * screen. The dialog helpers always read the most recently shown dialog, and nextStarted hands out
 * started intents one at a time.
 */
package com.galvivel.vellalarchamber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.AppServer;

/**
 * Runs each test against a fresh replacement server (stubs/), and gives the tests the steps a user
 * takes: log in, open a screen, let its server calls finish, read and answer its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a logged-in member as LoginActivity.saveLoginUser does. */
    public static void login(String profileId, String occupationId, String mobileNo, String name) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so an activity opened right after reads these values;
        // calling again overwrites the previous member's values.
        context.getSharedPreferences(context.getString(R.string.login_user), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.login_user_profile_id), profileId)
                .putString(context.getString(R.string.login_user_occupation_id), occupationId)
                .putString(context.getString(R.string.login_user_mobile_no), mobileNo)
                .putString(context.getString(R.string.login_user_name), name)
                .commit();
    }

    /** Starts an activity and lets the server calls it makes finish. */
    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // setup() runs the activity through create, start, resume and becoming visible, so the
        // server calls made in those callbacks are already queued when settle() runs.
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(activityClass) : Robolectric.buildActivity(activityClass, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper and waits for the AsyncTasks (all started with execute(), so all on
     * AsyncTask.SERIAL_EXECUTOR): a marker queued behind them runs once they are done, and their
     * results are then posted to the main looper. Stops when a round finds nothing posted.
     */
    public static void settle() {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        mainLooper.idle();
        // At most 20 rounds: each result handled on the main looper may start the next call, so a
        // chain longer than that is left unfinished.
        for (int round = 0; round < 20; round++) {
            CountDownLatch marker = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(marker::countDown);
            try {
                // The await's timeout result is ignored: after 60 s the round goes on, and if
                // nothing has been posted yet, settle returns with the task still running.
                marker.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            if (mainLooper.isIdle()) {
                return;
            }
            mainLooper.idle();
        }
    }

    /** The dialog shown last, which must be an androidx AlertDialog. */
    public static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog of another class throws ClassCastException; with no dialog shown this returns
        // null, and the helpers below then fail with NullPointerException.
        return (AlertDialog) dialog;
    }

    public static String alertMessage() {
        TextView message = alert().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Presses a button of the last dialog (AlertDialog.BUTTON_POSITIVE...) and lets what it starts finish. */
    public static void press(int button) {
        alert().getButton(button).performClick();
        settle();
    }

    public static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }

    /** Chooses an entry of a spinner and lets the server calls the choice starts finish. */
    public static void pick(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        settle();
    }

    /** The error shown on an edit text, or null. */
    public static String error(Activity activity, int editTextId) {
        CharSequence error = ((EditText) activity.findViewById(editTextId)).getError();
        return error == null ? null : error.toString();
    }

    public static Intent nextStarted(Activity activity) {
        // Removes and returns an intent the activity started, or null when none is left, so a
        // later call does not see it again.
        return shadowOf(activity).getNextStartedActivity();
    }
}
