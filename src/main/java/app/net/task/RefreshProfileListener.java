/*
 * On click, casts the activity of the owning UpdateProfileTask to GeneralProfileActivity and calls
 * saveProfile; any other activity type throws ClassCastException.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.GeneralProfileActivity;

public class RefreshProfileListener implements
        android.content.DialogInterface.OnClickListener {

    public final UpdateProfileTask owner;

    public RefreshProfileListener(UpdateProfileTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ((GeneralProfileActivity) owner.activity).saveProfile();
    }
}
