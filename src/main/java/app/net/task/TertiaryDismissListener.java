package app.net.task;

import android.content.DialogInterface;

/**
 * Takes a SearchProfileTask but keeps no reference, so clicking leaves it untouched.
 */
public class TertiaryDismissListener implements DialogInterface.OnClickListener {
	public TertiaryDismissListener(SearchProfileTask task) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
