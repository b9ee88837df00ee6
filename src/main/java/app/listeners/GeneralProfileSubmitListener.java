/*
 * Validates the general-profile form on submit and, when every check passes, sends the values as a
 * JSON object to an UpdateProfileTask together with the stored profile id. All fields are read
 * first and old errors are cleared; the checks then run in a fixed order, and the first failure
 * shows an error or toast and stops. Any exception thrown along the way is caught and shown as a
 * toast of its message, for example a JSONException from put or a failed cast of a spinner item.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.task.UpdateProfileTask;

import com.galvivel.vellalarchamber.GeneralProfileActivity;
import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

public class GeneralProfileSubmitListener implements View.OnClickListener {
	public final GeneralProfileActivity activity;

	public GeneralProfileSubmitListener(GeneralProfileActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		try {
			EditText nameEditText = (EditText) activity.findViewById(R.id.nameEditText);
			String name = nameEditText.getText().toString();
			EditText mobileNoEditText = (EditText) activity.findViewById(R.id.mobileNoEditText);
			String mobileNo = mobileNoEditText.getText().toString();
			String emailId = ((EditText) activity.findViewById(R.id.emailIdEditText)).getText().toString();
			GeneralProfileActivity.SpinnerOption occupation = (GeneralProfileActivity.SpinnerOption) ((Spinner)activity.findViewById(R.id.occupationSpinner)).getSelectedItem();
			EditText pincodeEditText = (EditText) activity.findViewById(R.id.pincodeEditText);
			String pincode = pincodeEditText.getText().toString();
			GeneralProfileActivity.SpinnerOption caste = (GeneralProfileActivity.SpinnerOption) ((Spinner)activity.findViewById(R.id.casteSpinner)).getSelectedItem();
			GeneralProfileActivity.SpinnerOption subCaste = (GeneralProfileActivity.SpinnerOption) ((Spinner)activity.findViewById(R.id.subCasteSpinner)).getSelectedItem();
			EditText referredByNameEditText = (EditText) activity.findViewById(R.id.referredNameEditText);
			String referredByName = referredByNameEditText.getText().toString();
			EditText referredByMobileNoEditText = (EditText) activity.findViewById(R.id.referredMobileNoEditText);
			String referredByMobileNo = referredByMobileNoEditText.getText().toString();
			EditText passwordEditText = (EditText) activity.findViewById(R.id.passwordEditText);
			String password = passwordEditText.getText().toString();
			EditText confirmPasswordEditText = (EditText) activity.findViewById(R.id.confirmPasswordEditText);
			String confirmPassword = confirmPasswordEditText.getText().toString();
			
			// Clearing every error before validating means only the first failing field is marked.
			// For example, with both mobile number and pincode empty, only the mobile field gets
			// an error and focus.
			nameEditText.setError(null);
			mobileNoEditText.setError(null);
			pincodeEditText.setError(null);
			referredByNameEditText.setError(null);
			referredByMobileNoEditText.setError(null);
			passwordEditText.setError(null);
			confirmPasswordEditText.setError(null);
			// Name uses the static isTextFilled check, while the other text fields use the
			// activity's hasText; the email id is never checked.
			if (!GeneralProfileActivity.isTextFilled(activity, name)) {
				nameEditText.setError("Pls enter Name");
				nameEditText.requestFocus();
			} else if (!activity.hasText(mobileNo)) {
				mobileNoEditText.setError("Pls enter Mobile Number");
				mobileNoEditText.requestFocus();
			} else if (occupation == null || occupation.id == 0) {
				Toast.makeText(activity, "Pls select Occupation", Toast.LENGTH_SHORT).show();
			} else if (!activity.hasText(pincode)) {
				pincodeEditText.setError("Pls enter Pincode");
				pincodeEditText.requestFocus();
			} else if (caste == null || caste.id == 0) {
				Toast.makeText(activity, "Pls select Caste", Toast.LENGTH_SHORT).show();
			} else if (subCaste == null || subCaste.id == 0) {
				Toast.makeText(activity, "Pls select Sub Caste", Toast.LENGTH_SHORT).show();
			} else if (!activity.hasText(referredByName)) {
				referredByNameEditText.setError("Pls enter Referred By Name");
				referredByNameEditText.requestFocus();
			} else if (!activity.hasText(referredByMobileNo)) {
				referredByMobileNoEditText.setError("Pls enter Referred By Mobile Number");
				referredByMobileNoEditText.requestFocus();
			} else if (!activity.hasText(password)) {
				passwordEditText.setError("Pls enter Password");
				passwordEditText.requestFocus();
			} else if (!activity.hasText(confirmPassword)) {
				confirmPasswordEditText.setError("Pls enter Confirmn Password");
				confirmPasswordEditText.requestFocus();
			} else if (!password.equals(confirmPassword)) {
				Toast.makeText(activity, "Password and Confirm Password should be same.", Toast.LENGTH_SHORT).show();
			} else {
				// The ids go in as ints from the chosen options, and the email id is sent as
				// typed, even when it is empty.
				JSONObject obj = new JSONObject();
				obj.put("name", name);
				obj.put("mobile_no", mobileNo);
				obj.put("email_id", emailId);
				obj.put("occupation_id", occupation.id);
				obj.put("pincode", pincode);
				obj.put("caste_id", caste.id);
				obj.put("sub_caste_id", subCaste.id);
				obj.put("referred_by_name", referredByName);
				obj.put("referred_by_mobile", referredByMobileNo);
				obj.put("password", password);
				SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.login_user), Context.MODE_PRIVATE);
		    	// The profile id comes from the login preferences and is null when none is stored.
		    	// It reaches the task as the second argument, after the JSON object.
		    	String profileId = sharedPref.getString(activity.getString(R.string.login_user_profile_id), null);
				new UpdateProfileTask(activity).execute(obj, profileId);
			}
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
