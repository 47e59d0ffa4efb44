/*
 * Supplies the fully qualified view-model class name as a fixed string.
 */
package app.attachment;

public abstract class MatterVisitDetailViewModelClassName {
  public static String getClassName() {
    return "biz.sysazo.fleet.app.schedule.detail.MatterVisitDetailViewModel";
  }
}
