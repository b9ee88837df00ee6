package app.net.task;

import android.content.DialogInterface;

/**
 * Confirm handler for a SearchJobsTask dialog; it does nothing, and the dialog closes on its own.
 */
public class DismissRegistrationListener implements DialogInterface.OnClickListener{
    public DismissRegistrationListener(SearchJobsTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
