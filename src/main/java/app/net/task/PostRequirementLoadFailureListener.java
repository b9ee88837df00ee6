/*
 * A dialog button listener with no side effects; the LoadPostRequirementTask given to it is
 * dropped when the constructor returns.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Handler for the OK button after a failed post-requirement load; it does nothing, and the
 * dialog closes on its own.
 */
public class PostRequirementLoadFailureListener implements DialogInterface.OnClickListener{
    public PostRequirementLoadFailureListener(LoadPostRequirementTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
