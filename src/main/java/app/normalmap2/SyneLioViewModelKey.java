package app.normalmap2;

/**
 * Holds the class name string that SyneLioViewModelProvider passes to d_2.d.
 */
public abstract class SyneLioViewModelKey {
    public static String getClassName() {
        return "biz.sysazo.fleet.app.normalmap.ui.fragment.SyneLioViewModel";
    }
}
