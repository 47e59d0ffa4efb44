/*
 * The generated component is cast to this type in HiltCoordinateBaseFragment.inject, which passes
 * it the fragment to fill.
 */
package app.dialog;

public interface CoordinateDialogInjector {
    void injectCoordinateDialogFragment(CoordinateDialogFragment fragment);
}
