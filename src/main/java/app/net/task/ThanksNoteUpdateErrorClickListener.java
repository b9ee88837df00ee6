package app.net.task;

import android.content.DialogInterface;

/**
 * Yes-button handler for any non-"1" reply from ThanksNoteUpdateTask. It keeps no reference to the
 * task.
 */
public class ThanksNoteUpdateErrorClickListener implements DialogInterface.OnClickListener {
	public ThanksNoteUpdateErrorClickListener(ThanksNoteUpdateTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
