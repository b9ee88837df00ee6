package app.listeners;

import android.view.View;

import a.j.d.l;

import com.galvivel.vellalarchamber.ListThanksNoteActivity;

/**
 * Opens a ThanksNoteDialogFragment with no arguments, under the tag "add_thanks_note_dialog".
 */
public class AddThanksNoteClickListener implements View.OnClickListener {
	public final ListThanksNoteActivity activity;

	public AddThanksNoteClickListener(ListThanksNoteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		l dialog = new ThanksNoteDialogFragment();
		dialog.f(false);
    	dialog.a(activity.k(), "add_thanks_note_dialog");
	}
}
