/*
 * Provides a dialog OnClickListener whose click body is empty and whose constructor discards the
 * ResumeSearchTask it receives.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Empty onClick; the ResumeSearchTask argument is not retained.
 */
public class ResumeSearchFailureListener
        implements DialogInterface.OnClickListener
{
    public ResumeSearchFailureListener(ResumeSearchTask task)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
