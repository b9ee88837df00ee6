package app.listeners;

import android.os.Bundle;

/**
 * The add dialog for business notes: the edit dialog opened with an empty bundle, so its fields
 * take the edit dialog's fallbacks ("0.0" value, empty date and texts). BusinessNoteSaveListener
 * sends what it saves through AddBusinessNoteTask instead of the update task.
 */
public class BusinessNoteDialogFragment extends AddBusinessNoteDialogFragment {

	public BusinessNoteDialogFragment() {
		setArguments(new Bundle());
	}
}
