/*
 * Ends the home screen when the user confirms leaving; calling finish on the stored MainActivity
 * is the whole action.
 */
package app.core.ui;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.MainActivity;

/**
 * "Yes" on the exit question: the home screen finishes, which leaves the application.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are not used.
        activity.finish();
    }
}
