/*
 * Validates the registration form of RegisterActivity and, when it passes, starts RegisterTask
 * with two JSON objects. Checks run in a fixed order and stop at the first failure. Blank text
 * fields get an inline error and focus, while unselected spinners, mismatched passwords and an
 * unchecked terms box show a toast. Any exception while reading views or building the JSON is
 * printed and shown as a toast.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.task.RegisterTask;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.RegisterActivity;

import org.json.JSONObject;

public class RegisterSubmitListener implements View.OnClickListener {

    /**
     * Supplies the views and the validation helpers used on each click.
     */
    public final RegisterActivity activity;

    public RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            EditText nameEditText = (EditText) activity.findViewById(R.id.nameEditText);
            String name = nameEditText.getText().toString();
            EditText mobileNoEditText = (EditText) activity.findViewById(R.id.mobileNoEditText);
            String mobileNo = mobileNoEditText.getText().toString();
            EditText emailIdEditText = (EditText) activity.findViewById(R.id.emailIdEditText);
            // Email is read but not validated, and its error is never cleared, so an empty email
            // is sent as an empty string.
            String emailId = emailIdEditText.getText().toString();
            Spinner occupationSpinner = (Spinner) activity.findViewById(R.id.occupationSpinner);
            RegisterActivity.RegistrationOption occupationRegisterOption =
                    (RegisterActivity.RegistrationOption) occupationSpinner.getSelectedItem();
            EditText pincodeEditText = (EditText) activity.findViewById(R.id.pincodeEditText);
            String pincode = pincodeEditText.getText().toString();
            Spinner casteSpinner = (Spinner) activity.findViewById(R.id.casteSpinner);
            RegisterActivity.RegistrationOption casteRegisterOption =
                    (RegisterActivity.RegistrationOption) casteSpinner.getSelectedItem();
            Spinner subCasteSpinner = (Spinner) activity.findViewById(R.id.subCasteSpinner);
            RegisterActivity.RegistrationOption subCasteRegisterOption =
                    (RegisterActivity.RegistrationOption) subCasteSpinner.getSelectedItem();
            EditText referredByNameEditText = (EditText) activity.findViewById(R.id.referredNameEditText);
            String referredByName = referredByNameEditText.getText().toString();
            EditText referredByMobileNoEditText = (EditText) activity.findViewById(R.id.referredMobileNoEditText);
            String referredByMobileNo = referredByMobileNoEditText.getText().toString();
            EditText passwordEditText = (EditText) activity.findViewById(R.id.passwordEditText);
            String password = passwordEditText.getText().toString();
            EditText confirmPasswordEditText = (EditText) activity.findViewById(R.id.confirmPasswordEditText);
            String confirmPassword = confirmPasswordEditText.getText().toString();
            // Found as a MaterialCheckBox but used through the plain CheckBox type, since only
            // isChecked is called.
            CheckBox termsCheckBox = (MaterialCheckBox) activity.findViewById(R.id.termsCheckBox);

            nameEditText.setError(null);
            mobileNoEditText.setError(null);
            pincodeEditText.setError(null);
            referredByNameEditText.setError(null);
            referredByMobileNoEditText.setError(null);
            passwordEditText.setError(null);
            confirmPasswordEditText.setError(null);
            // Name is checked with the static checkNotBlankFor, while the other text fields use
            // the instance method isNotBlank.
            if(!RegisterActivity.checkNotBlankFor(activity, name)) {
                nameEditText.setError("Pls enter Name");
                nameEditText.requestFocus();
            }
            else if(!activity.isNotBlank(mobileNo)) {
                mobileNoEditText.setError("Pls enter Mobile Number");
                mobileNoEditText.requestFocus();
            }
            else if(occupationRegisterOption == null || occupationRegisterOption.id == 0) {
                Toast.makeText(activity, "Pls select Occupation", Toast.LENGTH_SHORT).show();
            }
            else if(!activity.isNotBlank(pincode)) {
                pincodeEditText.setError("Pls enter Pincode");
                pincodeEditText.requestFocus();
            }
            else if(casteRegisterOption == null || casteRegisterOption.id == 0) {
                Toast.makeText(activity, "Pls select Caste", Toast.LENGTH_SHORT).show();
            }
            else if(subCasteRegisterOption == null || subCasteRegisterOption.id == 0) {
                Toast.makeText(activity, "Pls select Sub Caste", Toast.LENGTH_SHORT).show();
            }
            else if(!activity.isNotBlank(referredByName)) {
                referredByNameEditText.setError("Pls enter Referred By Name");
                referredByNameEditText.requestFocus();
            }
            else if(!activity.isNotBlank(referredByMobileNo)) {
                referredByMobileNoEditText.setError("Pls enter Referred By Mobile Number");
                referredByMobileNoEditText.requestFocus();
            }
            else if(!activity.isNotBlank(password)) {
                passwordEditText.setError("Pls enter Password");
                passwordEditText.requestFocus();
            }
            else if(!activity.isNotBlank(confirmPassword)) {
                confirmPasswordEditText.setError("Pls enter Confirmn Password");
                confirmPasswordEditText.requestFocus();
            }
            else if(!password.equals(confirmPassword)) {
                Toast.makeText(activity, "Password and Confirm Password should be same.", Toast.LENGTH_SHORT).show();
            }
            else if(termsCheckBox.isChecked() == false) {
                Toast.makeText(activity, "Pls check the Terms and Conditions.", Toast.LENGTH_SHORT).show();
            }
            else {
                // Spinner selections go out as their numeric ids alongside the typed strings.
                JSONObject postParams = new JSONObject();
                postParams.put("name", name);
                postParams.put("mobile_no", mobileNo);
                postParams.put("email_id", emailId);
                postParams.put("occupation_id", occupationRegisterOption.id);
                postParams.put("pincode", pincode);
                postParams.put("caste_id", casteRegisterOption.id);
                postParams.put("sub_caste_id", subCasteRegisterOption.id);
                postParams.put("referred_by_name", referredByName);
                postParams.put("referred_by_mobile", referredByMobileNo);
                // The password is placed in this request object only; the second object leaves it
                // out.
                postParams.put("password", password);

                // A smaller object holding just the name, mobile number and email, passed as the
                // task's second argument.
                JSONObject accountHolderDTO = new JSONObject();
                accountHolderDTO.put("name", name);
                accountHolderDTO.put("mobile_no", mobileNo);
                accountHolderDTO.put("email_id", emailId);

                RegisterTask registerTask = new RegisterTask(activity);
                // Argument order matters: the full request goes first and the account holder
                // subset second.
                registerTask.execute(postParams, accountHolderDTO);
            }
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
