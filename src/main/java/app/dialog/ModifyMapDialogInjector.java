/*
 * The generated component must implement this for HiltModifyMapBaseFragment.inject to fill a
 * ModifyMapDeleteDialogFragment.
 */
package app.dialog;

public interface ModifyMapDialogInjector {
    void injectModifyMapDeleteDialogFragment(ModifyMapDeleteDialogFragment fragment);
}
