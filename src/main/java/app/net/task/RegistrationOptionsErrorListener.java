/*
 * Supplies a DialogInterface.OnClickListener with an empty onClick, so whatever the dialog does by
 * default on a button press is the only effect.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Takes a FetchRegistrationOptionsTask but keeps no reference, so clicking leaves it untouched.
 */
public class RegistrationOptionsErrorListener implements DialogInterface.OnClickListener {
	public RegistrationOptionsErrorListener(FetchRegistrationOptionsTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
