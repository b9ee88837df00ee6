/*
 * Opens RegisterActivity from the login screen when the bound view is clicked. No extras are
 * passed, and the login activity stays beneath the new screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.galvivel.vellalarchamber.LoginActivity;
import com.galvivel.vellalarchamber.RegisterActivity;

public class RegisterClickListener implements View.OnClickListener {
	public final LoginActivity activity;

	public RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		Intent registerActivity = new Intent(activity, RegisterActivity.class);
    	activity.startActivity(registerActivity);
	}
}
