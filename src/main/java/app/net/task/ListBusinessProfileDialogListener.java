/*
 * On a dialog click, asks the delete task's activity to fetch the business profiles again.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.ListBusinessProfileActivity;

public class ListBusinessProfileDialogListener implements DialogInterface.OnClickListener
{
    /**
     * Kept only to reach its activity field at click time.
     */
    public final DeleteBusinessProfileTask holder;
    public ListBusinessProfileDialogListener(final DeleteBusinessProfileTask holder)
    {
        this.holder=holder;
    }
    /**
     * The cast assumes the task was started from a ListBusinessProfileActivity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ListBusinessProfileActivity) holder.activity).fetchBusinessProfiles();
    }
}
