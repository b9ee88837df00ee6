/*
 * Shows a dialog on the registration activity with the terms title and text taken from string
 * resources.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.RegisterActivity;

/**
 * Shows the terms and conditions that the registration form asks the user to accept.
 */
public class TermsClickListener implements View.OnClickListener {
	public final RegisterActivity activity;

	public TermsClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.terms_and_conditions);
		builder.setMessage(R.string.terms_text);
		// With a null listener, OK only closes the dialog; nothing is recorded about the user
		// having read the terms.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}
}
