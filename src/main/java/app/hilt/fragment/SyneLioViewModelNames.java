/*
 * Supplies a fixed, fully qualified ViewModel class name as a string.
 */
package app.hilt.fragment;

/** ViewModelのクラス名を返す */
public abstract class SyneLioViewModelNames {
    public static String getViewModelClassName() {
        return "biz.sysazo.fleet.app.synelio.SyneLioDetailViewModel";
    }
}
