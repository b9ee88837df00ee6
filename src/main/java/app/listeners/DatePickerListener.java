/*
 * Opens a spinner-style date picker in an AlertDialog when a date field is clicked. The picker
 * starts from the clicked field's day-month-year text. On Set, the chosen date is written back to
 * dateField in the same format, and Cancel leaves it unchanged.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.galvivel.vellalarchamber.PersonalProfileActivity;
import com.galvivel.vellalarchamber.R;

/**
 * Shows a date picker dialog when the date field is clicked
 * */
public class DatePickerListener implements View.OnClickListener {

    public final PersonalProfileActivity activity;
    public final EditText dateField;

    public DatePickerListener(PersonalProfileActivity activity, EditText dateField) {
        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public void onClick(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        final DatePicker datePicker = (DatePicker) LayoutInflater.from(activity).inflate(R.layout.date_picker_spinner, null);
        //set the existing values of the date picker
        String dateStr = ((EditText) v).getText().toString();
        // Text such as "5-3-Y" splits into day 5, month 3 and year Y. Month 3 becomes 2 because
        // updateDate takes a zero-based month. An empty field keeps the picker's default date, and
        // text without three numeric dash-separated parts makes the index or parseInt throw.
        if(dateStr.length() > 0){
            String[] dateArr = dateStr.split("-");
            datePicker.updateDate(Integer.parseInt(dateArr[2]), Integer.parseInt(dateArr[1])-1, Integer.parseInt(dateArr[0]));
        }
        builder.setView(datePicker);
        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //set the chosen Date in the Text Field
                DatePickerListener.this.dateField.setText(datePicker.getDayOfMonth() + "-" + (datePicker.getMonth()+1) + "-" + datePicker.getYear());
            }
        });
        // The Cancel handler is empty; the dialog closes and the field keeps its old text.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
