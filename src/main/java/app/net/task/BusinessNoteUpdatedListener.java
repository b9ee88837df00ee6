/*
 * Handles the positive button of the success dialog that UpdateBusinessNoteTask shows, reaching
 * back through the stored task to close its host dialog fragment and then make the owning activity
 * reload its notes.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.ListBusinessNoteActivity;

public class BusinessNoteUpdatedListener implements DialogInterface.OnClickListener {
    public final UpdateBusinessNoteTask task;

    public BusinessNoteUpdatedListener(UpdateBusinessNoteTask task)
    {
        super();
        this.task = task;
    }

    /**
     * Calls host.dismiss() and then refetches notes. task.activity must be a ListBusinessNoteActivity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        task.host.dismiss();
        ((ListBusinessNoteActivity)task.activity).fetchBusinessNotes();
    }
}
