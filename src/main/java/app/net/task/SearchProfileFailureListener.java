/*
 * Implements a dialog button listener with no behaviour: both the constructor and onClick have
 * empty bodies, whatever the which index is.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Takes a SearchProfileTask but keeps no reference, so clicking has no effect on it.
 */
public class SearchProfileFailureListener implements DialogInterface.OnClickListener {
	public SearchProfileFailureListener(SearchProfileTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
