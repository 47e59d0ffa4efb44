package callback;

/**
 * What a map screen's confirm dialogs hand their button press to: confirm for the rainfall
 * notice, setEnabled for the typhoon notice.
 */
public interface ConfirmCallback {
    void confirm(boolean confirmed);

    void setEnabled(boolean enabled);
}
