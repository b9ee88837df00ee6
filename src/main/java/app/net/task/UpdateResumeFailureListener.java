/*
 * Handler for UpdateResumeTask's error dialog; its onClick is empty, so pressing the button only
 * closes it.
 */
package app.net.task;

import android.content.DialogInterface;

public class UpdateResumeFailureListener implements DialogInterface.OnClickListener{
    public UpdateResumeFailureListener(UpdateResumeTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
