/*
 * A dialog button listener with no side effects; its constructor accepts only a LoadJobOpeningTask
 * and stores nothing.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Handler for the OK button after a failed job-opening load; it does nothing, and the dialog
 * closes on its own.
 */
public class JobOpeningLoadErrorListener implements DialogInterface.OnClickListener{
    public JobOpeningLoadErrorListener(LoadJobOpeningTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
