/*
 * Validates the thanks-note dialog's fields on Submit and sends them as JSON through
 * ThanksNoteSubmitTask. Views are read through the fragment's dialogView and login details from
 * shared preferences. A company is required only for occupation id "1", the same rule the dialog
 * uses to show the company section. Before sending, the date is reordered from the field's
 * day-month-year text to year-month-day.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.task.ThanksNoteSubmitTask;

import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Validates Thanks note before submitting on Submit Button click
 *
 * */
public class ThanksNoteSubmitListener implements View.OnClickListener {

    public final ThanksNoteDialogFragment fragment;

    public ThanksNoteSubmitListener(ThanksNoteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            SharedPreferences loginPreferences = fragment.getActivity().getSharedPreferences(fragment.getString(R.string.login_user), Context.MODE_PRIVATE);
            String generalProfileId = loginPreferences.getString(fragment.getString(R.string.login_user_profile_id), null);
            String occupationId = loginPreferences.getString(fragment.getString(R.string.login_user_occupation_id), null);

            //get selected company
            Spinner companySpinner = fragment.dialogView.findViewById(R.id.companySpinner);
            // For other occupations the company section is hidden and no fetch is started, so this
            // selection may be null; it is checked and used only when the occupation is "1".
            ThanksNoteDialogFragment.CompanyItem company = (ThanksNoteDialogFragment.CompanyItem) companySpinner.getSelectedItem();

            EditText thanksNoteValueEditText = fragment.dialogView.findViewById(R.id.thanksNoteValueEditText);
            String thanksNoteValue = thanksNoteValueEditText.getText().toString();
            EditText thanksNoteDateEditText = (EditText) fragment.dialogView.findViewById(R.id.thanksNoteDateEditText);
            String thanksNoteDate = thanksNoteDateEditText.getText().toString();
            EditText mobileNoEditText = fragment.dialogView.findViewById(R.id.mobileNoEditText);
            String mobileNo = mobileNoEditText.getText().toString();
            EditText nameEditText = fragment.dialogView.findViewById(R.id.nameEditText);
            String name = nameEditText.getText().toString();

            // Only these two fields carry inline errors; the mobile number and referrer name are
            // optional and sent as typed.
            thanksNoteValueEditText.setError(null);
            thanksNoteDateEditText.setError(null);

            if(occupationId.equals("1")){
                // The placeholder item has id 0, so leaving it selected counts as no company.
                if(company == null || company.businessProfileId == 0){
                    Toast.makeText(fragment.getActivity(), "Pls select Company", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if(!fragment.isNotBlank(thanksNoteValue)){
                thanksNoteValueEditText.setError("Pls enter Approx Business Value");
                thanksNoteValueEditText.requestFocus();
                return;
            }
            if(!fragment.isNotBlank(thanksNoteDate)){
                thanksNoteDateEditText.setError("Pls enter Date");
                thanksNoteDateEditText.requestFocus();
                return;
            }

            //Construct JSON and post it to server
            JSONObject jsonObject = new JSONObject();
            // Reorders the d-m-yyyy text to yyyy-m-d, so "7-11-Y" becomes "Y-11-7" with no zero
            // padding. Text without three dash-separated parts makes the index throw, which ends
            // in the toast below.
            String[] dateArr = thanksNoteDate.split("-");
            thanksNoteDate = dateArr[2] + "-" + dateArr[1] + "-" + dateArr[0];
            jsonObject.put("general_profile_id", generalProfileId);
            if(occupationId.equals("1")){
                // company was checked non-null with a non-zero id above, under the same occupation
                // test.
                jsonObject.put("business_profile_id", company.businessProfileId);
            }
            jsonObject.put("thanks_note_value", thanksNoteValue);
            jsonObject.put("thanks_note_date", thanksNoteDate);
            jsonObject.put("referred_by_mobile_no", mobileNo);
            jsonObject.put("referred_by_name", name);
            // The object is sent only after every required check passed, since each failure
            // returns earlier.
            new ThanksNoteSubmitTask(fragment).execute(jsonObject);
        }

        catch(Exception e) {
            // Any exception ends the click with its message in a short toast; the dialog stays
            // open.
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
