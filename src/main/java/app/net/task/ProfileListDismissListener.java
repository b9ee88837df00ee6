/*
 * Takes a FetchProfileListTask but stores nothing and does nothing on click; the dialog closes
 * itself.
 */
package app.net.task;

import android.content.DialogInterface;

public class ProfileListDismissListener
        implements DialogInterface.OnClickListener
{
    public ProfileListDismissListener(FetchProfileListTask task)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
