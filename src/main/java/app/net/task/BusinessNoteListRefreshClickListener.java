/*
 * Dialog button handler that dismisses the task's dialog fragment, then casts the task's activity
 * to ListBusinessNoteActivity and asks it to fetch the business notes again.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.ListBusinessNoteActivity;

public class BusinessNoteListRefreshClickListener implements DialogInterface.OnClickListener {
	public final AddBusinessNoteTask holder;
	public BusinessNoteListRefreshClickListener(AddBusinessNoteTask task) {
		this.holder = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		holder.fragment.dismiss();
		((ListBusinessNoteActivity)holder.activity).fetchBusinessNotes();
	}
}
