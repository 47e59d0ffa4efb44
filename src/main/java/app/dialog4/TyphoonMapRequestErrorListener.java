package app.dialog4;

/**
 * Single-method callback contract that takes the TyphoonMapRequestErrorDialog instance as its
 * argument.
 */
public interface TyphoonMapRequestErrorListener {
    void onErrorDialogEvent(TyphoonMapRequestErrorDialog typhoonMapRequestErrorDialog);
}
