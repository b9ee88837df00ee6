/*
 * A dialog button listener with no side effects; its constructor accepts only a
 * NoticeBoardListTask.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * No-op click handler; the NoticeBoardListTask argument is not stored.
 */
public class NoticeBoardErrorListener
        implements DialogInterface.OnClickListener
{
    public NoticeBoardErrorListener(NoticeBoardListTask task)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
