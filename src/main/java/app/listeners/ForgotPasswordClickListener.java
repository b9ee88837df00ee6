/*
 * Validates the forgot-password email field on click and, when it is filled, starts a
 * ForgotPasswordTask with the email text as typed.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.net.task.ForgotPasswordTask;

import com.galvivel.vellalarchamber.ForgotPasswordActivity;
import com.galvivel.vellalarchamber.R;

public class ForgotPasswordClickListener implements View.OnClickListener {
	public final ForgotPasswordActivity activity;
	
	public ForgotPasswordClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		EditText emailEditText = (EditText) activity.findViewById(R.id.emailIdEditText);
		String emailId = emailEditText.getText().toString();
		
		// The previous error is cleared first so a corrected entry does not keep the old message.
		// A field that fails the static isTextFilled check gets a new error and takes focus.
		emailEditText.setError(null);
		if (!ForgotPasswordActivity.isTextFilled(activity, emailId)) {
			emailEditText.setError("Pls enter Email Id");
			emailEditText.requestFocus();
		} else {			
			new ForgotPasswordTask(activity).execute(emailId);
		}
	}
}
