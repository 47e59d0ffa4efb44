/*
 * The generated component is cast to this type in HiltSaveErrorBaseFragment.inject, which passes
 * it the SaveErrorDialogFragment.
 */
package app.dialog;

public interface SaveErrorDialogInjector {
    void injectSaveErrorDialogFragment(SaveErrorDialogFragment fragment);
}
