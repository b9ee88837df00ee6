/*
 * Dismisses the thanks-note dialog through the fragment's public dialog field, which is set only
 * once onCreateDialog has run.
 */
package app.listeners;

import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
	public final AddThanksNoteDialogFragment fragment;

	public CancelDialogClickListener(AddThanksNoteDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View view) {
		fragment.dialog.dismiss();
	}
}
