/*
 * Callback invoked with the current ScheduleListFragment when a sort option is selected.
 */
package app.schedule.list;

import biz.sysazo.fleet.app.schedule.top.list.ScheduleListFragment;

public interface OnSortSelectedListener {
    void onSortSelected(ScheduleListFragment currentFragment);
}
