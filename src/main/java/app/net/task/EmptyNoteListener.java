package app.net.task;

import android.content.DialogInterface;

/**
 * Clicking does nothing beyond letting the dialog close. The task argument is ignored.
 */
public class EmptyNoteListener implements DialogInterface.OnClickListener{
    public EmptyNoteListener(BusinessProfileLoadTask task){}
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
