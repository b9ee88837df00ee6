/*
 * Dialog click listener taking a ForgotPasswordTask; it stores nothing, and its onClick body is
 * empty.
 */
package app.net.task;

import android.content.DialogInterface;

public class IgnoreOnClickListener implements
		android.content.DialogInterface.OnClickListener {

	public IgnoreOnClickListener(ForgotPasswordTask task) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
