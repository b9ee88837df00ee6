package app.net.task;

import android.content.DialogInterface;

/**
 * Does nothing on click; the delete task argument is dropped.
 */
public class NoteReloadDismissListener
        implements DialogInterface.OnClickListener
{
    public NoteReloadDismissListener(DeleteBusinessNoteTask paramDeleteNoticeTask)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
