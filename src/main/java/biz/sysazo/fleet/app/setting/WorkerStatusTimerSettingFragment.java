/*
 * Shows the stored worker-status timer (work days, start time, start status name and end time) as
 * read-only text, with an action-bar switch that turns the timer on or off. onAttach fetches the
 * alarm prefs, onCreateView injects the views and fills their text from AppDataStore's work time,
 * and onCreateOptionsMenu sets the switch and view state from the prefs. Toggling the switch
 * stores the flag, greys the text views in or out and either reschedules or stops the alarms
 * through WorkTimerAlarmScheduler. Times are parsed from "HH:mm" strings into Calendars so they
 * can be formatted and compared.
 */
package biz.sysazo.fleet.app.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.WorkTimeValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Calendar;

import app.core.WorkTimeAlarmPrefs;
import app.core.WorkTimerAlarmScheduler;
import app.util2.DateFormatUtils;

public class WorkerStatusTimerSettingFragment extends LimitedWhileDrivingFragment {

    /**
     * Set in onAttach and read by the menu switch and its listener, so it is available before any
     * menu callback runs.
     */
    private WorkTimeAlarmPrefs timerSetting;

    /**
     * Left package-visible so the generated injector can assign and null these fields directly.
     */
    @InjectView(R.id.worker_status_timer_day_of_week_label) TextView mDayOfWeekLabelText;
    @InjectView(R.id.worker_status_timer_day_of_week) TextView mDayOfWeekText;
    @InjectView(R.id.worker_status_timer_start_time) TextView mStartTimeText;
    @InjectView(R.id.worker_status_timer_start_status) TextView mStartStatusText;
    @InjectView(R.id.worker_status_timer_end_time) TextView mEndTimeText;
    @InjectView(R.id.worker_status_timer_end_status) TextView mEndStatusText;

    public WorkerStatusTimerSettingFragment() {

    }

    /**
     * Always true, so LimitedWhileDrivingFragment treats this screen as restricted while driving.
     */
    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        timerSetting = WorkTimeAlarmPrefs.getInstance(activity);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_switch, menu);

        final MenuItem menuItem = menu.findItem(R.id.menu_switch);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // The cast relies on the menu_switch item declaring a Switch as its action view.
        final Switch switchView = (Switch) menuItem.getActionView();
        // The stored value is set before the listener is attached, so this initial setChecked does
        // not write prefs or touch the scheduler.
        switchView.setChecked(timerSetting.isWorkerStatusTimerEnabled());
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved before the scheduler call, so the scheduler sees the new
                // enabled state.
                timerSetting.setWorkerStatusTimerEnabled(isChecked);
                setViewsEnabled(isChecked);

                if (isChecked) {
                    WorkTimerAlarmScheduler.getInstance(getActivity()).rescheduleAlarms();
                } else {
                    WorkTimerAlarmScheduler.getInstance(getActivity()).stop();
                }
            }
        });

        // Applies the initial enabled state that the listener did not handle, because the listener
        // was attached after setChecked; the views must already be injected.
        setViewsEnabled(switchView.isChecked());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_worker_status_timer, container, false);
        ButterKnife.inject(this, view);
        // Requested only after injection, because onCreateOptionsMenu enables or disables the
        // injected views.
        setHasOptionsMenu(true);

        final AppDataStore store = AppDataStore.getInstance();

        // The displayed values are read once here; a later change in the store is shown only after
        // the view is recreated.
        WorkTimeValue workTime = store.getWorkTime();

        mDayOfWeekText.setText(formatDayOfWeek(workTime));
        mStartTimeText.setText(formatStartTime(workTime));
        mStartStatusText.setText(getWorkerStatusName(workTime));
        mEndTimeText.setText(formatEndTime(workTime));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulls the injected fields before the base class finishes tearing down the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    private void setViewsEnabled(boolean isEnabled) {
        mDayOfWeekLabelText.setEnabled(isEnabled);
        mDayOfWeekText.setEnabled(isEnabled);
        mStartTimeText.setEnabled(isEnabled);
        mStartStatusText.setEnabled(isEnabled);
        mEndTimeText.setEnabled(isEnabled);
        mEndStatusText.setEnabled(isEnabled);
    }

    /**
     * Appends the string for each enabled day from Sunday through Saturday with no separator, so
     * Monday and Friday give Monday's string followed directly by Friday's; no days gives "".
     */
    private String formatDayOfWeek(WorkTimeValue workTime) {
        StringBuilder builder = new StringBuilder();

        if (workTime.getWorkDays().isSunday()) {
            builder.append(getString(R.string.setting_worker_status_timer_day_of_week_sunday));
        }
        if (workTime.getWorkDays().isMonday()) {
            builder.append(getString(R.string.setting_worker_status_timer_day_of_week_monday));
        }
        if (workTime.getWorkDays().isTuesday()) {
            builder.append(getString(R.string.setting_worker_status_timer_day_of_week_tuesday));
        }
        if (workTime.getWorkDays().isWednesday()) {
            builder.append(getString(R.string.setting_worker_status_timer_day_of_week_wednesday));
        }
        if (workTime.getWorkDays().isThursday()) {
            builder.append(getString(R.string.setting_worker_status_timer_day_of_week_thursday));
        }
        if (workTime.getWorkDays().isFriday()) {
            builder.append(getString(R.string.setting_worker_status_timer_day_of_week_friday));
        }
        if (workTime.getWorkDays().isSaturday()) {
            builder.append(getString(R.string.setting_worker_status_timer_day_of_week_saturday));
        }

        return builder.toString();
    }

    /**
     * Returns the name of the first status in the store whose id equals the work time's start
     * status id; a null or empty id, or no match, gives "".
     */
    private String getWorkerStatusName(WorkTimeValue workTime) {
        if (TextUtils.isEmpty(workTime.getStartWorkerStatusId())) {
            return "";
        }

        for (WorkerStatusValue status
                : AppDataStore.getInstance().getWorkerStatusList()) {
            if (TextUtils.equals(workTime.getStartWorkerStatusId(), status.getId())) {
                return status.getName();
            }
        }
        return "";
    }

    /**
     * The start time is parsed into today's Calendar and formatted with the activity as context.
     */
    private String formatStartTime(WorkTimeValue workTime) {
        final Context context = getActivity();
        return DateFormatUtils.formatTime(context, parseTime(workTime.getStartTime()));
    }

    /**
     * If the shift ends on the next day, the day-crossing text is put before the formatted end
     * time.
     */
    private String formatEndTime(WorkTimeValue workTime) {
        final Context context = getActivity();
        final StringBuilder builder = new StringBuilder();

        if (isCrossingDay(workTime)) {
            builder.append(getString(R.string.setting_worker_status_timer_day_crossing_text));
        }

        builder.append(DateFormatUtils.formatTime(context, parseTime(workTime.getEndTime())));
        return builder.toString();
    }

    // The shift ends on the next day when the start time is later than the end time.
    private boolean isCrossingDay(WorkTimeValue workTime) {
        // Example: start 22:00 and end 06:00 gives 22:00 after 06:00, so the shift crosses the
        // day; equal hour and minute never count, because the end Calendar is created no earlier
        // than the start one.
        return (parseTime(workTime.getStartTime()).compareTo(parseTime(
                workTime.getEndTime())) > 0);
    }

    // Parses "HH:mm" into today's date at that time.
    private Calendar parseTime(String hhmm) {
        // Holds the current date and time, so the seconds and milliseconds of now are kept.
        Calendar calendar = Calendar.getInstance();

        // "07:30" gives hour 7 and minute 30; input without a colon or with non-numeric parts
        // throws instead of returning.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hhmm.split(":")[1]));
        return calendar;
    }
}
