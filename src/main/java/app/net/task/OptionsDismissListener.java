package app.net.task;

import android.content.DialogInterface;

/**
 * No-op click handler; the NoticeBoardListTask argument is not stored.
 */
public class OptionsDismissListener
        implements DialogInterface.OnClickListener
{
    public OptionsDismissListener(NoticeBoardListTask paramNoticeBoardListTask)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
