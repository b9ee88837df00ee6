/*
 * Opens a spinner-style DatePicker dialog for a date field of AddBusinessNoteDialogFragment. The
 * picker starts on the date already typed in the clicked field, if there is one. Set writes the
 * chosen date back to dateField as day-month-year joined by '-', the form BusinessNoteSaveListener
 * splits, and Cancel leaves the field unchanged.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.galvivel.vellalarchamber.R;

public class DatePickerClickListener implements View.OnClickListener {

    public final AddBusinessNoteDialogFragment fragment;

    public final EditText dateField;

    public DatePickerClickListener(AddBusinessNoteDialogFragment fragment, EditText dateField) {
        this.fragment = fragment;
        this.dateField = dateField;
    }

    @Override
    public void onClick(View v) {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        final DatePicker datePicker = (DatePicker) inflater.inflate(R.layout.date_picker_spinner, null);
        // The initial date is read from the clicked view, which must be an EditText, while the
        // result goes to dateField.
        EditText editText = (EditText) v;
        String text = editText.getText().toString();
        // Preselect the date already in the field, stored as day-month-year
        if(text.length() > 0) {
            String splits[] = text.split("-");
            // DatePicker months are zero-based, so the stored month is reduced by 1 here and
            // increased by 1 when writing back. A stored month of 1 opens the picker on month
            // index 0.
            datePicker.updateDate(Integer.parseInt(splits[2]), Integer.parseInt(splits[1])-1, Integer.parseInt(splits[0]));
        }
        dialogBuilder.setView(datePicker);
        dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The parts are not zero-padded, so day 5 in month index 0 is written as "5-1-"
                // followed by the year.
                dateField.setText("" + datePicker.getDayOfMonth()+"-"+(datePicker.getMonth()+1)+"-"+datePicker.getYear());
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialogBuilder.show();
    }
}
