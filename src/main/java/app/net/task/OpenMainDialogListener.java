/*
 * A dialog click handler that opens MainActivity from the activity held by a ContactAdminTask.
 */
package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.MainActivity;

public class OpenMainDialogListener implements DialogInterface.OnClickListener{
    /**
     * Supplies the Activity used both as the Intent's source and to start it.
     */
    public final ContactAdminTask holder;

    public OpenMainDialogListener(final ContactAdminTask holder)
    {
        this.holder=holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No flags are added and the current activity is not finished, so it stays on the back
        // stack under MainActivity.
        final Intent intent=new Intent(holder.activity,MainActivity.class);
        holder.activity.startActivity(intent);
    }
}
