/*
 * A dialog button listener with no side effects; the DeleteBusinessNoteTask given to the
 * constructor is not kept.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Does nothing on click; the delete task argument is dropped.
 */
public class DeleteBusinessNoteErrorListener
        implements DialogInterface.OnClickListener
{
    public DeleteBusinessNoteErrorListener(DeleteBusinessNoteTask task)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
