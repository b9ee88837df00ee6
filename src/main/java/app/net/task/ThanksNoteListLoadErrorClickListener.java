package app.net.task;

import android.content.DialogInterface;

/**
 * Yes-button handler that ThanksNoteListTask attaches when handling its result throws. It keeps no
 * reference to the task.
 */
public class ThanksNoteListLoadErrorClickListener implements DialogInterface.OnClickListener {
	public ThanksNoteListLoadErrorClickListener(ThanksNoteListTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
