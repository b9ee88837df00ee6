package app.net.task;

import android.content.DialogInterface;

/**
 * Yes-button handler that MyJobOpeningsListTask attaches when handling its result throws. It keeps
 * no reference to the task.
 */
public class MyJobOpeningsLoadErrorClickListener implements DialogInterface.OnClickListener {
	public MyJobOpeningsLoadErrorClickListener(MyJobOpeningsListTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
