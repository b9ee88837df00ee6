package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.MyJobOpeningsActivity;

public class OpenMyJobOpeningsListener implements DialogInterface.OnClickListener {
    public final DeleteJobOpeningTask task;

    public OpenMyJobOpeningsListener(DeleteJobOpeningTask task)
    {
        super();
        this.task = task;
    }

    /**
     * Reloads the list on click. task.activity must be a MyJobOpeningsActivity, or the cast
     * throws.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ((MyJobOpeningsActivity)task.activity).loadJobOpenings();
    }
}
