/*
 * Declares one callback that receives a RegisterVisitSequenceDialog after it has been shown.
 */
package dialog3;

public interface DialogListener {
    void onDialogShown(RegisterVisitSequenceDialog dialog);
}
