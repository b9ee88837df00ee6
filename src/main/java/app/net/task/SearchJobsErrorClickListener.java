package app.net.task;

import android.content.DialogInterface;

/**
 * Yes-button handler that SearchJobsTask attaches when handling its result throws. It keeps no
 * reference to the task.
 */
public class SearchJobsErrorClickListener implements DialogInterface.OnClickListener {
	public SearchJobsErrorClickListener(SearchJobsTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
