/*
 * Closes the thanks-note dialog held by the given ThanksNoteDialogFragment when its Cancel button
 * is clicked, saving nothing.
 */
package app.listeners;

import android.view.View;

/**
 * Handles Cancel Button Click
 * */
public class CancelClickListener implements View.OnClickListener {
    public final ThanksNoteDialogFragment fragment;

    public CancelClickListener(ThanksNoteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
