package app.net.task;

import android.content.DialogInterface;

/**
 * onClick does nothing, and the task passed in is ignored.
 */
public class OptionsRetryListener
        implements DialogInterface.OnClickListener
{
    public OptionsRetryListener(NoticeBoardListTask paramNoticeBoardListTask)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
