/*
 * A dialog button listener with no side effects; the constructor accepts a PostRequirementTask and
 * stores nothing.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * The button only closes the dialog. The task argument is not stored.
 */
public class PostRequirementFailureListener implements
		android.content.DialogInterface.OnClickListener {

	public PostRequirementFailureListener(PostRequirementTask task) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
