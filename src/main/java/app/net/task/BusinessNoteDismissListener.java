package app.net.task;

import android.content.DialogInterface;

/**
 * No-op handler; the CallNumberTrackTask argument is accepted but never kept.
 */
public class BusinessNoteDismissListener
        implements DialogInterface.OnClickListener
{
    public BusinessNoteDismissListener(CallNumberTrackTask callNumberTrackTask)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
