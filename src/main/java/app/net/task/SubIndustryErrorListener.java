/*
 * Defines a DialogInterface.OnClickListener whose constructor drops the LoadSubIndustryTask passed
 * to it and whose onClick body is empty.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Handler for the OK button after a failed sub-industry load; it does nothing, and the dialog
 * closes on its own.
 */
public class SubIndustryErrorListener implements DialogInterface.OnClickListener{
    public SubIndustryErrorListener(LoadSubIndustryTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
