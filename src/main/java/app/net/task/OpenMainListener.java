/*
 * Keeps a PostRequirementTask and, on click, starts MainActivity from the task's activity. No
 * intent flags are set, so the new screen is pushed on top of the current one.
 */
package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.MainActivity;

public class OpenMainListener implements
        android.content.DialogInterface.OnClickListener {

    public final PostRequirementTask owner;

    public OpenMainListener(PostRequirementTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent mainPage = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(mainPage);

    }
}
