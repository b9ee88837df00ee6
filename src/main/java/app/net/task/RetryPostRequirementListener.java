package app.net.task;

import android.content.DialogInterface;

/**
 * Handler for the retry button after a failed post-requirement load; it does nothing, and the
 * dialog closes on its own.
 */
public class RetryPostRequirementListener implements DialogInterface.OnClickListener{
    public RetryPostRequirementListener(LoadPostRequirementTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
