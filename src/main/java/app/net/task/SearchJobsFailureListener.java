/*
 * Implements DialogInterface.OnClickListener with an empty constructor and an empty onClick, so a
 * press does nothing beyond default dialog handling.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Confirm handler for a SearchJobsTask dialog; it does nothing, and the dialog closes on its own.
 */
public class SearchJobsFailureListener implements DialogInterface.OnClickListener{
    public SearchJobsFailureListener(SearchJobsTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
