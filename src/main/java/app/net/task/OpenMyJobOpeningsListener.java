package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.MyJobOpeningsActivity;

/**
 * Confirm handler for job openings. After an add it starts MyJobOpeningsActivity from the task's
 * activity; after a delete it reloads that activity's list in place.
 */
public class OpenMyJobOpeningsListener implements DialogInterface.OnClickListener{
    public final JobOpeningAddTask task;
    public final DeleteJobOpeningTask deleteTask;

    public OpenMyJobOpeningsListener(JobOpeningAddTask task) {
        this.task = task;
        this.deleteTask = null;
    }

    public OpenMyJobOpeningsListener(DeleteJobOpeningTask task)
    {
        super();
        this.task = null;
        this.deleteTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (deleteTask != null) {
            // deleteTask.activity must be a MyJobOpeningsActivity, or the cast throws.
            ((MyJobOpeningsActivity)deleteTask.activity).loadJobOpenings();
            return;
        }
        // task.activity serves as the Context, so it must still be alive when the button is
        // pressed.
        Intent i = new Intent(task.activity, MyJobOpeningsActivity.class);
        task.activity.startActivity(i);
    }
}
