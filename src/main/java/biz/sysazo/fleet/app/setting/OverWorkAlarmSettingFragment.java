/*
 * Screen for the over-work alarm. A switch in the action bar saves the WorkTimeAlarmPrefs flag,
 * starts or cancels the WORKEND alarm, and enables or disables the row that shows the current
 * user's work time. Tapping that row opens a work-time dialog. onAttach loads the preferences,
 * onCreateView fills in the time text, and onCreateOptionsMenu, which runs because
 * setHasOptionsMenu is called, builds the switch and syncs the row with it.
 */
package biz.sysazo.fleet.app.setting;

import android.app.Activity;
import android.os.Bundle;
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
import biz.sysazo.fleet.app.setting.dialog.WorkTimeSettingDialogFragment;
import biz.sysazo.fleet.value.WorkerStatusValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.core.AlarmScheduler;
import app.core.WorkTimeAlarmPrefs;

/**
 * 過重労働アラーム設定画面.
 */
public class OverWorkAlarmSettingFragment extends LimitedWhileDrivingFragment {

    @InjectView(R.id.over_work_alarm_view)
    View mOverWorkAlarmSettingView;

    @InjectView(R.id.over_work_alarm_time_label)
    View mOverWorkAlarmTimeLabelText;

    @InjectView(R.id.over_work_alarm_time)
    TextView mOverWorkAlarmTimeText;

    private WorkTimeAlarmPrefs settings;

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        settings = WorkTimeAlarmPrefs.getInstance(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_over_work_alarm, container, false);
        ButterKnife.inject(this, view);
        // Without this call onCreateOptionsMenu would not run, and neither the switch nor the
        // initial enabling of the row would happen.
        setHasOptionsMenu(true);

        // 分単位の値を時間と分に分けて表示する
        int over_work_alert_time = AppDataStore.getInstance().getCurrentUser().getWorkTime();
        // The stored work time is in minutes; for example 545 gives 545 / 60 = 9 hours and 545 %
        // 60 = 5 minutes for the format string.
        mOverWorkAlarmTimeText.setText(getString(R.string.date_time_hour_and_minutes, over_work_alert_time / 60, over_work_alert_time % 60));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulls the three injected views, so setAlarmViewsEnabled and the time text must not be
        // reached after this point.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_switch, menu);

        MenuItem item = menu.findItem(R.id.menu_switch);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        Switch switchOnActionBar = (Switch) item.getActionView();
        // The switch is checked from the preference before its listener is set, so restoring the
        // state neither starts nor cancels an alarm.
        switchOnActionBar.setChecked(settings.isOverWorkAlarmEnabled());
        final AlarmScheduler alarmScheduler = AlarmScheduler.getInstance(getActivity());
        switchOnActionBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    WorkerStatusValue worker = AppDataStore.getInstance().getCurrentWorker();
                    // With no current worker, the preference is saved and the views are updated
                    // without starting an alarm.
                    if (worker == null) {
                        getSettings().setOverWorkAlarmEnabled(isChecked);
                        applyAlarmEnabled(isChecked);
                        return;
                    }
                    // For a current worker whose code is "0" no alarm is started, but the
                    // preference is still switched on below.
                    if (!"0".equals(worker.getCode())) {
                        alarmScheduler.startAlarm(AlarmScheduler.AlarmType.WORKEND);
                    }
                } else {
                    // The alarm is cancelled only when one is pending; either way the preference
                    // is turned off below.
                    if (alarmScheduler.hasPendingAlarm(AlarmScheduler.AlarmType
                            .WORKEND)) {
                        alarmScheduler.cancelAlarm(AlarmScheduler.AlarmType.WORKEND);
                    }
                }
                getSettings().setOverWorkAlarmEnabled(isChecked);
                applyAlarmEnabled(isChecked);
            }
        });
        // Greys out the row, label and time when the restored switch is off, so the views match
        // the saved state from the start.
        setAlarmViewsEnabled(switchOnActionBar.isChecked());
    }

    @OnClick(R.id.over_work_alarm_view)
    void handleOverWorkAlertSettingViewClick() {
        // Passes the fragment manager together with whether this fragment is currently resumed.
        WorkTimeSettingDialogFragment.showDialog(getFragmentManager(), isResumed());
    }

    /**
     * Only updates the views; each caller saves the preference before calling it.
     */
    private void applyAlarmEnabled(final boolean isEnabled) {
        setAlarmViewsEnabled(isEnabled);
    }

    private void setAlarmViewsEnabled(final boolean isEnabled) {
        mOverWorkAlarmSettingView.setEnabled(isEnabled);
        mOverWorkAlarmTimeLabelText.setEnabled(isEnabled);
        mOverWorkAlarmTimeText.setEnabled(isEnabled);
    }

    private WorkTimeAlarmPrefs getSettings() {
        return settings;
    }
}
