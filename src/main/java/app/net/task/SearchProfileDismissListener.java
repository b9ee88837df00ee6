package app.net.task;

import android.content.DialogInterface;

/**
 * Empty onClick; the ResumeSearchTask argument is not retained.
 */
public class SearchProfileDismissListener
        implements DialogInterface.OnClickListener
{
    public SearchProfileDismissListener(ResumeSearchTask paramSearchProfileTask)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
