/*
 * Provides a dialog OnClickListener constructed from an UpdateProfileTask, with an onClick that
 * runs no code for any button index.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * The button only closes the dialog. The task argument is not stored.
 */
public class UpdateProfileFailureListener implements
		android.content.DialogInterface.OnClickListener {

	public UpdateProfileFailureListener(UpdateProfileTask task) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
