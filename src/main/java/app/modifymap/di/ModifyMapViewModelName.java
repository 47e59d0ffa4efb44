package app.modifymap.di;

public abstract class ModifyMapViewModelName {

    /**
     * Fully qualified name of the target class.
     */
    public static String getClassName() {
        // Plain string, so renaming or moving the view model class does not update it.
        return "biz.sysazo.fleet.app.modifymap.ui.fragment.ModifyMapViewModel";
    }
}
