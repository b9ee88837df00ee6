/*
 * A dialog button listener with no side effects; its constructor parameter only fixes that
 * AddResumeTask is the type that creates it.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Takes an AddResumeTask but keeps no reference, so clicking has no effect on it.
 */
public class AddResumeErrorListener implements DialogInterface.OnClickListener {
	public AddResumeErrorListener(AddResumeTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
