/*
 * Takes an AddBusinessNoteTask but stores nothing and does nothing on click; the alert dialog
 * closes itself.
 */
package app.net.task;

import android.content.DialogInterface;

public class AddNoteDismissListener
        implements DialogInterface.OnClickListener
{
    public AddNoteDismissListener(AddBusinessNoteTask task)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
