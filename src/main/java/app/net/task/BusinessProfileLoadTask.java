/*
 * Loads the official profile form on top of ListsLoadTask. load makes eight POSTs one after
 * another on the background thread and returns the raw replies. show casts the stored activity
 * back and passes the replies on, and a failed load gets BusinessProfileLoadErrorListener on its
 * error dialog.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.BusinessProfileActivity;
import com.galvivel.vellalarchamber.R;

import java.io.IOException;

/**
 * Fetches what the official profile form shows: firm natures, firm designations, industries,
 * turnovers, countries, employment natures, farming natures and the profile itself ("[]" for id 0),
 * handed to BusinessProfileActivity.loadSpinnerOptions in that order.
 */
public class BusinessProfileLoadTask extends ListsLoadTask {

    public BusinessProfileLoadTask(BusinessProfileActivity activity) {
        super(activity);
    }

    @Override
    public String[] load(String id) throws IOException {
        // Array order is the contract with loadSpinnerOptions: index 0 holds firm natures and
        // index 7 the profile. The first call that throws stops the rest, and then nothing reaches
        // the screen.
        return new String[] {
                ServerCall.post(context, R.string.get_firm_nature_url),
                ServerCall.post(context, R.string.get_firm_designation_url),
                ServerCall.post(context, R.string.get_industry_url),
                ServerCall.post(context, R.string.get_turn_over_url),
                ServerCall.post(context, R.string.get_country_url),
                ServerCall.post(context, R.string.get_employment_nature_url),
                ServerCall.post(context, R.string.get_farming_nature_url),
                ServerCall.post(context, R.string.get_business_profile_url, "business_profile_id", id)
        };
    }

    @Override
    public void show(String[] lists) {
        ((BusinessProfileActivity) activity).loadSpinnerOptions(lists);
    }

    @Override
    public DialogInterface.OnClickListener errorListener() {
        // A new listener is made for each error, and it keeps no link to this task.
        return new BusinessProfileLoadErrorListener(this);
    }
}
