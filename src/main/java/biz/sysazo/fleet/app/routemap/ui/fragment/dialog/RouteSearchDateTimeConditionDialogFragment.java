/*
 * Dialog for choosing whether a route search time means departure or arrival, plus a date and a
 * 24-hour time, and handing the edited search value back to the host activity. showDialog passes
 * the value in as a parcelable argument, and onCreate reads it back. onCreateDialog binds the
 * views and fills them from that value or from saved state. The OK button writes the basis and
 * date back into the same object before calling the listener taken in onAttach.
 * onSaveInstanceState stores the picked basis, the date as a yyyyMMddHHmm string and the picker
 * bounds for the next onCreateDialog.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment.dialog;

import app.routesearch.dialog.BeldeNoListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.log.Logger;
import app.util2.DateFormatUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSearchValue.TimeBasis;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

public class RouteSearchDateTimeConditionDialogFragment extends DialogFragment {

    /**
     * Also used as the fragment tag, so showDialog can tell that a dialog is already shown.
     */
    private static final String TAG = RouteSearchDateTimeConditionDialogFragment.class.getName();

    /**
     * The stored value is a TimeBasis enum name, read back with TimeBasis.valueOf.
     */
    private static final String SAVE_INSTANCE_KEY_BASIS = TimeBasis.class.getSimpleName();
    private static final String SAVE_INSTANCE_KEY_DATE = "searchDateTime";
    private static final String SAVE_INSTANCE_KEY_MAX_DATE = "maxDate";
    private static final String SAVE_INSTANCE_KEY_MIN_DATE = "minDate";

    private BeldeNoListener listener;

    /**
     * Comes from the arguments and is changed in place on confirm, so the listener receives the
     * same object that was passed in.
     */
    private RouteSearchValue condition;

    @InjectView(R.id.route_search_basis_radio_group)
    RadioGroup mBasisRadioGroup;

    @InjectView(R.id.datePicker)
    DatePicker mDatePicker;

    @InjectView(R.id.timePicker)
    TimePicker mTimePicker;

    private DialogInterface.OnClickListener createConfirmClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getDialog() == null || condition == null) {
                    return;
                }
                // Only the orv radio maps to DEPARTURE; any other checked id, including none (-1),
                // gives ARRIVAL.
                if (mBasisRadioGroup.getCheckedRadioButtonId() == R.id.route_search_basis_orv_radio) {
                    condition.setTimeBasis(TimeBasis.DEPARTURE);
                } else {
                    condition.setTimeBasis(TimeBasis.ARRIVAL);
                }
                String dateTimeText = formatPickedDateTime();
                // If formatting failed, only the basis changes and the value keeps its earlier
                // search date.
                if (dateTimeText != null) {
                    condition.setSearchDate(DateFormatUtils.parseDate(dateTimeText, "yyyyMMddHHmm"));
                }
                listener.onItemSelected(condition);
            }
        };
    }

    private String formatPickedDateTime() {
        try {
            // Builds 12 digits in yyyyMMddHHmm order; DatePicker months are zero-based, so month
            // index 2 becomes "03", and hour 9 with minute 7 becomes "0907".
            return String.format("%04d%02d%02d%02d%02d",
                    mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                    mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(),
                    mTimePicker.getCurrentMinute());
        } catch (NullPointerException e) {
            // date error return null.
            return null;
        }
    }

    /**
     * Returns false only for a null manager or value; when a fragment with TAG already exists it
     * returns true without adding a second dialog. Running pending transactions makes the new
     * fragment findable by tag at once.
     */
    public static boolean showDialog(FragmentManager fm, RouteSearchValue value, boolean shouldExecutePendingTransactions) {
        if (fm == null || value == null) {
            return false;
        }
        if (fm.findFragmentByTag(TAG) != null) {
            return true;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable(RouteSearchValue.class.getSimpleName(), value);
        RouteSearchDateTimeConditionDialogFragment f = new RouteSearchDateTimeConditionDialogFragment();
        f.setArguments(arguments);
        f.show(fm.beginTransaction(), TAG);
        if (shouldExecutePendingTransactions) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @OnClick(R.id.route_search_current_time_button)
    void handleCurrentTimeButtonClickEvent() {
        Calendar calendar = Calendar.getInstance();
        // The date listener is null, so changing the pickers here triggers no callback.
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement BeldeNoListener; otherwise attaching fails
            // immediately.
            listener = (BeldeNoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRouteSearchConditionInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding the value under its simple class name, as showDialog sets
        // them.
        condition = getArguments().getParcelable(RouteSearchValue.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_routesearch_date_setting, null);
        ButterKnife.inject(this, view);

        TimeBasis timeBasis = condition.getTimeBasis();
        // After recreation, the saved basis wins over the value's own basis.
        if (savedInstanceState != null) {
            String value = savedInstanceState.getString(SAVE_INSTANCE_KEY_BASIS);
            if (value != null) {
                timeBasis = TimeBasis.valueOf(value);
            }
        }
        if (timeBasis == TimeBasis.DEPARTURE) {
            mBasisRadioGroup.check(R.id.route_search_basis_orv_radio);
        } else {
            mBasisRadioGroup.check(R.id.route_search_basis_dnv_radio);
        }
        Calendar calendar = Calendar.getInstance();
        Date date = condition.getDateTime();

        // selectable range: from 365 days ago to 3650 days ahead
        long minDate = calendar.getTimeInMillis() - 31536000000L;
        // 3650 days is 3650 × 86,400,000 = 315,360,000,000 ms; like the lower bound it is measured
        // from the current time when the dialog is built.
        long maxDate = calendar.getTimeInMillis() + 315360000000L;

        if (savedInstanceState != null) {
            try {
                // A NullPointerException here is logged and the value's own date is kept.
                Date restoredDate = DateFormatUtils.parseDate(savedInstanceState.getString(SAVE_INSTANCE_KEY_DATE), "yyyyMMddHHmm");
                if (restoredDate != null) {
                    date = restoredDate;
                }
            } catch (NullPointerException e) {
                Logger.logErrorWithThrowable(TAG, "convert error save instance state date.", e);
            }
            long restoredMinDate = savedInstanceState.getLong(SAVE_INSTANCE_KEY_MIN_DATE, Long.MIN_VALUE);
            // The MIN_VALUE and MAX_VALUE defaults mark a missing key, so the freshly computed
            // bound is kept then.
            if (restoredMinDate != Long.MIN_VALUE) {
                minDate = restoredMinDate;
            }
            long restoredMaxDate = savedInstanceState.getLong(SAVE_INSTANCE_KEY_MAX_DATE, Long.MAX_VALUE);
            if (restoredMaxDate != Long.MAX_VALUE) {
                maxDate = restoredMaxDate;
            }
        }
        calendar.setTime(date);
        mDatePicker.setMinDate(minDate);
        mDatePicker.setMaxDate(maxDate);
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        mTimePicker.setIs24HourView(true);
        // HOUR_OF_DAY gives 0–23, matching the 24-hour view and the HH field of the saved string.
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // Cancel has no listener, so it only closes the dialog and the search value is left
        // untouched.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setIcon(null)
                .setTitle(R.string.dialog_route_search_date_condition_title)
                .setView(view)
                .setPositiveButton(R.string.common_ok, createConfirmClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // Touches outside the dialog don't dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields while the fragment stays alive.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only while the dialog and its bound views exist. Saving the bounds keeps the
        // original range after recreation rather than recomputing it from a later current time.
        if (getDialog() != null) {
            if (mBasisRadioGroup.getCheckedRadioButtonId() == R.id.route_search_basis_orv_radio) {
                outState.putString(SAVE_INSTANCE_KEY_BASIS, TimeBasis.DEPARTURE.name());
            } else {
                outState.putString(SAVE_INSTANCE_KEY_BASIS, TimeBasis.ARRIVAL.name());
            }
            String dateTimeText = formatPickedDateTime();
            if (dateTimeText != null) {
                outState.putString(SAVE_INSTANCE_KEY_DATE, dateTimeText);
            }
            outState.putLong(SAVE_INSTANCE_KEY_MAX_DATE, mDatePicker.getMaxDate());
            outState.putLong(SAVE_INSTANCE_KEY_MIN_DATE, mDatePicker.getMinDate());
        }
    }
}
