package app.net.task;

import android.content.DialogInterface;

/**
 * Takes a SearchProfileTask but keeps no reference, so clicking has no effect on it.
 */
public class TertiaryCancelListener implements DialogInterface.OnClickListener {
	public TertiaryCancelListener(SearchProfileTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
