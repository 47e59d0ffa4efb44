package dialog3;

/**
 * Callback for a finished delivery number selection. It receives the dialog itself.
 */
public interface DeliveryNumberSelectListener {

    /**
     * 業務（配送番号）が選択された場合.
     *
     * @param dialog ダイアログ
     */
    void onDeliveryNumberSelected(DeliveryNumberSelectDialogFragment dialog);
}
