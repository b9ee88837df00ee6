/*
 * Button listener for the inactive-account dialog of LoginTask; it keeps no task reference, and
 * its onClick does nothing.
 */
package app.net.task;

import android.content.DialogInterface;

public class LoginInactiveListener implements DialogInterface.OnClickListener {

    public LoginInactiveListener(LoginTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
