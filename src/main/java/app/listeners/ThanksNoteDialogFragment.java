/*
 * Builds the modal thanks-note dialog and wires its date field, Cancel button and Submit button to
 * listeners in this package. Those listeners reach back into the public dialog and dialogView
 * fields. When the logged-in user's occupation id is "1", the company section is shown and
 * FetchBusinessProfilesTask is started. populateCompanySpinner then turns returned JSON into
 * spinner items. dialogView must be inflated in onCreateDialog before any listener or the spinner
 * population touches it.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import app.net.task.FetchBusinessProfilesTask;

import com.galvivel.vellalarchamber.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pop up dialog for entering Thanks Note details
 *
 */
public class ThanksNoteDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Set in onCreateDialog; CancelClickListener dismisses it.
     */
    public Dialog dialog;
    /**
     * Inflated root used by the listeners and populateCompanySpinner for view lookups; it is null
     * until onCreateDialog runs.
     */
    public View dialogView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A throwaway LinearLayout supplies layout params without attaching the view; the Dialog
        // receives the view later through setContentView.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_add_thanks_note_dialog, new LinearLayout(getActivity()), false);

        SharedPreferences loginPreferences = getActivity().getSharedPreferences(getString(R.string.login_user), Context.MODE_PRIVATE);
        String generalProfileId = loginPreferences.getString(getString(R.string.login_user_profile_id), null);
        String occupationId = loginPreferences.getString(getString(R.string.login_user_occupation_id), null);
        String loginUserName = loginPreferences.getString(getString(R.string.login_user_name), null);

        EditText loginNameEditText = (EditText) dialogView.findViewById(R.id.loginNameEditText);
        loginNameEditText.setText(loginUserName);

        //show company selection and load the companies only for occupation id 1
        LinearLayout companyLayout = dialogView.findViewById(R.id.companyLayout);
        // Only the value "1" turns on the company section. ThanksNoteSubmitListener applies the
        // same test when deciding whether a company is required.
        if(occupationId.equals("1")){
            companyLayout.setVisibility(View.VISIBLE);
            // The fetch is given this fragment; populateCompanySpinner is the method here that
            // turns company JSON into spinner items.
            new FetchBusinessProfilesTask(this).execute(generalProfileId);
        }
        else{
            companyLayout.setVisibility(View.GONE);
        }

        //Set the Date Picker
        EditText thanksNoteDateEditText = (EditText) dialogView.findViewById(R.id.thanksNoteDateEditText);
        // The field is not focusable but is clickable, so a tap opens the picker instead of the
        // keyboard.
        thanksNoteDateEditText.setFocusable(false);
        thanksNoteDateEditText.setClickable(true);
        //Set default date as today
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence month+1. For the fifth day of the third month the
        // text is "5-3-" followed by the year, the layout the submit listener reorders before
        // sending.
        thanksNoteDateEditText.setText(day + "-" + (month+1) + "-" + year);
        thanksNoteDateEditText.setOnClickListener(new ThanksNoteDatePickerListener(this, thanksNoteDateEditText));

        //add listener for cancel button
        Button cancelButton = dialogView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        //add listener for submit button
        Button submitButton = dialogView.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new ThanksNoteSubmitListener(this));

        //Build dialog
        dialog = new Dialog(getActivity());
        // There is no title bar and the window background is transparent, so only the inflated
        // layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogView);

        // Back presses and outside taps do not close the dialog; the Cancel button dismisses it
        // through CancelClickListener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Returns true when the text has any non-whitespace character; for example, "  " gives false
     * and " 5 " gives true.
     */
    public final boolean isNotBlank(String string){
        return string.trim().length() > 0;
    }

    /**
     * Converts JSON to company list and populates the spinner
     * */
    public void populateCompanySpinner(String companiesJson) {
        // Expects a JSON array of objects, each with business_profile_id and company_name. A parse
        // error or missing key is shown as a toast and no adapter is set.
        try {
            JSONArray jsonArray = new JSONArray(companiesJson);
            List<CompanyItem> companyItems = new ArrayList<>();
            // Index 0 is a placeholder with id 0; ThanksNoteSubmitListener treats it as no company
            // chosen.
            companyItems.add(new CompanyItem(0, "Pls select Company", null));
            for(int i = 0 ; i < jsonArray.length(); i++){
                JSONObject businessProf = (JSONObject) jsonArray.get(i);

                int businessProfileId = businessProf.getInt("business_profile_id");
                String companyName = businessProf.getString("company_name");

                companyItems.add(new CompanyItem(businessProfileId, companyName, null));
            }

            //set the companies in the spinner
            Spinner companySpinner = (Spinner) dialogView.findViewById(R.id.companySpinner);
            ArrayAdapter<CompanyItem> companyAdapter = new ArrayAdapter<CompanyItem>(getActivity(), android.R.layout.simple_spinner_item, companyItems){
                // The font is loaded once per adapter and applied to both the closed view and each
                // drop-down row. Only the closed view also gets the text-field color.
                public Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(ThanksNoteDialogFragment.this.getActivity(), R.font.montserrat_regular);

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);

                    TextView tv = (TextView) view;
                    tv.setTypeface(typeface);

                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTypeface(typeface);
                    tv.setTextColor(ThanksNoteDialogFragment.this.getActivity().getColor(R.color.colorTextField));
                    return view;
                }
            };
            companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            companySpinner.setAdapter(companyAdapter);
        }
        catch(Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Item in Company spinner
     * */
    public class CompanyItem {
        /**
         * Id 0 marks the placeholder entry added first by populateCompanySpinner.
         */
        public int businessProfileId;
        public String companyName;

        public CompanyItem(int businessProfileId, String companyName, ThanksNoteDatePickerListener dateListener) {
            this.businessProfileId = businessProfileId;
            this.companyName = companyName;
        }

        /**
         * ArrayAdapter shows each item through toString, so the spinner lists company names.
         */
        @Override
        public String toString(){
            return this.companyName;
        }
    }
}
