/*
 * Binds the two schedule switches and the allocation office container of ScheduleSettingFragment,
 * and routes taps on the switches to its handlers. These listeners react to clicks, not check
 * changes, so only a user tap reaches the handlers; setChecked calls from code do not. Each
 * handler receives the tapped view cast to Switch, so it can read the state the tap produced.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;
import android.widget.Switch;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class ScheduleSettingFragment$$ViewInjector<T extends ScheduleSettingFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.schedule_setting_work_end_matter_hide_switch, "field 'mScheduleSettingWorkEndMatterHideSwitch' and method 'handleWorkEndMatterHideSwitch'");
        target.mScheduleSettingWorkEndMatterHideSwitch = finder.castView(view, R.id.schedule_setting_work_end_matter_hide_switch, "field 'mScheduleSettingWorkEndMatterHideSwitch'");
        // DebouncingOnClickListener skips calling the handler for clicks that arrive before the
        // previous click's handling has finished.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.handleWorkEndMatterHideSwitch(finder.<Switch>castParam(p0, "doClick", 0, "handleWorkEndMatterHideSwitch", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.schedule_setting_allocation_office_container, "field 'mScheduleSettingAllocationOfficeContainer'");
        target.mScheduleSettingAllocationOfficeContainer = finder.castView(view, R.id.schedule_setting_allocation_office_container, "field 'mScheduleSettingAllocationOfficeContainer'");
        view = finder.findRequiredView(source, R.id.schedule_setting_allocation_office_edit_switch, "field 'mScheduleSettingAllocationOfficeEditSwitch' and method 'handleAllocationOfficeEditSwitch'");
        target.mScheduleSettingAllocationOfficeEditSwitch = finder.castView(view, R.id.schedule_setting_allocation_office_edit_switch, "field 'mScheduleSettingAllocationOfficeEditSwitch'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.handleAllocationOfficeEditSwitch(finder.<Switch>castParam(p0, "doClick", 0, "handleAllocationOfficeEditSwitch", 0));
                    }
                });
    }

    /**
     * Nulls the three fields that inject set. The click listeners stay on the views.
     */
    @Override
    public void reset(T target) {
        target.mScheduleSettingWorkEndMatterHideSwitch = null;
        target.mScheduleSettingAllocationOfficeContainer = null;
        target.mScheduleSettingAllocationOfficeEditSwitch = null;
    }
}
