/*
 * Gives a dialog button an OnClickListener that runs no code when pressed, built from a
 * ResumeSearchTask that it ignores.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Empty click handler; the given task is neither stored nor used.
 */
public class ResumeSearchErrorListener
        implements DialogInterface.OnClickListener
{
    public ResumeSearchErrorListener(ResumeSearchTask task)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
