/*
 * Gives ServerSubmitTask what the contact-admin send needs: the POST call, the success text and
 * the listeners for the success and error buttons.
 */
package app.net.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.galvivel.vellalarchamber.R;

import java.io.IOException;

/**
 * Sends the contact form (name, subject, message) to the admin; the success OK opens MainActivity.
 */
public class ContactAdminTask extends ServerSubmitTask {

    public ContactAdminTask(Activity activity) {
        super(activity);
    }

    @Override
    public String post(Object[] params) throws IOException {
        // params must be three Strings in the order name, subject, message. A missing entry or one
        // of another type throws.
        return ServerCall.post(context, R.string.contact_admin_url,
                "name", (String) params[0], "subject", (String) params[1], "message", (String) params[2]);
    }

    @Override
    public String successMessage() {
        return "Message sent to admin successfully.";
    }

    @Override
    public DialogInterface.OnClickListener successListener() {
        // A new OpenMainDialogListener is made for each success.
        return new OpenMainDialogListener(this);
    }

    @Override
    public DialogInterface.OnClickListener errorListener() {
        return new ContactAdminErrorListener(this);
    }
}
