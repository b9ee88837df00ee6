/*
 * Closes the fragment's dialog when the attached view is clicked, with no saving or validation.
 */
package app.listeners;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final AddBusinessNoteDialogFragment fragment;

    public DialogDismissListener(AddBusinessNoteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
