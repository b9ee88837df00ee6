package app.net.task;

import android.content.DialogInterface;

/**
 * Takes an AddResumeTask but keeps no reference, so clicking has no effect on it.
 */
public class JobOpeningDismissListener implements DialogInterface.OnClickListener {
	public JobOpeningDismissListener(AddResumeTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
