/*
 * Handles the save button of the thanks note dialog. It reads the login ids from preferences and
 * the fields through fragment.dialogView, then checks company, value and date in that order. If
 * all pass, it builds a JSONObject and hands it with the note id to ThanksNoteUpdateTask. Any
 * exception along the way shows its message as a toast.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.task.ThanksNoteUpdateTask;

import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Validates the thanks note form and sends it with ThanksNoteUpdateTask. The thanks_note_id from
 * the bundle, 0 when absent, is passed along with it.
 */
public class ThanksNoteUpdateListener implements View.OnClickListener {
	/**
	 * Provides dialogView, isNotBlank and the arguments, so the dialog must already exist when the
	 * first click arrives.
	 */
	public final AddThanksNoteDialogFragment fragment;
	
	public ThanksNoteUpdateListener(AddThanksNoteDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View view) {
		try {
			SharedPreferences sharedPref = fragment.getActivity().getSharedPreferences(fragment.getString(R.string.login_user), Context.MODE_PRIVATE);
			String profileId = sharedPref.getString(fragment.getString(R.string.login_user_profile_id), null);
			// Both ids are read on each click. The occupation id decides whether a company is
			// required and whether it is sent.
			String occupationId = sharedPref.getString(fragment.getString(R.string.login_user_occupation_id), null);
			// Null when the spinner has no selection. The cast assumes the adapter holds
			// CompanyItem objects.
			AddThanksNoteDialogFragment.CompanyItem companyItem = (AddThanksNoteDialogFragment.CompanyItem) ((Spinner) fragment.dialogView.findViewById(R.id.companySpinner)).getSelectedItem();
			EditText valueEditText = (EditText) fragment.dialogView.findViewById(R.id.thanksNoteValueEditText);
			String value = valueEditText.getText().toString();
			EditText dateEditText = (EditText) fragment.dialogView.findViewById(R.id.thanksNoteDateEditText);
			String date = dateEditText.getText().toString();
			// The mobile number and name are sent as typed, with no check.
			String mobileNo = ((EditText) fragment.dialogView.findViewById(R.id.mobileNoEditText)).getText().toString();
			String name = ((EditText) fragment.dialogView.findViewById(R.id.nameEditText)).getText().toString();
			
			// Old errors are cleared first, and the checks stop at the first failure, so at most
			// one problem is reported per tap.
			valueEditText.setError(null);
			dateEditText.setError(null);
			// A company is required only for occupation "1". Id 0 is the "Pls select Company"
			// placeholder, so choosing it counts as no choice.
			if (occupationId.equals("1") && (companyItem == null || companyItem.id == 0)) {
				Toast.makeText(fragment.getActivity(), "Pls select Company", Toast.LENGTH_SHORT).show();
			} else if (!fragment.isNotBlank(value)) {
				valueEditText.setError("Pls enter Approx Business Value");
				valueEditText.requestFocus();
			} else if (!fragment.isNotBlank(date)) {
				dateEditText.setError("Pls enter Date");
				dateEditText.requestFocus();
			} else {
				int thanksNoteId = fragment.getArguments().getInt(fragment.getString(R.string.thanks_note_id), 0);
				JSONObject thanksNoteObject = new JSONObject();
				String dateParts[] = date.split("-");
				// Turns the field's day-month-year into year-month-day for the payload, keeping
				// the unpadded digits. This needs at least three parts.
				date = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0];
				// A null profile id removes the key in org.json rather than storing a null.
				thanksNoteObject.put("general_profile_id", profileId);
				// business_profile_id is sent only for occupation "1", matching the company check
				// above.
				if (occupationId.equals("1")) {
					// companyItem is non-null and not the placeholder here, because for occupation
					// "1" the first check would otherwise have stopped the save.
					thanksNoteObject.put("business_profile_id", companyItem.id);
				}
				thanksNoteObject.put("thanks_note_value", value);
				thanksNoteObject.put("thanks_note_date", date);
				thanksNoteObject.put("referred_by_mobile_no", mobileNo);
				thanksNoteObject.put("referred_by_name", name);
				// The id is passed boxed as an Integer. This listener does not close the dialog.
				new ThanksNoteUpdateTask(fragment).execute(thanksNoteObject, thanksNoteId);
			}
		} catch(Exception e) {
			// This also covers a missing occupation entry or a date with too few parts, which are
			// shown as a message toast.
			e.printStackTrace();
			Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
}
