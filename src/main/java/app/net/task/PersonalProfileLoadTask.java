/*
 * Loads the personal profile form on top of ListsLoadTask: five POSTs run one after another, and
 * the raw replies go by position to PersonalProfileActivity.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.PersonalProfileActivity;
import com.galvivel.vellalarchamber.R;

import java.io.IOException;

/**
 * Fetches what the personal profile form shows: genders, marital statuses, teams, countries and the
 * member's personal profile ("[]" before the first save), handed to
 * PersonalProfileActivity.loadFormData in that order.
 */
public class PersonalProfileLoadTask extends ListsLoadTask {

    public PersonalProfileLoadTask(PersonalProfileActivity activity) {
        super(activity);
    }

    @Override
    public String[] load(String id) throws IOException {
        // Index 0 holds genders and index 4 the profile. The profile is queried by
        // general_profile_id, the same key ProfileTask uses when it saves. The first call that
        // throws stops the rest.
        return new String[] {
                ServerCall.post(context, R.string.get_gender_url),
                ServerCall.post(context, R.string.get_marital_status_url),
                ServerCall.post(context, R.string.get_team_url),
                ServerCall.post(context, R.string.get_country_url),
                ServerCall.post(context, R.string.get_personal_profile_url, "general_profile_id", id)
        };
    }

    @Override
    public void show(String[] lists) {
        ((PersonalProfileActivity) activity).loadFormData(lists);
    }

    @Override
    public DialogInterface.OnClickListener errorListener() {
        // A new listener is made for each failure, and it holds nothing of this task.
        return new PersonalProfileLoadErrorListener(this);
    }
}
