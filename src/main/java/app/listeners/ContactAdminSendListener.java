/*
 * Validates the contact-admin form of ContactAdminActivity. When name, subject and message are all
 * non-blank, it starts ContactAdminTask with those three strings. The first blank field gets an
 * inline error and focus, and nothing is sent.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.net.task.ContactAdminTask;

import com.galvivel.vellalarchamber.ContactAdminActivity;
import com.galvivel.vellalarchamber.R;

public class ContactAdminSendListener implements View.OnClickListener {

    public final ContactAdminActivity activity;

    public ContactAdminSendListener(ContactAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText nameEditText = (EditText) activity.findViewById(R.id.nameEditText);
        String name = nameEditText.getText().toString();
        EditText subjectEditText = (EditText) activity.findViewById(R.id.subjectEditText);
        String subject = subjectEditText.getText().toString();
        EditText messageEditText = (EditText) activity.findViewById(R.id.messageEditText);
        String message = messageEditText.getText().toString();
        // Earlier errors are cleared, so only the field failing now is marked.
        nameEditText.setError(null);
        subjectEditText.setError(null);
        messageEditText.setError(null);
        // Name is checked with the static isTextFilled, while subject and message use the instance
        // method hasText.
        if(!ContactAdminActivity.isTextFilled(activity, name)) {
            nameEditText.setError("Pls enter Name");
            nameEditText.requestFocus();
        }
        else if(!activity.hasText(subject)) {
            subjectEditText.setError("Pls enter Subject");
            subjectEditText.requestFocus();
        }
        else if(!activity.hasText(message)) {
            messageEditText.setError("Pls enter Message");
            messageEditText.requestFocus();
        }
        else {
            // The task gets plain strings rather than JSON, in the order name, subject, message.
            ContactAdminTask task = new ContactAdminTask(activity);
            task.execute(name, subject, message);
        }
    }
}
