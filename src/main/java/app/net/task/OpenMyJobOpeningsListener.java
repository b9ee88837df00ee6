package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.MyJobOpeningsActivity;

/**
 * Confirm handler that starts MyJobOpeningsActivity from the task's activity.
 */
public class OpenMyJobOpeningsListener implements DialogInterface.OnClickListener{
    public final JobOpeningAddTask task;

    public OpenMyJobOpeningsListener(JobOpeningAddTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // task.activity serves as the Context, so it must still be alive when the button is
        // pressed.
        Intent i = new Intent(task.activity, MyJobOpeningsActivity.class);
        task.activity.startActivity(i);
    }
}
