/*
 * Reuses the business note edit dialog for adding a note. An empty argument bundle gives a blank
 * form, and after the parent builds the dialog the login name and value fields are overwritten.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.galvivel.vellalarchamber.R;

/**
 * The add dialog for business notes: the edit dialog built from an empty bundle (so its date
 * field keeps today's date), then given the logged-in member's name and an empty value, as the
 * thanks note add dialog is. BusinessNoteSaveListener sends what it saves through
 * AddBusinessNoteTask instead of the update task.
 */
public class BusinessNoteDialogFragment extends AddBusinessNoteDialogFragment {

	public BusinessNoteDialogFragment() {
		// Set in the constructor so the parent's onCreateDialog finds a non-null bundle.
		setArguments(new Bundle());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The parent must run first because it provides dialogView, which both lookups below
		// depend on.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// A missing name entry gives null, and that null is set as the field text.
		String loginUserName = getActivity().getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE)
				.getString(getString(R.string.login_user_name), null);
		((EditText) dialogView.findViewById(R.id.loginNameEditText)).setText(loginUserName);
		((EditText) dialogView.findViewById(R.id.businessNoteValueEditText)).setText("");
		return dialog;
	}
}
