/*
 * Builds the add-business-note dialog by inflating its layout and filling each field from the
 * fragment arguments, with today's date as the default date. It wires the date field, cancel
 * button and submit button to DatePickerClickListener, DialogDismissListener and
 * BusinessNoteSaveListener, each given this fragment. The built Dialog and the inflated view are
 * kept in public fields, so code holding the fragment can reach them once onCreateDialog has run.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.galvivel.vellalarchamber.R;

import java.util.Calendar;

public class AddBusinessNoteDialogFragment extends DialogFragment {
	public View dialogView;
	public Dialog dialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The throwaway LinearLayout only supplies layout params for the root view; with
		// attachToRoot false the view is not added to it.
		dialogView = inflater.inflate(R.layout.fragment_add_business_note_dialog, new LinearLayout(this.getActivity()), false);
		EditText dateEditText = (EditText)dialogView.findViewById(R.id.businessNoteDateEditText);
		// Not focusable but clickable, so a tap reaches the click listener instead of opening the
		// keyboard.
		dateEditText.setFocusable(false);
		dateEditText.setClickable(true);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the plus one, and no field is zero-padded: the fifth
		// of January prints as 5-1- followed by the year.
		dateEditText.setText(day + "-" + (month + 1) + "-" + year);
		dateEditText.setOnClickListener(new DatePickerClickListener(this, dateEditText));
		Button cancelButton = (Button) dialogView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new DialogDismissListener(this));
		Button submitButton = (Button) dialogView.findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new BusinessNoteSaveListener(this));
		Bundle bundle = getArguments();
		// Missing keys fall back to 0, today's date or an empty string. A note with no value
		// therefore opens with "0.0" in the value field.
		double value = bundle.getDouble(getString(R.string.value), 0);
		EditText valueEditText = (EditText)dialogView.findViewById(R.id.businessNoteValueEditText);
		valueEditText.setText(String.valueOf(value));
		String name = bundle.getString(getString(R.string.name), "");
		EditText loginNameEditText = (EditText)dialogView.findViewById(R.id.loginNameEditText);
		loginNameEditText.setText(name);
		// The date field looked up below is the same view as dateEditText, so today's date stays
		// unless the arguments carry a date string.
		String businessNoteDate = bundle.getString(getString(R.string.business_note_date), dateEditText.getText().toString());
		EditText businessNoteDateEditText = (EditText)dialogView.findViewById(R.id.businessNoteDateEditText);
		businessNoteDateEditText.setText(businessNoteDate);
		String mobileNo = bundle.getString(getString(R.string.business_given_mobile_no), "");
		EditText mobileNoEditText = (EditText) dialogView.findViewById(R.id.mobileNoEditText);
		mobileNoEditText.setText(mobileNo);
		String businessGivenName = bundle.getString(getString(R.string.business_given_name), "");
		EditText businessGivenNameEditText = (EditText) dialogView.findViewById(R.id.nameEditText);
		businessGivenNameEditText.setText(businessGivenName);
		String businessGivenCompany = bundle.getString(getString(R.string.business_given_company), "");
		EditText businessGivenCompanyEditText = (EditText) dialogView.findViewById(R.id.companyNameEditText);
		businessGivenCompanyEditText.setText(businessGivenCompany);
		this.dialog = new Dialog(this.getActivity());
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the inflated layout's own background
		// visible.
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.dialog.setContentView(this.dialogView);
		// Back presses and outside taps do not close the dialog; closing is left to the button
		// listeners.
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		return this.dialog;
	}
	
	/**
	 * True when data has a character beyond leading and trailing whitespace: " a " gives true,
	 * while "" and "   " give false. A null argument throws NullPointerException.
	 */
	public final boolean isNotBlank(String data) {
		return data.trim().length() > 0;
	}
}
