/*
 * Checks the login form on click and, when both fields pass the activity's isNotBlank, starts a
 * LoginTask with the mobile number and the password.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.net.task.LoginTask;

import com.galvivel.vellalarchamber.LoginActivity;
import com.galvivel.vellalarchamber.R;

public class LoginClickListener implements View.OnClickListener {
	public final LoginActivity activity;

	public LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {

		EditText mobileNoEditText = (EditText)activity.findViewById(R.id.mobileNoEditText);
		String mobileNo = mobileNoEditText.getText().toString();
		EditText passwordEditText = (EditText)activity.findViewById(R.id.passwordEditText);
		String password = passwordEditText.getText().toString();

		// Old errors are cleared first, and the mobile number is checked before the password. With
		// both fields empty, only the mobile field is marked and focused. Values go to the task
		// exactly as typed.
		mobileNoEditText.setError(null);
		passwordEditText.setError(null);

		if (!activity.isNotBlank(mobileNo)) {
			mobileNoEditText.setError("Pls enter Mobile Number");
			mobileNoEditText.requestFocus();
		} else if (!activity.isNotBlank(password)) {
			passwordEditText.setError("Pls enter Password");
			passwordEditText.requestFocus();
		} else {
			new LoginTask(activity).execute(mobileNo, password);
		}
	}
}
