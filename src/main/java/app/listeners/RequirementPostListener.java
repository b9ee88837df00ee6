/*
 * Checks the requirement form's product or service, quantity and units on submit. When all are
 * filled, it sends them with the logged-in user's profile id as JSON through PostRequirementTask.
 * Errors from the previous attempt are cleared first. The first empty field then gets an inline
 * error and focus, and the click stops there.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.net.task.PostRequirementTask;

import com.galvivel.vellalarchamber.PostRequirementActivity;
import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Validates data for requirement post and post to server for saving
 */
public class RequirementPostListener implements View.OnClickListener {
    public final PostRequirementActivity activity;

    public RequirementPostListener(PostRequirementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            //Validate data
            EditText productServiceEditText = activity.findViewById(R.id.productServiceEditText);
            String productServiceStr = productServiceEditText.getText().toString();
            EditText quantityEditText = (EditText) activity.findViewById(R.id.quantityEditText);
            String quantityStr = quantityEditText.getText().toString();
            EditText unitsEditText = (EditText) activity.findViewById(R.id.unitsEditText);
            String unitsStr = unitsEditText.getText().toString();

            productServiceEditText.setError(null);
            quantityEditText.setError(null);
            unitsEditText.setError(null);

            // The checks run in form order, and each returns on failure, so at most one field is
            // marked per click.
            if(!PostRequirementActivity.isNotBlankFor(activity, productServiceStr)){
                productServiceEditText.setError("Pls enter Product/Service Required");
                productServiceEditText.requestFocus();
                return;
            }
            // Quantity and units are only tested for non-blank text and are sent as the raw
            // strings, for example "10" and "kg".
            if(!activity.isNotBlank(quantityStr)){
                quantityEditText.setError("Pls enter Quantity");
                quantityEditText.requestFocus();
                return;
            }
            if(!activity.isNotBlank(unitsStr)){
                unitsEditText.setError("Pls enter Units");
                unitsEditText.requestFocus();
                return;
            }

            SharedPreferences loginPreferences = activity.getSharedPreferences(activity.getString(R.string.login_user), Context.MODE_PRIVATE);
            String generalProfileId = loginPreferences.getString(activity.getString(R.string.login_user_profile_id), null);

            //Construct JSON and post it to server
            JSONObject jsonObject = new JSONObject();
            // If no login entry is stored, generalProfileId is null, and put with null leaves
            // general_profile_id out of the object.
            jsonObject.put("general_profile_id", generalProfileId);
            jsonObject.put("product_service", productServiceStr);
            jsonObject.put("quantity", quantityStr);
            jsonObject.put("units", unitsStr);
            // Nothing is sent unless all three checks passed, since each failing check returns
            // earlier.
            new PostRequirementTask(activity).execute(jsonObject);
        }

        catch (Exception e) {
            // Any failure, such as a JSON error, ends the click with its message in a short toast.
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
