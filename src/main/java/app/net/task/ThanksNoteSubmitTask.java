/*
 * Fills in ServerSubmitTask's hooks for one form: the post call, its success text and the two
 * button listeners, each built around this task.
 */
package app.net.task;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.galvivel.vellalarchamber.R;

import java.io.IOException;

/**
 * Posts a new thanks note (params[0], a JSONObject) from the add dialog; the success OK closes the
 * dialog and reloads the list.
 */
public class ThanksNoteSubmitTask extends ServerSubmitTask {
	public DialogFragment fragment;

	public ThanksNoteSubmitTask(DialogFragment fragment) {
		// fragment.getActivity() must be non-null here, so the task has to be created while the
		// fragment is attached.
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	public String post(Object[] params) throws IOException {
		// toString() serializes the JSON object into the text of the single form field
		// thanks_note.
		return ServerCall.post(context, R.string.add_thanks_note_url, "thanks_note", params[0].toString());
	}

	@Override
	public String successMessage() {
		return "Thanks Note added successfully.";
	}

	@Override
	public DialogInterface.OnClickListener successListener() {
		return new ThanksNoteDialogListener(this);
	}

	@Override
	public DialogInterface.OnClickListener errorListener() {
		return new EmptyThanksNoteListener(this);
	}
}
