/*
 * OK-button handler for AddBusinessProfileTask's success dialog: it starts
 * ListBusinessProfileActivity from the task's activity, keeping the task only to reach that
 * activity.
 */
package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.ListBusinessProfileActivity;

public class OpenBusinessProfileListListener implements DialogInterface.OnClickListener {
    public final AddBusinessProfileTask task;

    public OpenBusinessProfileListListener(AddBusinessProfileTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(task.activity, ListBusinessProfileActivity.class);
        task.activity.startActivity(i);
    }
}
