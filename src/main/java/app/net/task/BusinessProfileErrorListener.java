/*
 * Error-dialog button handler for AddBusinessProfileTask; its empty onClick just lets the dialog
 * close.
 */
package app.net.task;

import android.content.DialogInterface;

public class BusinessProfileErrorListener implements DialogInterface.OnClickListener{
    public BusinessProfileErrorListener(AddBusinessProfileTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
