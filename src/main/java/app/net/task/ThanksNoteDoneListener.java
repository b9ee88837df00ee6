/*
 * Success-dialog listener for DeleteThanksNoteTask. On click it casts the task's activity to
 * ListThanksNoteActivity and calls fetchThanksNotes, so the task must have been built with that
 * activity.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.ListThanksNoteActivity;

public class ThanksNoteDoneListener implements DialogInterface.OnClickListener {

    public final DeleteThanksNoteTask task;

    public ThanksNoteDoneListener(DeleteThanksNoteTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ((ListThanksNoteActivity) task.activity).fetchThanksNotes();
    }
}
