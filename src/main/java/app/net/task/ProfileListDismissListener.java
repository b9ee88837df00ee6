package app.net.task;

import android.content.DialogInterface;

/**
 * Click does nothing; the constructor drops its FetchProfileListTask argument.
 */
public class ProfileListDismissListener
        implements DialogInterface.OnClickListener
{
    public ProfileListDismissListener(FetchProfileListTask paramFetchProfileListTask)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
