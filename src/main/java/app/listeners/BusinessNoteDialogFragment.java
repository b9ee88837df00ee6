package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.galvivel.vellalarchamber.R;

import java.util.Calendar;

/**
 * The add dialog for business notes: the edit dialog built from an empty bundle, then filled as the
 * thanks note add dialog is: the logged-in member's name, an empty value and today's date as
 * day-month-year, unpadded. BusinessNoteSaveListener sends what it saves through
 * AddBusinessNoteTask instead of the update task.
 */
public class BusinessNoteDialogFragment extends AddBusinessNoteDialogFragment {

	public BusinessNoteDialogFragment() {
		setArguments(new Bundle());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		String loginUserName = getActivity().getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE)
				.getString(getString(R.string.login_user_name), null);
		((EditText) dialogView.findViewById(R.id.loginNameEditText)).setText(loginUserName);
		((EditText) dialogView.findViewById(R.id.businessNoteValueEditText)).setText("");
		Calendar today = Calendar.getInstance();
		((EditText) dialogView.findViewById(R.id.businessNoteDateEditText)).setText(today.get(Calendar.DAY_OF_MONTH)
				+ "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR));
		return dialog;
	}
}
