/*
 * Button listener for the exception dialog of PostResumeTask; it keeps no task reference, and its
 * onClick does nothing.
 */
package app.net.task;

import android.content.DialogInterface;

public class PostResumeErrorListener implements DialogInterface.OnClickListener {

    public PostResumeErrorListener(PostResumeTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
