/*
 * OK-button handler for UpdateResumeTask's success dialog; clicking starts MainActivity from the
 * task's activity with a plain explicit Intent that carries no extras.
 */
package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.MainActivity;

public class OpenMainActivityListener implements DialogInterface.OnClickListener {
    public final UpdateResumeTask task;

    public OpenMainActivityListener(UpdateResumeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(task.activity, MainActivity.class);
        task.activity.startActivity(i);
    }
}
