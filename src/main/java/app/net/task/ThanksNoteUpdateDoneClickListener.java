/*
 * Success-button handler for ThanksNoteUpdateTask that dismisses the task's editing dialog
 * fragment, then casts the task's activity to ListThanksNoteActivity and asks it to fetch the
 * thanks notes again.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.ListThanksNoteActivity;

public class ThanksNoteUpdateDoneClickListener implements DialogInterface.OnClickListener {
	public final ThanksNoteUpdateTask task;
	public ThanksNoteUpdateDoneClickListener(ThanksNoteUpdateTask task) {
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.fragment.dismiss();
		((ListThanksNoteActivity)task.activity).fetchThanksNotes();
	}
}
