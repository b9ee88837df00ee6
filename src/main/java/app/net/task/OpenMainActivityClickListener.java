/*
 * Dialog button handler that opens MainActivity, using the activity field of the AddResumeTask
 * passed to the constructor both as the intent's context and as the activity that starts it.
 */
package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.MainActivity;

public class OpenMainActivityClickListener implements DialogInterface.OnClickListener {

	public final AddResumeTask activityRef;
	public OpenMainActivityClickListener(AddResumeTask activity) {
		activityRef = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activityRef.activity, MainActivity.class);
		activityRef.activity.startActivity(intent);	
	}
}
