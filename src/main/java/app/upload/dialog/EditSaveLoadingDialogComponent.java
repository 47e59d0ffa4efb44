/*
 * Injection entry point that InjectableDialogFragment casts its generated component to.
 */
package app.upload.dialog;

public interface EditSaveLoadingDialogComponent {
    void injectEditSaveLoadingDialog(EditSaveLoadingDialog fragment);
}
