/*
 * Button handler taking a BusinessNoteListTask; its onClick does nothing, so the dialog simply
 * closes.
 */
package app.net.task;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener{
    public DismissDialogListener(BusinessNoteListTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
