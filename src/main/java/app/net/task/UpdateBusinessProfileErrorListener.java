/*
 * Implements DialogInterface.OnClickListener with empty bodies, so whichever button it is set on
 * does nothing beyond the dialog's default behaviour.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Clicking only closes the error dialog. The task argument is not stored.
 */
public class UpdateBusinessProfileErrorListener implements DialogInterface.OnClickListener {

    public UpdateBusinessProfileErrorListener(UpdateBusinessProfileTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
