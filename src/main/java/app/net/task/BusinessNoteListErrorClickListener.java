package app.net.task;

import android.content.DialogInterface;

/**
 * Yes-button handler that BusinessNoteListTask attaches when handling its result throws. It keeps
 * no reference to the task.
 */
public class BusinessNoteListErrorClickListener implements DialogInterface.OnClickListener {
	public BusinessNoteListErrorClickListener(BusinessNoteListTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
