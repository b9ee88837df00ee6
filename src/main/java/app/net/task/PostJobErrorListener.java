/*
 * Button listener for the exception dialog of PostJobTask; it keeps no task reference, and its
 * onClick does nothing.
 */
package app.net.task;

import android.content.DialogInterface;

public class PostJobErrorListener implements DialogInterface.OnClickListener {

    public PostJobErrorListener(PostJobTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
