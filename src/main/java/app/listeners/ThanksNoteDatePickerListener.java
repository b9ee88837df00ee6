/*
 * Fills a dialog fragment's date field from a picker. A tap parses the clicked field's text to
 * preset the picker, and Set writes the chosen date into dateEditText. Each tap inflates a new
 * picker from date_picker_spinner and hosts it in an AlertDialog on the fragment's activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.galvivel.vellalarchamber.R;

/**
 * Opens a spinner-style date picker for the thanks note date and writes the chosen date back into
 * the field.
 */
public class ThanksNoteDatePickerListener implements View.OnClickListener {
	/**
	 * getActivity is read at click time, so the fragment must be attached when the field is
	 * tapped.
	 */
	public final DialogFragment fragment;
	/**
	 * Set writes into this field, but the picker is preset from the clicked view, so the two are
	 * normally the same field.
	 */
	public final EditText dateEditText;


	public ThanksNoteDatePickerListener(DialogFragment fragment,
			EditText dateEditText) {
		this.fragment = fragment;
		this.dateEditText = dateEditText;
	}
	
	public void onClick(View view) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
		LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
		final DatePicker datePicker = (DatePicker) inflater.inflate(R.layout.date_picker_spinner, null);
		// The cast assumes this listener is attached to an EditText.
		String dateString = ((EditText)view).getText().toString();
		// The field text must be day-month-year with at least three numeric parts. DatePicker
		// months are zero-based, so "3" selects index 2. An empty field keeps the picker's initial
		// date.
		if (dateString.length() > 0) {
			String date[] = dateString.split("-");
			// A non-numeric part or fewer than three parts throws here, and then no dialog is
			// shown.
			datePicker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]));
		}			
		builder.setView(datePicker);
		// The inner listener reads datePicker only when Set is pressed, which is why that variable
		// is final.
		builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Writes the date back in the same unpadded day-month-year form, adding 1 to the
				// month, so a later tap parses it again.
				dateEditText.setText(datePicker.getDayOfMonth() + "-" + (datePicker.getMonth()+1) + "-" + datePicker.getYear());
			}
		});

		// Cancel takes no action, and the field keeps its text.
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			
			}
		});
		// The dialog is not kept; every tap builds a new one.
		builder.show();
	}
}
