/*
 * Gives ServerSubmitTask what the personal profile save needs: the POST call, the success text and
 * the listeners for the success and error buttons.
 */
package app.net.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.galvivel.vellalarchamber.R;

import java.io.IOException;

/**
 * Saves the personal profile: params[0] is the personal profile JSONObject and params[1] the
 * general profile id. The success OK opens MainActivity.
 */
public class ProfileTask extends ServerSubmitTask {

    public ProfileTask(Activity activity) {
        super(activity);
    }

    @Override
    public String post(Object[] params) throws IOException {
        // The whole profile goes as one form value, the JSON text from toString, under
        // personal_profile. params[1] is also sent through toString, so it must not be null.
        return ServerCall.post(context, R.string.update_personal_profile_url,
                "personal_profile", params[0].toString(), "general_profile_id", params[1].toString());
    }

    @Override
    public String successMessage() {
        return "Profile updated successfully.";
    }

    @Override
    public DialogInterface.OnClickListener successListener() {
        // A new ProfileNavigateListener is made for each success.
        return new ProfileNavigateListener(this);
    }

    @Override
    public DialogInterface.OnClickListener errorListener() {
        return new ProfileConfirmListener(this);
    }
}
