/*
 * Supplies the fully qualified schedule list view model class name as a fixed string.
 */
package app.schedule.list;

public abstract class ScheduleListViewModelNames {
  public static String getViewModelClassName() {
    return "biz.sysazo.fleet.app.schedule.top.list.ScheduleListViewModel";
  }
}
