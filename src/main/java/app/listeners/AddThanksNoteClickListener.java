/*
 * Opens the add-thanks-note dialog each time the bound view is clicked. Each click creates a fresh
 * ThanksNoteDialogFragment and shows it on the activity's support fragment manager.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.galvivel.vellalarchamber.ListThanksNoteActivity;

public class AddThanksNoteClickListener implements View.OnClickListener {
	public final ListThanksNoteActivity activity;

	public AddThanksNoteClickListener(ListThanksNoteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		DialogFragment dialog = new ThanksNoteDialogFragment();
		// Marked non-cancellable, so a back press does not dismiss the dialog.
		dialog.setCancelable(false);
    	dialog.show(activity.getSupportFragmentManager(), "add_thanks_note_dialog");
	}
}
