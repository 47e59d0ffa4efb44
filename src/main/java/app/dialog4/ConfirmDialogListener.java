package app.dialog4;

/**
 * Single-method callback contract that takes the ConfirmDialog instance as its argument.
 */
public interface ConfirmDialogListener {
    void onConfirmed(ConfirmDialog confirmDialog);
}
