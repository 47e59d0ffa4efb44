/*
 * Shows a read-only summary of synced settings from the AppDataStore singleton and offers a button
 * that opens the sync loading dialog. onCreateView inflates the layout, binds the view fields
 * through ButterKnife and fills every row via updateAllViews. onDestroyView releases the bindings
 * again. Most rows use showValidStatus to map a boolean to a valid or invalid string. Others
 * format dates, work-time details or an update mode. The store's market-type-one flag decides
 * which optional rows are visible and where the sequence-navigation value is read from.
 */
package biz.sysazo.fleet.app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.TelvaNiaAutoUpdateValue;
import biz.sysazo.fleet.value.WorkTimeValue;

import app.log.Logger;
import syncmaster.SyncMasterLoadingDialog;
import app.delivery.track.AutoUpdateController;
import app.util2.DateFormatUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

/**
 * マスタ同期画面の表示を担うFragment.
 */
public class SyncMasterFragment extends LimitedWhileDrivingFragment {

    /**
     * Every view field below is set by ButterKnife.inject in onCreateView and cleared to null in
     * onDestroyView. The show and set methods may only run between those two calls.
     */
    @InjectView(R.id.setting_sync_master_update_date)
    TextView mUpdateDateText;
    @InjectView(R.id.setting_sync_master_list_auto_update)
    TextView mAutoUpdateText;
    @InjectView(R.id.setting_sync_master_list_background_gps)
    TextView mBackgroundGpsText;
    @InjectView(R.id.setting_sync_master_list_business_date)
    TextView mBusinessDateText;
    @InjectView(R.id.setting_sync_master_list_not_change_outside)
    TextView mNotChangeOutsideText;
    @InjectView(R.id.setting_sync_master_list_past_schedule_reference)
    TextView mPastScheduleReferenceText;
    @InjectView(R.id.setting_sync_master_list_alert_work_time)
    TextView mAlertWorkTimeText;
    @InjectView(R.id.setting_sync_master_list_worker_status_timer_week)
    TextView mWorkerStatusWeekText;
    @InjectView(R.id.setting_sync_master_list_worker_status_timer)
    TextView mWorkerStatusTimerText;
    @InjectView(R.id.setting_sync_master_list_worker_status)
    TextView mWorkerStatusText;
    /**
     * A row container. setSortMatterOrderVisible hides it for market type one and shows it
     * otherwise.
     */
    @InjectView(R.id.setting_sync_master_list_sort_matter_order_layout)
    LinearLayout mSortMatterOrderLayout;
    @InjectView(R.id.setting_sync_master_list_sort_matter_order)
    TextView mSortMatterOrderText;
    @InjectView(R.id.setting_sync_master_list_planning_layout)
    LinearLayout mPlanningLayout;
    @InjectView(R.id.setting_sync_master_list_add_matter_schedule)
    TextView mAddMatterScheduleText;
    @InjectView(R.id.setting_sync_master_list_create_matter)
    TextView mCreateMatterText;
    @InjectView(R.id.setting_sync_master_list_clear_allocation)
    TextView mClearAllocationText;
    @InjectView(R.id.setting_sync_master_list_allocation_office)
    TextView mAllocationOfficeText;
    @InjectView(R.id.setting_sync_master_list_edit_visit_layout)
    LinearLayout mEditVistLayout;
    @InjectView(R.id.setting_sync_master_list_add_visit)
    TextView mAddVisitText;
    @InjectView(R.id.setting_sync_master_list_edit_visit_position)
    TextView mEditVisitPositionText;
    @InjectView(R.id.setting_sync_master_list_solsania_sequence_navi_layout)
    LinearLayout mSequenceNaviLayout;
    @InjectView(R.id.setting_sync_master_list_solsania_sequence_navi)
    TextView mSequenceNaviText;
    @InjectView(R.id.setting_sync_master_list_solsania_departure_guidance_layout)
    LinearLayout mDepartureGuidanceLayout;
    @InjectView(R.id.setting_sync_master_list_solsania_depature_guidance_view)
    TextView mDepartureGuidanceText;
    @InjectView(R.id.setting_sync_master_list_signature_setting_layout)
    LinearLayout mElectricSignLayout;
    @InjectView(R.id.setting_sync_master_list_signature_setting)
    TextView mSignatureSettingText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to container by the fragment
        // manager, not by the inflater.
        final View view = inflater.inflate(R.layout.fragment_setting_sync_master, container, false);
        // Binding must happen before updateAllViews, because every show method writes to the
        // injected fields and would hit null otherwise.
        ButterKnife.inject(this, view);
        // 初期表示設定
        updateAllViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Fields are nulled before the superclass tears down the view, so nothing keeps a
        // reference to the destroyed hierarchy.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * マスタ同期ボタン押下.
     */
    @OnClick(R.id.setting_sync_master_button)
    void handleSyncButtonClick() {
        // Reached through the injector's debounced click listener. The fragment manager and the
        // current resumed state are passed to the dialog's showIfAbsent.
        SyncMasterLoadingDialog.showIfAbsent(getFragmentManager(), isResumed());
    }

    /**
     * Recomputes every row from current store values. It is public so the screen can be refreshed
     * again while the view is bound, for example after a sync. Each call reads the store afresh
     * rather than caching anything.
     */
    public void updateAllViews() {
        showUpdateDate();
        showAutoUpdateStatus();
        showBackgroundGpsStatus();
        showAddMatterScheduleStatus();
        showCreateTelvaNia();
        showClearAllocationStatus();
        showAllocationOfficeStatus();
        showAddVisitStatus();
        showEditVisitPositionStatus();
        showBusinessDate();
        showNotChangeOutsideStatus();
        showPastScheduleReferenceStatus();
        showAlertWorkTimeStatus();
        showWorkerStatus();
        showSignatureSettingStatus();
        // The flag is read once and passed to four methods. When it is true, the sort-order and
        // planning rows are hidden, the edit-visit row is shown, and sequence navigation reads
        // isSequenceNaviEnabled with the departure-guidance row visible. When it is false, each of
        // those choices is reversed.
        final boolean isMarketTypeONE = AppDataStore.getInstance().isMarketTypeOne();
        setSortMatterOrderVisible(isMarketTypeONE);
        setPlanningLayoutVisible(isMarketTypeONE);
        setEditVisitLayoutVisible(isMarketTypeONE);
        showSequenceNaviStatus(!isMarketTypeONE);
    }

    private void showAddMatterScheduleStatus() {
        showValidStatus(AppDataStore.getInstance().isAddMatterEnabled(), mAddMatterScheduleText);
    }

    private void showAddVisitStatus() {
        showValidStatus(AppDataStore.getInstance().isAddVisitEnabled(), mAddVisitText);
    }

    private void showAlertWorkTimeStatus() {
        showValidStatus(AppDataStore.getInstance().isOutWorkTimeAlert(), mAlertWorkTimeText);
    }

    private void showAllocationOfficeStatus() {
        showValidStatus(AppDataStore.getInstance().isAllocationOfficeEnabled(), mAllocationOfficeText);
    }

    private void showAutoUpdateStatus() {
        final TelvaNiaAutoUpdateValue value = AppDataStore.getInstance().getTelvaNiaAutoUpdate();
        // A missing value and a value with auto update off both show invalid, so the type check
        // below never sees null.
        if (value == null || !value.isAutoUpdate()) {
            mAutoUpdateText.setText(getString(R.string.setting_sync_master_list_invalid));
            return;
        }
        // equals is called on the constant code, so a null update type falls through to the final
        // else and shows invalid instead of throwing. Only the ORDER and RANDOM codes get their
        // own text.
        if (AutoUpdateController.AssignMode.ORDER.getCode().equals(value.getMatterUpdateType())) {
            mAutoUpdateText.setText(getString(R.string.setting_sync_master_list_auto_update_matter_status_order));
        } else if (AutoUpdateController.AssignMode.RANDOM.getCode().equals(value.getMatterUpdateType())) {
            mAutoUpdateText.setText(getString(R.string.setting_sync_master_list_auto_update_matter_status_random));
        } else {
            mAutoUpdateText.setText(getString(R.string.setting_sync_master_list_invalid));
        }

    }

    private void showBackgroundGpsStatus() {
        showValidStatus(AppDataStore.getInstance().isBackgroundEnabled(), mBackgroundGpsText);
    }

    private void showBusinessDate() {
        // The stored date-change time is displayed as returned, without parsing or formatting.
        mBusinessDateText.setText(AppDataStore.getInstance().getDateChangeTime());
    }

    /**
     * When isRegularVersion is true, sequence navigation comes from the navi setting and the
     * departure-guidance row stays GONE. When it is false, sequence navigation comes from
     * isSequenceNaviEnabled and the guidance row becomes VISIBLE with its own status.
     * updateAllViews passes the negated market-type-one flag here.
     */
    private void showSequenceNaviStatus(boolean isRegularVersion) {
        int departureGuidanceVisiblity = View.GONE;
        if (isRegularVersion) {
            showValidStatus(AppDataStore.getInstance().getNaviSetting().getSequenceEnabled(), mSequenceNaviText);
        } else {
            showValidStatus(AppDataStore.getInstance().isSequenceNaviEnabled(), mSequenceNaviText);
            departureGuidanceVisiblity = View.VISIBLE;
            showValidStatus(AppDataStore.getInstance().hasSoldaVoClicks(), mDepartureGuidanceText);
        }
        // Visibility is set on every call, so a row shown by an earlier refresh is hidden again
        // when the flag changes.
        mDepartureGuidanceLayout.setVisibility(departureGuidanceVisiblity);
    }

    private void showClearAllocationStatus() {
        showValidStatus(AppDataStore.getInstance().isClearAllocationEnabled(), mClearAllocationText);
    }

    private void showCreateTelvaNia() {
        showValidStatus(AppDataStore.getInstance().isCreateMatterEnabled(), mCreateMatterText);
    }

    private void showEditVisitPositionStatus() {
        showValidStatus(AppDataStore.getInstance().isEditVisitPositionEnabled(), mEditVisitPositionText);
    }

    private void setEditVisitLayoutVisible(boolean isRegularVersion) {
        // A true argument hides the edit-visit row and false shows it. updateAllViews passes the
        // market-type-one flag directly.
        mEditVistLayout.setVisibility(isRegularVersion ? View.GONE : View.VISIBLE);
    }

    private void showNotChangeOutsideStatus() {
        showValidStatus(AppDataStore.getInstance().isPreventOffWorkChange(), mNotChangeOutsideText);
    }

    private void showPastScheduleReferenceStatus() {
        showValidStatus(AppDataStore.getInstance().isHidePastSchedule(), mPastScheduleReferenceText);
    }

    private void setPlanningLayoutVisible(boolean isMarketTypeONE) {
        // Market type one hides the planning row, and any other type shows it.
        final int isVisible;
        if (isMarketTypeONE) {
            isVisible = View.GONE;
        } else {
            isVisible = View.VISIBLE;
        }
        mPlanningLayout.setVisibility(isVisible);
    }

    private void showSignatureSettingStatus() {
        showValidStatus(AppDataStore.getInstance().isSignatureSettingEnabled(), mSignatureSettingText);
    }

    private void setSortMatterOrderVisible(boolean isMarketTypeONE) {
        int layoutVisibility = View.GONE;
        // The status text is written only when the row will be visible. For market type one,
        // mSortMatterOrderText keeps whatever it last held, but its row is hidden.
        if (!isMarketTypeONE) {
            layoutVisibility = View.VISIBLE;
            showValidStatus(AppDataStore.getInstance().isScheduleUpdateEnabled(), mSortMatterOrderText);
        }
        mSortMatterOrderLayout.setVisibility(layoutVisibility);
    }

    private void showUpdateDate() {
        // The empty default is what gets displayed when the parse or format step throws a
        // NullPointerException, which is the only exception caught here.
        String date = "";
        try {
            // A stored sync time in yyyyMMddHHmm form, such as twelve digits ending in 0930, is
            // parsed and reformatted into the yyyy/MM/dd HH:mm form, ending in 09:30.
            date = DateFormatUtils.formatDateOrBlank(
                    DateFormatUtils.parseDate(AppDataStore.getInstance().getSyncDate(), "yyyyMMddHHmm"),
                    "yyyy/MM/dd HH:mm");
        } catch (NullPointerException e) {
            Logger.logErrorWithThrowable(SyncMasterFragment.class.getSimpleName(), "onCreateView", e);
        }
        mUpdateDateText.setText(date);
    }

    private void showWorkerStatus() {
        final WorkTimeValue workTimeValue = AppDataStore.getInstance().getWorkTime();
        // When work-time data is absent or its timer is disabled, both detail rows are cleared and
        // hidden and the status row shows invalid. This keeps stale text from an earlier refresh
        // out of view.
        if (workTimeValue == null || !workTimeValue.isWorkerStatusTimerEnabled()) {
            mWorkerStatusWeekText.setText("");
            mWorkerStatusWeekText.setVisibility(View.GONE);
            mWorkerStatusTimerText.setText("");
            mWorkerStatusTimerText.setVisibility(View.GONE);
            mWorkerStatusText.setText(getString(R.string.setting_sync_master_list_invalid));
        } else {
            // The enabled branch re-shows both detail rows, because an earlier refresh may have
            // hidden them.
            mWorkerStatusWeekText.setText(String.format("曜日: %s", workTimeValue.getWorkDays().toDayString()));
            mWorkerStatusWeekText.setVisibility(View.VISIBLE);
            mWorkerStatusTimerText.setText(String.format("開始: %s  終了: %s", workTimeValue.getStartTime(), workTimeValue.getEndTime()));
            mWorkerStatusTimerText.setVisibility(View.VISIBLE);
            // The worker status name is looked up by the start status id stored in the work-time
            // value, and then shown after a fixed label.
            mWorkerStatusText.setText(String.format("作業者ステータス: %s",
                    AppDataStore.getInstance().getWorkerStatus(workTimeValue.getStartWorkerStatusId()).getName()));
        }
    }

    /**
     * Shared by most rows. A true status shows the valid string resource and false shows the
     * invalid one, so every boolean row reads the same way.
     */
    private void showValidStatus(boolean status, TextView view) {
        if (status) {
            view.setText(getString(R.string.setting_sync_master_list_valid));
        } else {
            view.setText(getString(R.string.setting_sync_master_list_invalid));
        }
    }

    /**
     * Always returns true for this screen, whatever the fragment's state.
     */
    @Override
    public boolean isDrivingRestricted() {
        return true;
    }
}
