package app.listeners;

import androidx.fragment.app.DialogFragment;

// SKELETON: to be written (issue 6)
public class BusinessNoteDialogFragment extends DialogFragment {
}
