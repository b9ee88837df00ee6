/*
 * Handler for LoadJobOpeningTask's fallback dialog; onClick is empty, so pressing the button only
 * closes it.
 */
package app.net.task;

import android.content.DialogInterface;

public class JobOpeningFailureListener  implements DialogInterface.OnClickListener{
    public JobOpeningFailureListener(LoadJobOpeningTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
