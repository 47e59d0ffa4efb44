/*
 * Returns a constant fully qualified view-model class name string.
 */
package app.matter.memo;

public abstract class MatterMemoViewModelClassName {
    public static String viewModelName() {
        return "biz.sysazo.fleet.app.schedule.memo.MatterMemoViewModel";
    }
}
