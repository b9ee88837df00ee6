/*
 * Loads the general profile form on top of ListsLoadTask: four POSTs run one after another, and
 * the raw replies go unchanged to the activity.
 */
package app.net.task;

import android.content.DialogInterface;

import com.galvivel.vellalarchamber.GeneralProfileActivity;
import com.galvivel.vellalarchamber.R;

import java.io.IOException;

/**
 * Fetches what the general profile form shows: occupations, mandals, castes and the member's own
 * general profile, handed to GeneralProfileActivity.loadProfileForm in that order.
 */
public class GeneralProfileLoader extends ListsLoadTask {

    public GeneralProfileLoader(GeneralProfileActivity activity) {
        super(activity);
    }

    @Override
    public String[] load(String id) throws IOException {
        // loadProfileForm reads the replies by position, index 0 occupations to index 3 the
        // profile, so reordering this array breaks the form.
        return new String[] {
                ServerCall.post(context, R.string.get_occupation_url),
                ServerCall.post(context, R.string.get_mandal_url),
                ServerCall.post(context, R.string.get_caste_url),
                ServerCall.post(context, R.string.get_general_profile_url, "general_profile_id", id)
        };
    }

    @Override
    public void show(String[] lists) {
        ((GeneralProfileActivity) activity).loadProfileForm(lists);
    }

    @Override
    public DialogInterface.OnClickListener errorListener() {
        // No listener is supplied; ListsLoadTask passes this null straight on to
        // ServerCall.showStatus when a load fails.
        return null;
    }
}
