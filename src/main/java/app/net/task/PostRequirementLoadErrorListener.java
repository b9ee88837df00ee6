/*
 * A dialog button listener with no side effects; its constructor accepts only a
 * LoadPostRequirementTask and keeps nothing.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * The task argument is ignored and not stored. A click only lets the dialog close.
 */
public class PostRequirementLoadErrorListener implements DialogInterface.OnClickListener {
    public PostRequirementLoadErrorListener(LoadPostRequirementTask task) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
