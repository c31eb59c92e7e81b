/*
 * Shows a spinner-style date dialog tied to a text field and a companion label, and recolors the
 * spinner dividers. A chosen date goes into the field as dd-MMM-yyyy and into the label as
 * MM/dd/yyyy. When the dialog is reopened, the field text is parsed back with the first pattern so
 * the spinners start on that date. Two flags let callers cap selection at the current moment and
 * start the year 18 back. Divider tinting finds the framework's day, month and year pickers by
 * system id and replaces their private divider drawable by reflection; if either step fails,
 * nothing changes.
 */
package app.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.ralbevan.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerUtil {

    /**
     * Calls the full version with both flags false, so there is no upper limit and the dialog
     * opens on the current date.
     */
    public static void showDatePicker(Context context, final TextInputEditText etDate, final TextView tvDate) {
        showDatePickerDialog(context, etDate, tvDate, false, false);
    }

    /**
     * A null etDate shows a toast instead of a dialog; tvDate is only used once a date is set, so
     * it must be non-null by then.
     */
    public static void showDatePickerDialog(Context context, final TextInputEditText etDate, final TextView tvDate, boolean past, boolean isDOB) {
        if (etDate != null) {
            //Get the current date
            final Calendar calendar = Calendar.getInstance();
            // The listener shares the calendar with this method, so the setTime from parsed text
            // further down changes the object it writes into; only year, month and day are
            // replaced and the time of day is kept.
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    //Set the chosen date in the calendar
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Label gets month/day/year with slashes; field gets day, three-letter English
                    // month and year with dashes, which is the same pattern the reopen parse
                    // expects.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    etDate.setText(simpleDateFormat2.format(calendar.getTime()));
                    tvDate.setText(simpleDateFormat.format(calendar.getTime()));
                    // Drops focus so the field does not keep the cursor after a pick.
                    etDate.clearFocus();
                }
            };
            // With isDOB the initial year is the current year minus 18, e.g. current year Y opens
            // on Y-18 with month and day unchanged.
            int minusVal = 0;
            if(isDOB){
                minusVal = 18;
            }
            //Initialize the DatePickerDialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    context, android.R.style.Theme_Holo_Light_Dialog, date, calendar.get(Calendar.YEAR)-minusVal,
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            if(past) {
                //Do not allow dates after today
                Calendar calendarInstance = Calendar.getInstance();
                // Max date is fixed when the dialog is built, not when the user confirms.
                datePickerDialog.getDatePicker().setMaxDate(calendarInstance.getTimeInMillis());
            }

            // Existing text replaces the first dialog with one opened on the parsed date; the
            // 18-year offset is not applied to this one.
            if (etDate.getText() != null && !etDate.getText().toString().isEmpty()) {
                String dateString = etDate.getText().toString();
                //Instantiating the SimpleDateFormat class
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                //Parsing the given String to Date object
                Date date1 = null;
                // On ParseException the calendar is untouched and the first dialog is kept.
                try {
                    date1 = formatter.parse(dateString);
                    calendar.setTime(date1);
                    //Reopen the dialog at the date already entered
                    datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog, date,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    if(past) {
                        // Reapplied because the replacement dialog starts with no limit.
                        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Tinting is applied to whichever dialog survived the parse step.
            tintDatePickerDividers(context, datePickerDialog.getDatePicker());

            // Transparent window background, spinner mode on and calendar view off before showing.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.getDatePicker().setSpinnersShown(true);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.show();
        } else {
            Toast.makeText(context, "Unable to show Date picker", Toast.LENGTH_LONG).show();
        }
    }

    //TINT THE SELECTION DIVIDERS OF THE DAY, MONTH AND YEAR SPINNERS WITH THE PRIMARY COLOR
    public static void tintDatePickerDividers(Context context, DatePicker datePicker){
        // getIdentifier returns 0 when no such framework id exists; a missing id or view leaves
        // that picker null, which tintPickerDivider skips.
        Resources system = Resources.getSystem();
        int dayId = system.getIdentifier("day", "id", "android");
        int monthId = system.getIdentifier("month", "id", "android");
        int yearId = system.getIdentifier("year", "id", "android");

        NumberPicker dayPicker = datePicker.findViewById(dayId);
        NumberPicker monthPicker = datePicker.findViewById(monthId);
        NumberPicker yearPicker = datePicker.findViewById(yearId);

        tintPickerDivider(context, dayPicker);
        tintPickerDivider(context, monthPicker);
        tintPickerDivider(context, yearPicker);
    }

    public static void tintPickerDivider(Context context, NumberPicker picker){
        if (picker != null){
            try {
                // getDeclaredField looks only at the runtime class itself, so any lookup or access
                // failure is swallowed by the empty catch and the default divider stays.
                Field selectionDivider = picker.getClass().getDeclaredField("mSelectionDivider");
                selectionDivider.setAccessible(true);
                // Resolves colorPrimary from the theme with references followed, so
                // typedValue.data holds the final color value.
                TypedValue typedValue = new TypedValue();context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                selectionDivider.set(picker, new ColorDrawable(typedValue.data));
                // Redraws so the new divider shows immediately.
                picker.invalidate();
            } catch (Exception e){}
        }
    }
}
