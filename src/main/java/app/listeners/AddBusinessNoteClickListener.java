/*
 * Opens the add-business-note dialog each time the bound view is clicked. Each click creates a
 * fresh BusinessNoteDialogFragment and shows it on the activity's support fragment manager.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.galvivel.vellalarchamber.ListBusinessNoteActivity;

public class AddBusinessNoteClickListener implements View.OnClickListener {
	public final ListBusinessNoteActivity activity;

	public AddBusinessNoteClickListener(ListBusinessNoteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		DialogFragment dialog = new BusinessNoteDialogFragment();
		// Marked non-cancellable, so a back press does not dismiss the dialog.
		dialog.setCancelable(false);
    	dialog.show(activity.getSupportFragmentManager(), "add_business_note_dialog");
	}
}
