/*
 * Opens ForgotPasswordActivity from the login screen when the bound view is clicked. No extras are
 * passed, and the login activity stays beneath the new screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.galvivel.vellalarchamber.ForgotPasswordActivity;
import com.galvivel.vellalarchamber.LoginActivity;

public class ForgotPasswordLinkListener implements View.OnClickListener {
	public final LoginActivity activity;

	public ForgotPasswordLinkListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		Intent forgotPasswordActivity = new Intent(activity, ForgotPasswordActivity.class);
    	activity.startActivity(forgotPasswordActivity);
	}
}
