/*
 * A dialog button listener with no side effects; BusinessProfileLoadTask.errorListener creates a
 * new one for every failed load.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Clicking does nothing beyond letting the dialog close. The task argument is ignored.
 */
public class BusinessProfileLoadErrorListener implements DialogInterface.OnClickListener{
    public BusinessProfileLoadErrorListener(BusinessProfileLoadTask task){}
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
