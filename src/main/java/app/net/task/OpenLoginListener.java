/*
 * Keeps a ForgotPasswordTask and, on click, starts LoginActivity from that task's activity field.
 */
package app.net.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivel.vellalarchamber.LoginActivity;

public class OpenLoginListener implements DialogInterface.OnClickListener {

	public final ForgotPasswordTask owner;

	public OpenLoginListener(ForgotPasswordTask task) {
		this.owner = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent loginAct = new Intent(owner.activity, LoginActivity.class);
		owner.activity.startActivity(loginAct);

	}

}
