/*
 * A dialog button listener with no side effects; the constructor's task parameter only restricts
 * which caller type can build it.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * No-op handler; the CallNumberTrackTask argument is accepted but never kept.
 */
public class CallNumberTrackErrorListener
        implements DialogInterface.OnClickListener
{
    public CallNumberTrackErrorListener(CallNumberTrackTask callNumberTrackTask)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
