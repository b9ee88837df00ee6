/*
 * On a dialog button click, asks the owning task's activity to fetch its business notes again.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.ListBusinessNoteActivity;

public class ReloadBusinessNoteListener
        implements DialogInterface.OnClickListener
{
    public final DeleteBusinessNoteTask owner;

    public ReloadBusinessNoteListener(DeleteBusinessNoteTask owner) {
        this.owner = owner;
    }

    /**
     * owner.activity must be a ListBusinessNoteActivity, or this cast throws.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        ((ListBusinessNoteActivity)this.owner.activity).fetchBusinessNotes();
    }
}
