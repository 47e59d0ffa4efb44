/*
 * Single callback that hands a MessageDialogFragment to its implementer.
 */
package app.dialog;

public interface MessageDialogListener {
    void onMessageDialogResult(MessageDialogFragment messageDialogFragment);
}
