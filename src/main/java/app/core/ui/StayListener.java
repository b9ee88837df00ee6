/*
 * Cancels the exit dialog and nothing else; the stored activity is not used by the click.
 */
package app.core.ui;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.MainActivity;

/**
 * "No" on the exit question: the dialog closes and the home screen stays.
 */
public class StayListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public StayListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so any cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
