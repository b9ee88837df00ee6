package app.net.task;

import android.content.DialogInterface;

/**
 * Handler for the retry button after a failed sub-industry load; it does nothing, and the dialog
 * closes on its own.
 */
public class RetrySubIndustryListener implements DialogInterface.OnClickListener{
    public RetrySubIndustryListener(LoadSubIndustryTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
