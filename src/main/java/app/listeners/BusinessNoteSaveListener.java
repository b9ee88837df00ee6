/*
 * Reads the business note form from the dialog fragment's view, checks that the value and date are
 * not blank, and posts the note as JSON through an AsyncTask. The first blank required field gets
 * an inline error and focus, and nothing is sent. Otherwise the date is reordered, the logged-in
 * profile id is read from the login preferences, and the fragment's runtime type picks the add or
 * the update task. Any exception raised while reading the form or building the JSON is printed and
 * shown as a short toast.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.net.task.AddBusinessNoteTask;
import app.net.task.UpdateBusinessNoteTask;

import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Click handler that validates a business note and sends it through the update task, together with
 * the note id.
 * The add dialog (BusinessNoteDialogFragment) goes through the add task instead.
 */
public class BusinessNoteSaveListener implements View.OnClickListener {

    /**
     * Dialog fragment whose dialogView holds the form fields and whose arguments carry the note
     * id.
     */
    public final AddBusinessNoteDialogFragment fragment;

    public BusinessNoteSaveListener(AddBusinessNoteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            EditText businessNoteValueEditText = (EditText) fragment.dialogView.findViewById(R.id.businessNoteValueEditText);
            String businessNoteValue = businessNoteValueEditText.getText().toString();
            EditText businessNoteDateEditText = (EditText) fragment.dialogView.findViewById(R.id.businessNoteDateEditText);
            String businessNoteDate = businessNoteDateEditText.getText().toString();

            EditText mobileNoEditText = (EditText) fragment.dialogView.findViewById(R.id.mobileNoEditText);
            String mobile_no = mobileNoEditText.getText().toString();
            EditText nameEditText = (EditText) fragment.dialogView.findViewById(R.id.nameEditText);
            String name_value = nameEditText.getText().toString();
            EditText companyNameEditText = (EditText) fragment.dialogView.findViewById(R.id.companyNameEditText);
            String company_value = companyNameEditText.getText().toString();

            // Errors from an earlier click are cleared first, so only the field failing now shows
            // one.
            businessNoteValueEditText.setError(null);
            businessNoteDateEditText.setError(null);

            if(!fragment.isNotBlank(businessNoteValue)) {
                businessNoteValueEditText.setError("Pls enter Approx Business Value");
                businessNoteValueEditText.requestFocus();
            }
            else if(!fragment.isNotBlank(businessNoteDate)) {
                businessNoteDateEditText.setError("Pls enter Date");
                businessNoteDateEditText.requestFocus();
            }
            else {
                // Defaults to 0 when the argument is absent, and the id is passed to whichever
                // task runs.
                int businessNoteId = fragment.getArguments().getInt(fragment.getString(R.string.business_note_id), 0);
                JSONObject postParams = new JSONObject();
                // Reorder day-month-year into year-month-day
                String splits[] = businessNoteDate.split("-");
                // The date text is expected in the day-month-year form that
                // DatePickerClickListener writes, so the split parts [d, m, y] are rejoined as
                // y-m-d. Parts that are not zero-padded stay unpadded.
                businessNoteDate = splits[2] + "-"+splits[1]+"-"+splits[0];
                SharedPreferences prefs = fragment.getActivity().getSharedPreferences(
                        fragment.getString(R.string.login_user), Context.MODE_PRIVATE);
                String profile_id = prefs.getString(fragment.getString(R.string.login_user_profile_id), null);
                postParams.put("general_profile_id", profile_id);
                postParams.put("business_note_value", businessNoteValue);
                postParams.put("business_note_date", businessNoteDate);

                // The contact fields are not validated, so they are sent as typed, including empty
                // strings.
                postParams.put("business_given_mobile_no", mobile_no);
                postParams.put("business_given_name", name_value);
                postParams.put("business_given_company", company_value);

                // An instance of BusinessNoteDialogFragment goes to AddBusinessNoteTask and any
                // other fragment goes to UpdateBusinessNoteTask. Both receive the JSON and the
                // boxed note id.
                AsyncTask task = fragment instanceof BusinessNoteDialogFragment ? new AddBusinessNoteTask(fragment) : new UpdateBusinessNoteTask(fragment);
                task.execute(postParams, Integer.valueOf(businessNoteId));
            }
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
