/*
 * Dialog listener that opens MainActivity from its ProfileTask's activity.
 */
package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.MainActivity;

public class ProfileNavigateListener implements DialogInterface.OnClickListener {
    /**
     * Read at click time, so the task's activity must still be set when the button is pressed.
     */
    public final ProfileTask task;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent returnIntent = new Intent(task.activity, MainActivity.class);
        task.activity.startActivity(returnIntent);
    }

    public ProfileNavigateListener(ProfileTask task) {
        this.task = task;
    }
}
