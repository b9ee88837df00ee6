package app.net.task;

import android.content.DialogInterface;

/**
 * Yes-button handler for MyJobOpeningsListTask when the request fails. It keeps no reference to
 * the task.
 */
public class MyJobOpeningsErrorClickListener implements DialogInterface.OnClickListener {
	public MyJobOpeningsErrorClickListener(MyJobOpeningsListTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
