/*
 * Shows and edits two schedule preferences held in SchedulePrefs: hiding work-end matters and
 * allowing allocation office edits. onAttach obtains the prefs. onCreateView injects the views,
 * loads both switch states, and shows the allocation office section only when AppDataStore enables
 * it. onStart refreshes the edit switch again. Each tap writes the new state to SchedulePrefs and
 * logs a matching on or off analytics event, and because the handlers are click based, loading the
 * switches from code writes nothing back.
 */
package biz.sysazo.fleet.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.core.SchedulePrefs;
import app.util2.AnalyticsLogger;

/**
 * スケジュール設定画面フラグメント.
 */
public class ScheduleSettingFragment extends LimitedWhileDrivingFragment {

    @InjectView(R.id.schedule_setting_work_end_matter_hide_switch)
    Switch mScheduleSettingWorkEndMatterHideSwitch;

    @InjectView(R.id.schedule_setting_allocation_office_container)
    FrameLayout mScheduleSettingAllocationOfficeContainer;

    @InjectView(R.id.schedule_setting_allocation_office_edit_switch)
    Switch mScheduleSettingAllocationOfficeEditSwitch;

    private SchedulePrefs prefs;

    public ScheduleSettingFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        prefs = SchedulePrefs.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_setting, container, false);
        ButterKnife.inject(this, rootView);

        // Depends on onAttach having set prefs, which the fragment lifecycle runs before
        // onCreateView.
        mScheduleSettingWorkEndMatterHideSwitch.setChecked(prefs.getWorkEndMatterHide());
        mScheduleSettingAllocationOfficeEditSwitch.setChecked(prefs.getAllocationOfficeEdit());

        AppDataStore appDataStore = AppDataStore.getInstance();
        // GONE rather than INVISIBLE, so the hidden section takes no layout space.
        if (appDataStore.isAllocationOfficeEnabled()) {
            mScheduleSettingAllocationOfficeContainer.setVisibility(View.VISIBLE);
        } else {
            mScheduleSettingAllocationOfficeContainer.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a value changed while this fragment was stopped is shown. The
        // work-end switch is loaded only in onCreateView.
        mScheduleSettingAllocationOfficeEditSwitch.setChecked(prefs.getAllocationOfficeEdit());
    }

    @OnClick(R.id.schedule_setting_work_end_matter_hide_switch)
    void handleWorkEndMatterHideSwitch(Switch switchView) {
        // The switch toggles itself before its click listener runs, so isChecked is already the
        // state the user just chose. For example, tapping a switch that was off stores true and
        // logs the on event.
        boolean isChecked = switchView.isChecked();
        prefs.setWorkEndMatterHide(isChecked);
        if (isChecked) {
            AnalyticsLogger.logEvent(getContext(), this.getString(R.string.firebase_analytics_setting_schedule_hide_work_end_matter_on));
        } else {
            AnalyticsLogger.logEvent(getContext(), this.getString(R.string.firebase_analytics_setting_schedule_hide_work_end_matter_off));
        }
    }

    @OnClick(R.id.schedule_setting_allocation_office_edit_switch)
    void handleAllocationOfficeEditSwitch(Switch switchView) {
        boolean isChecked = switchView.isChecked();
        prefs.setAllocationOfficeEdit(isChecked);
        if (isChecked) {
            AnalyticsLogger.logEvent(getContext(), this.getString(R.string.firebase_analytics_setting_schedule_allocation_office_edit_on));
        } else {
            AnalyticsLogger.logEvent(getContext(), this.getString(R.string.firebase_analytics_setting_schedule_allocation_office_edit_off));
        }
    }


    /**
     * Always true, so the screen reports that it is restricted while driving.
     */
    @Override
    public boolean isDrivingRestricted() {
        return true;
    }
}
