/*
 * Declares one callback, onConfirmationDialogShown, which receives a ConfirmationDialog instance.
 */
package app.dialog4;

public interface ConfirmationDialogListener {
    void onConfirmationDialogShown(ConfirmationDialog dialog);
}
