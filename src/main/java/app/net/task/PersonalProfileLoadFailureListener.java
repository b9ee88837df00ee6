/*
 * A dialog button listener with no side effects; its constructor accepts only a
 * PersonalProfileLoadTask and keeps nothing from it.
 */
package app.net.task;

import android.content.DialogInterface;

/**
 * Clicking does nothing beyond letting the dialog close. The task argument is ignored.
 */
public class PersonalProfileLoadFailureListener implements DialogInterface.OnClickListener{
    public PersonalProfileLoadFailureListener(PersonalProfileLoadTask task){}
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
