/*
 * A dialog button listener with no side effects; it has the same shape as
 * NoticeBoardErrorListener.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * onClick does nothing, and the task passed in is ignored.
 */
public class NoticeBoardFailureListener
        implements DialogInterface.OnClickListener
{
    public NoticeBoardFailureListener(NoticeBoardListTask task)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
