/*
 * A dialog button listener with no side effects; its constructor accepts only a
 * FetchBusinessProfilesTask and stores nothing.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Takes a FetchBusinessProfilesTask but keeps no reference, so clicking leaves the task untouched.
 */
public class BusinessProfilesErrorListener implements DialogInterface.OnClickListener {
	public BusinessProfilesErrorListener(FetchBusinessProfilesTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
