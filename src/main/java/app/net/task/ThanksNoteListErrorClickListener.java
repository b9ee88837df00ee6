package app.net.task;

import android.content.DialogInterface;

/**
 * Yes-button handler for ThanksNoteListTask when the request fails. It keeps no reference to the
 * task.
 */
public class ThanksNoteListErrorClickListener implements DialogInterface.OnClickListener {
	public ThanksNoteListErrorClickListener(ThanksNoteListTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
