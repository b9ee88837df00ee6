/*
 * A dialog button listener with no side effects; its constructor accepts only a
 * FetchProfileListTask.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * onClick is empty and the constructor keeps no reference to the task.
 */
public class ProfileListErrorListener
        implements DialogInterface.OnClickListener
{
    public ProfileListErrorListener(FetchProfileListTask task)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
