/*
 * Provides an OnClickListener for a dialog button whose onClick runs nothing, leaving the dialog's
 * default dismissal as the only result of a press.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Takes a SearchProfileTask but keeps no reference, so clicking leaves it untouched.
 */
public class SearchProfileErrorListener implements DialogInterface.OnClickListener {
	public SearchProfileErrorListener(SearchProfileTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
