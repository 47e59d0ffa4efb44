/*
 * Lets the user choose a working time in an AlertDialog whose two NumberPickers show hours and
 * minutes of a single total in minutes. showDialog puts the current user's work time into the
 * arguments, and onCreateDialog splits it across the pickers within ranges set from integer
 * resources. OK recombines the total and passes it to AppDataStore, while Cancel or back sets
 * cancelled. Unless cancelled, onDestroyView writes the chosen hours and minutes into the host
 * activity's over-work alarm time label.
 */
package biz.sysazo.fleet.app.setting.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.WorkerValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import app.core.AlarmScheduler;
import app.log.Logger;

public class WorkTimeSettingDialogFragment extends DialogFragment {

    @InjectView(R.id.work_time_hour_picker) NumberPicker mHourPicker;
    @InjectView(R.id.work_time_min_picker) NumberPicker mMinPicker;
    private boolean cancelled = false;
    /**
     * Set in onAttach and used by the OK handler to check the WORKEND alarm.
     */
    private AlarmScheduler alarmSetting;

    public WorkTimeSettingDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        alarmSetting = AlarmScheduler.getInstance(activity);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // A missing value defaults to 540 minutes, which shows as 9 hours and 0 minutes.
        final int workTime = args.getInt("workTime", 9 * 60);
        final FragmentActivity activity = getActivity();
        final Resources res = getResources();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.dialog_work_time_setting, null);
        ButterKnife.inject(this, view);
        // Ranges are set before the values so setValue is not held to the picker's earlier range;
        // 510 minutes gives hour 8 and minute 30.
        mHourPicker.setMaxValue(res.getInteger(R.integer.dialog_work_time_setting_max_hour));
        mHourPicker.setMinValue(res.getInteger(R.integer.dialog_work_time_setting_min_hour));
        mHourPicker.setValue(workTime / 60);
        mMinPicker.setMaxValue(res.getInteger(R.integer.dialog_work_time_setting_max_second));
        mMinPicker.setMinValue(res.getInteger(R.integer.dialog_work_time_setting_min_second));
        mMinPicker.setValue(workTime % 60);
        // One listener serves both buttons and tells them apart by the button id it receives.
        final DialogInterface.OnClickListener buttonListener = createClickListener();
        final Dialog dialog = new AlertDialog.Builder(activity).setIcon(null)
                .setTitle(R.string.account_working_time_title)
                .setView(view)
                .setPositiveButton(R.string.common_ok, buttonListener)
                .setNegativeButton(R.string.common_cancel, buttonListener).create();
        // Outside touches are ignored; back still cancels and sets cancelled through onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        cancelled = true;
    }

    @Override
    public void onDestroyView() {
        // Runs after OK or any other dismissal that did not cancel; the pickers are read again
        // instead of using the stored value.
        if (!cancelled) {
            try {
                final int hour = mHourPicker.getValue();
                final int minute = mMinPicker.getValue();
                // Hour 8 and minute 30 give 510, which the format call splits back into 8 and 30.
                final int workingTime = hour * 60 + minute;
                final Activity activity = getActivity();
                // The label comes from the host activity's layout; a missing activity or label
                // causes a NullPointerException that is logged, and the label stays unchanged.
                final TextView alarmTimeValue =
                        ButterKnife.findById(activity, R.id.over_work_alarm_time);
                alarmTimeValue.setText(getString(R.string.date_time_hour_and_minutes,
                        workingTime / 60, workingTime % 60));
            } catch (final NullPointerException e) {
                Logger.logErrorWithThrowable("WorkTimeSettingDialogFragment", "onDestroyView", e);
            }
        }
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    public static boolean showDialog(FragmentManager fm, boolean execPending) {
        // Returns false when there is no manager or no current user, and true when the dialog is
        // already showing or has just been shown; execPending makes it findable at once.
        final String tag = "WorkTimeSettingDialogFragment";
        if (fm == null) {
            return false;
        }
        if (fm.findFragmentByTag(tag) != null) {
            return true;
        }

        final AppDataStore app = AppDataStore.getInstance();
        final WorkerValue worker = app.getCurrentUser();
        if (worker == null) {
            return false;
        }

        final Bundle args = new Bundle();
        // Read back in onCreateDialog as a total number of minutes.
        args.putInt("workTime", worker.getWorkTime());
        final WorkTimeSettingDialogFragment dialog = new WorkTimeSettingDialogFragment();
        dialog.setArguments(args);

        final FragmentTransaction ft = fm.beginTransaction();
        dialog.show(ft, tag);
        if (execPending) {
            fm.executePendingTransactions();
        }
        return true;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                // Clicks are ignored once the dialog is gone.
                if (getDialog() == null) {
                    return;
                }
                if (button == DialogInterface.BUTTON_NEGATIVE) {
                    // Set here because a button click dismisses the dialog without calling
                    // onCancel, and onDestroyView must skip the label update.
                    cancelled = true;
                } else {
                    final int hour = mHourPicker.getValue();
                    final int minute = mMinPicker.getValue();
                    final int workingTime = hour * 60 + minute;
                    final AppDataStore store = AppDataStore.getInstance();
                    // The total minutes are passed to the store before the WORKEND alarm is
                    // checked.
                    store.setCurrentUserIndex(workingTime);
                    if (alarmSetting.hasPendingAlarm(AlarmScheduler.AlarmType.WORKEND)) {
                        alarmSetting.getRemainingMillis(AlarmScheduler.AlarmType.WORKEND);
                    }
                }
            }
        };
    }
}
