package app.net.task;

import android.content.DialogInterface;

/**
 * Handler for the retry button after a failed job-opening load; it does nothing, and the dialog
 * closes on its own.
 */
public class RetryJobOpeningListener implements DialogInterface.OnClickListener{
    public RetryJobOpeningListener(LoadJobOpeningTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
