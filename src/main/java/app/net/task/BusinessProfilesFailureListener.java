/*
 * A dialog button listener with no side effects; the FetchBusinessProfilesTask given to it is
 * dropped when the constructor returns.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Takes a FetchBusinessProfilesTask but keeps no reference, so clicking has no effect on it.
 */
public class BusinessProfilesFailureListener implements DialogInterface.OnClickListener {
	public BusinessProfilesFailureListener(FetchBusinessProfilesTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
