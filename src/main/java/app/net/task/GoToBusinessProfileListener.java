/*
 * Button listener for the success dialog of UpdateBusinessProfileTask. It keeps the task and, on
 * click, starts ListBusinessProfileActivity from the task's activity field.
 */
package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.ListBusinessProfileActivity;

public class GoToBusinessProfileListener implements DialogInterface.OnClickListener {

    public final UpdateBusinessProfileTask task;

    public GoToBusinessProfileListener(UpdateBusinessProfileTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // task.activity is read at click time, not at construction.
        Intent intent = new Intent(task.activity, ListBusinessProfileActivity.class);
        task.activity.startActivity(intent);
    }
}
