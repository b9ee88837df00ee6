package app.net.task;

import android.content.DialogInterface;

/**
 * Yes-button handler for any non-"1" reply from JobOpeningAddTask. It keeps no reference to the
 * task.
 */
public class JobOpeningAddErrorClickListener implements DialogInterface.OnClickListener {
	public JobOpeningAddErrorClickListener(JobOpeningAddTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
