package biz.sysazo.fleet.widget.datepicker.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog: shows the date given to initialize, limited to the year range, and reports
 * the picked date (month zero-based, as in Calendar) to its listener.
 */
public class DatePickerFragment extends DialogFragment {

    public interface DateSetListener {
        void onDateSet(DatePickerFragment dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private DateSetListener listener;
    private int year;
    private int month;
    private int day;
    private int minYear = 1900;
    private int maxYear = 2100;

    public void initialize(DateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        this.listener = listener;
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker recreated by the system has lost its listener and date, which only the screen
        // that opened it can give; it is closed, and the screen opens a new one when asked.
        if (savedInstanceState != null && listener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(requireContext(),
                (DatePicker view, int pickedYear, int pickedMonth, int pickedDay) -> {
                    if (listener != null) {
                        listener.onDateSet(this, pickedYear, pickedMonth, pickedDay);
                    }
                }, year, month, day);
        Calendar bound = Calendar.getInstance();
        bound.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
        dialog.getDatePicker().setMinDate(bound.getTimeInMillis());
        bound.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMaxDate(bound.getTimeInMillis());
        return dialog;
    }
}
