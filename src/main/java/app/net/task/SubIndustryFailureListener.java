/*
 * Handler for LoadSubIndustryTask's fallback dialog; onClick is empty, so the button only closes
 * it.
 */
package app.net.task;

import android.content.DialogInterface;

public class SubIndustryFailureListener implements DialogInterface.OnClickListener{
    public SubIndustryFailureListener(LoadSubIndustryTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
