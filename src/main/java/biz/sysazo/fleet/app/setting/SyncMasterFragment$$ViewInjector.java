/*
 * Binds the settings fragment's on-screen views to its fields and wires its sync button, then
 * undoes the field binding when asked. inject looks up each view id through the Finder, casts the
 * result to the field's declared type and stores it on the target. It then attaches a click
 * handler that forwards to the fragment. reset sets the same 26 fields back to null. inject must
 * run before the fragment reads any of these fields, and reset must run once the view is gone.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;

/**
 * The type bound lets this injector also serve subclasses of SyncMasterFragment. It writes
 * package-private fields and calls a package-private method directly, so it has to sit in the same
 * package as the fragment.
 */
public class SyncMasterFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.SyncMasterFragment> implements butterknife.ButterKnife.Injector<T> {
    /**
     * source is the root view that the fragment passes in from onCreateView, and finder performs
     * the id lookups on it. In ButterKnife, findRequiredView throws when an id is absent, and the
     * quoted description names the field in the error. So a layout that lacks any one of these ids
     * makes the whole inject call fail before the later fields are set.
     */
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines below overwrites it with a new
        // view before that view is stored.
        View view;
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_update_date, "field 'mUpdateDateText'");
        // castView casts the found view to the declared type of mUpdateDateText. If the layout
        // puts a different widget type under this id, the cast fails with the same field
        // description rather than a bare ClassCastException.
        target.mUpdateDateText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_update_date, "field 'mUpdateDateText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_auto_update, "field 'mAutoUpdateText'");
        target.mAutoUpdateText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_auto_update, "field 'mAutoUpdateText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_background_gps, "field 'mBackgroundGpsText'");
        target.mBackgroundGpsText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_background_gps, "field 'mBackgroundGpsText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_business_date, "field 'mBusinessDateText'");
        target.mBusinessDateText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_business_date, "field 'mBusinessDateText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_not_change_outside, "field 'mNotChangeOutsideText'");
        target.mNotChangeOutsideText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_not_change_outside, "field 'mNotChangeOutsideText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_past_schedule_reference, "field 'mPastScheduleReferenceText'");
        target.mPastScheduleReferenceText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_past_schedule_reference, "field 'mPastScheduleReferenceText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_alert_work_time, "field 'mAlertWorkTimeText'");
        target.mAlertWorkTimeText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_alert_work_time, "field 'mAlertWorkTimeText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_worker_status_timer_week, "field 'mWorkerStatusWeekText'");
        target.mWorkerStatusWeekText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_worker_status_timer_week, "field 'mWorkerStatusWeekText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_worker_status_timer, "field 'mWorkerStatusTimerText'");
        target.mWorkerStatusTimerText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_worker_status_timer, "field 'mWorkerStatusTimerText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_worker_status, "field 'mWorkerStatusText'");
        target.mWorkerStatusText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_worker_status, "field 'mWorkerStatusText'");
        // The ids ending in _layout are stored as LinearLayout containers. The fragment toggles
        // their visibility to show or hide a whole settings row, not just its text.
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_sort_matter_order_layout, "field 'mSortMatterOrderLayout'");
        target.mSortMatterOrderLayout = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_sort_matter_order_layout, "field 'mSortMatterOrderLayout'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_sort_matter_order, "field 'mSortMatterOrderText'");
        target.mSortMatterOrderText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_sort_matter_order, "field 'mSortMatterOrderText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_planning_layout, "field 'mPlanningLayout'");
        target.mPlanningLayout = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_planning_layout, "field 'mPlanningLayout'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_add_matter_schedule, "field 'mAddMatterScheduleText'");
        target.mAddMatterScheduleText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_add_matter_schedule, "field 'mAddMatterScheduleText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_create_matter, "field 'mCreateMatterText'");
        target.mCreateMatterText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_create_matter, "field 'mCreateMatterText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_clear_allocation, "field 'mClearAllocationText'");
        target.mClearAllocationText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_clear_allocation, "field 'mClearAllocationText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_allocation_office, "field 'mAllocationOfficeText'");
        target.mAllocationOfficeText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_allocation_office, "field 'mAllocationOfficeText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_edit_visit_layout, "field 'mEditVistLayout'");
        target.mEditVistLayout = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_edit_visit_layout, "field 'mEditVistLayout'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_add_visit, "field 'mAddVisitText'");
        target.mAddVisitText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_add_visit, "field 'mAddVisitText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_edit_visit_position, "field 'mEditVisitPositionText'");
        target.mEditVisitPositionText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_edit_visit_position, "field 'mEditVisitPositionText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_solsania_sequence_navi_layout, "field 'mSequenceNaviLayout'");
        target.mSequenceNaviLayout = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_solsania_sequence_navi_layout, "field 'mSequenceNaviLayout'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_solsania_sequence_navi, "field 'mSequenceNaviText'");
        target.mSequenceNaviText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_solsania_sequence_navi, "field 'mSequenceNaviText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_solsania_departure_guidance_layout, "field 'mDepartureGuidanceLayout'");
        target.mDepartureGuidanceLayout = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_solsania_departure_guidance_layout, "field 'mDepartureGuidanceLayout'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_solsania_depature_guidance_view, "field 'mDepartureGuidanceText'");
        target.mDepartureGuidanceText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_solsania_depature_guidance_view, "field 'mDepartureGuidanceText'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_signature_setting_layout, "field 'mElectricSignLayout'");
        target.mElectricSignLayout = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_signature_setting_layout, "field 'mElectricSignLayout'");
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_list_signature_setting, "field 'mSignatureSettingText'");
        target.mSignatureSettingText = finder.castView(view, biz.sysazo.fleet.R.id.setting_sync_master_list_signature_setting, "field 'mSignatureSettingText'");
        // The sync button is looked up but never stored in a field, so reset has nothing to clear
        // for it. Its description names the handler method instead, and a missing id is reported
        // against handleSyncButtonClick.
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.setting_sync_master_button, "method 'handleSyncButtonClick'");
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
        // itself on the main thread. A rapid double tap therefore reaches doClick only once, which
        // keeps the sync dialog from being requested twice in the same burst.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                // target is captured as a final parameter. The listener therefore keeps a
                // reference to the fragment for as long as the button view exists.
                target.handleSyncButtonClick();
            }
        });
    }

    /**
     * Clears every field that inject assigned, in the same order. The fragment calls this from
     * onDestroyView so that it no longer points at views from a destroyed hierarchy. Any show
     * method called after this would dereference null.
     */
    @Override public void reset(T target) {
        target.mUpdateDateText = null;
        target.mAutoUpdateText = null;
        target.mBackgroundGpsText = null;
        target.mBusinessDateText = null;
        target.mNotChangeOutsideText = null;
        target.mPastScheduleReferenceText = null;
        target.mAlertWorkTimeText = null;
        target.mWorkerStatusWeekText = null;
        target.mWorkerStatusTimerText = null;
        target.mWorkerStatusText = null;
        target.mSortMatterOrderLayout = null;
        target.mSortMatterOrderText = null;
        target.mPlanningLayout = null;
        target.mAddMatterScheduleText = null;
        target.mCreateMatterText = null;
        target.mClearAllocationText = null;
        target.mAllocationOfficeText = null;
        target.mEditVistLayout = null;
        target.mAddVisitText = null;
        target.mEditVisitPositionText = null;
        target.mSequenceNaviLayout = null;
        target.mSequenceNaviText = null;
        target.mDepartureGuidanceLayout = null;
        target.mDepartureGuidanceText = null;
        target.mElectricSignLayout = null;
        target.mSignatureSettingText = null;
    }
}
