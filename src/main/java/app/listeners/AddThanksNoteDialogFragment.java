/*
 * Builds the add-thanks-note dialog, prefilling its fields from the fragment arguments and wiring
 * the date field, cancel button and submit button to listeners that are given this fragment. When
 * the logged-in user's stored occupation id is "1", a company section is shown and a
 * FetchBusinessProfilesTask is started with the stored profile id. loadCompanies turns a JSON
 * array string of companies into spinner entries and preselects the entry whose id matches the
 * arguments. The dialog and its view live in public fields, which CancelDialogClickListener reads
 * to dismiss the dialog, so both need onCreateDialog to have run first.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.net.task.FetchBusinessProfilesTask;

import com.galvivel.vellalarchamber.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddThanksNoteDialogFragment extends DialogFragment {
	public View dialogView;
	public Dialog dialog;

	/**
	 * Any failure while parsing or binding is caught and shown as a toast of the exception
	 * message, for example a JSON element that lacks business_profile_id or company_name. If the
	 * failure happens before setAdapter, the spinner is left untouched.
	 */
	public void loadCompanies(String companiesString) {
		try {
			JSONArray companiesList = new JSONArray(companiesString);
			List<CompanyItem> companyItems = new ArrayList<CompanyItem>();
			// Index 0 is always a placeholder with id 0, which is also the selection when no
			// argument id matches.
			CompanyItem item = new CompanyItem(0, "Pls select Company", null);
			companyItems.add(item);
			for (int x=0; x<companiesList.length(); x++) {
				JSONObject obj = (JSONObject) companiesList.get(x);
				int businessProfileId = obj.getInt("business_profile_id");
				String name = obj.getString("company_name");
				item = new CompanyItem(businessProfileId, name, null);
				companyItems.add(item);
			}
			Spinner spinner = (Spinner) dialogView.findViewById(R.id.companySpinner);
			// Both the closed view and the dropdown rows get the Montserrat regular typeface,
			// loaded once per adapter in the field initializer; only the closed view also gets the
			// text-field colour. The TextView casts hold because the platform's simple spinner
			// item layouts have a TextView as their root.
			ArrayAdapter<CompanyItem> adapter = new ArrayAdapter<CompanyItem>(this.getActivity(), android.R.layout.simple_spinner_item, companyItems) {
				Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(AddThanksNoteDialogFragment.this.getActivity(), R.font.montserrat_regular);
				@Override
				public View getDropDownView(int position, View convertView,ViewGroup parent) {
					View view = super.getDropDownView(position, convertView, parent);
					((TextView) view).setTypeface(typeface);
					return view;
				}
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
		       		((TextView) v).setTypeface(typeface);
		       		((TextView) v).setTextColor(AddThanksNoteDialogFragment.this.getActivity().getColor(R.color.colorTextField));
		    		return v;
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			
			Bundle bundle = getArguments();
			
			// A missing id defaults to 0, which selects the placeholder. For example, argument id
			// 42 with companies 17 and 42 gives ids 0, 17 and 42, so index 2 is selected. The
			// break makes the first match win if ids repeat.
			int businessProfileId = bundle.getInt(getString(R.string.business_profile_id), 0);
			int selectedItem = 0;
			for (int x=0; x<companyItems.size(); x++) {
				if (businessProfileId == companyItems.get(x).id) {
					selectedItem = x;
					break;
				}
			}
			spinner.setSelection(selectedItem);
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Spinner entry that pairs a business profile id with its company name. toString returns the
	 * name, which ArrayAdapter shows as the entry's label.
	 */
	public class CompanyItem {
		public int id;
		public String name;
		
		public CompanyItem(int id, String name, ThanksNoteDatePickerListener dateListener) {
			this.id = id;
			this.name = name;
		}
		
		public String toString() {
			return name;
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		dialogView = inflater.inflate(R.layout.fragment_add_thanks_note_dialog, new LinearLayout(this.getActivity()), false);

		// Login data is read from the private preferences file named by the login_user resource;
		// both values are stored as strings and default to null.
		SharedPreferences sharedPref = this.getActivity().getSharedPreferences(this.getString(R.string.login_user), Context.MODE_PRIVATE);
		String profileId = sharedPref.getString(this.getString(R.string.login_user_profile_id), null);
		String occupationId = sharedPref.getString(this.getString(R.string.login_user_occupation_id), null);
		
		LinearLayout companyLayout =(LinearLayout) dialogView.findViewById(R.id.companyLayout);
		// Only the exact string "1" shows the company section and starts the fetch. Any other
		// value sets the section to GONE, so it takes no layout space.
		if (occupationId.equals("1")) {
			companyLayout.setVisibility(View.VISIBLE);
			new FetchBusinessProfilesTask(this).execute(profileId);
		} else {
			companyLayout.setVisibility(View.GONE);
		}
		
		EditText dateEditText = (EditText)dialogView.findViewById(R.id.thanksNoteDateEditText);
		dateEditText.setFocusable(false);
		dateEditText.setClickable(true);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// MONTH is zero-based, hence the plus one, and nothing is zero-padded: the fifth of
		// January gives 5-1- followed by the year.
		dateEditText.setText(day + "-" + (month + 1) + "-" + year);
		dateEditText.setOnClickListener(new ThanksNoteDatePickerListener(this, dateEditText));
		Button cancelButton = (Button) dialogView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CancelDialogClickListener(this));
		Button submitButton = (Button) dialogView.findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new ThanksNoteUpdateListener(this));
		Bundle bundle = getArguments();
		// Missing keys fall back to 0, today's date or an empty string. A missing value shows as "0.0".
		double value = bundle.getDouble(getString(R.string.value), 0);
		EditText valueEditText = (EditText)dialogView.findViewById(R.id.thanksNoteValueEditText);
		valueEditText.setText(String.valueOf(value));
		String name = bundle.getString(getString(R.string.name), "");
		EditText loginNameEditText = (EditText)dialogView.findViewById(R.id.loginNameEditText);
		loginNameEditText.setText(name);
		// The date field looked up below is the same view as dateEditText, so today's date remains
		// unless the arguments hold a thanks note date.
		String thanksNoteDate = bundle.getString(getString(R.string.thanks_note_date), dateEditText.getText().toString());
		EditText thanksNoteDateEditText = (EditText)dialogView.findViewById(R.id.thanksNoteDateEditText);
		thanksNoteDateEditText.setText(thanksNoteDate);
		String mobileNo = bundle.getString(getString(R.string.referred_by_mobile_no), "");
		EditText mobileNoEditText = (EditText) dialogView.findViewById(R.id.mobileNoEditText);
		mobileNoEditText.setText(mobileNo);
		String referredByName = bundle.getString(getString(R.string.referred_by_name), "");
		EditText referredByNameEditText = (EditText) dialogView.findViewById(R.id.nameEditText);
		referredByNameEditText.setText(referredByName);
		this.dialog = new Dialog(this.getActivity());
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog has no title and a transparent background, and it cannot be cancelled by a
		// back press or an outside tap, which leaves closing to the button listeners.
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.dialog.setContentView(this.dialogView);
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		return this.dialog;
	}
	
	/**
	 * True when data contains a non-whitespace character; "" and "  " give false, and a null
	 * argument throws NullPointerException.
	 */
	public final boolean isNotBlank(String data) {
		return data.trim().length() > 0;
	}
}
