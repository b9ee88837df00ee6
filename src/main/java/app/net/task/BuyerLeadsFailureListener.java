/*
 * A dialog button listener with no side effects, despite its name; the constructor takes a
 * GetViewNumberTrackTask.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Has no click action of its own, and the task passed in is not kept.
 */
public class BuyerLeadsFailureListener implements DialogInterface.OnClickListener {

    public BuyerLeadsFailureListener(GetViewNumberTrackTask task)
    {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
