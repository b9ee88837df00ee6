package app.net.task;

import android.content.DialogInterface;

/**
 * Empty click handler; the given task is neither stored nor used.
 */
public class SearchDismissListener
        implements DialogInterface.OnClickListener
{
    public SearchDismissListener(ResumeSearchTask paramSearchProfileTask)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
