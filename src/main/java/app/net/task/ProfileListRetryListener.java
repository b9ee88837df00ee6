package app.net.task;

import android.content.DialogInterface;

/**
 * onClick is empty and the constructor keeps no reference to the task.
 */
public class ProfileListRetryListener
        implements DialogInterface.OnClickListener
{
    public ProfileListRetryListener(FetchProfileListTask paramFetchProfileListTask)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
