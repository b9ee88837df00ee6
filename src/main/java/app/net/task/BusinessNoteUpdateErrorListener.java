/*
 * A dialog button listener with no side effects; the UpdateBusinessNoteTask given to the
 * constructor is discarded right away.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Has no click action of its own, and the task passed in is not kept.
 */
public class BusinessNoteUpdateErrorListener implements DialogInterface.OnClickListener {

    public BusinessNoteUpdateErrorListener(UpdateBusinessNoteTask task)
    {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
