/*
 * On a dialog click, dismisses the submit task's fragment and then asks ListThanksNoteActivity to
 * reload its thanks notes.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.ListThanksNoteActivity;

public class ThanksNoteDialogListener implements DialogInterface.OnClickListener
{
    /**
     * Gives the click handler access to both the task's fragment and its activity.
     */
    public final ThanksNoteSubmitTask holder;

    public ThanksNoteDialogListener(final ThanksNoteSubmitTask holder)
    {
        this.holder=holder;
    }
    /**
     * Dismisses the fragment first, then refreshes. The cast requires the task's activity to be a
     * ListThanksNoteActivity.
     */
    @Override
    public void onClick(final DialogInterface dialog,final int which) {
        holder.fragment.dismiss();
        ((ListThanksNoteActivity) holder.activity).fetchThanksNotes();
    }
}
