package app.listeners;

import android.view.View;

import a.j.d.l;

import com.galvivel.vellalarchamber.ListBusinessNoteActivity;

/**
 * Opens a BusinessNoteDialogFragment with no arguments, under the tag "add_business_note_dialog".
 */
public class AddBusinessNoteClickListener implements View.OnClickListener {
	public final ListBusinessNoteActivity activity;

	public AddBusinessNoteClickListener(ListBusinessNoteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		l dialog = new BusinessNoteDialogFragment();
		dialog.f(false);
    	dialog.a(activity.k(), "add_business_note_dialog");
	}
}
