/*
 * OK-button handler for RegisterTask's success dialog; it holds the task and the raw reply, and
 * onClick sends the user on through RegisterActivity.openLoginScreen.
 */
package app.net.task;

import android.content.DialogInterface;

public class RegistrationDoneListener implements DialogInterface.OnClickListener{
    public final RegisterTask task;
    public final String data;

    public RegistrationDoneListener(RegisterTask task, String data){
        this.task = task;
        this.data = data;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        data.split("\\$");
        task.activity.openLoginScreen();
    }
}
