/*
 * Confirmation dialog kinds, each pairing a title string resource with a message string resource.
 */
package dialog4;

import biz.sysazo.fleet.R;

public enum ConfirmDialogType {
    CONFIRM_REMOVE_FROM_FILTERED_LIST(R.string.common_confirm, R.string.iot_dialog_remove_from_filtered_list),
    SELECT_TEMPERATURE_RANGE(R.string.temperature_range_setting, R.string.iot_dialog_select_temperature_range);

    public int messageResId;
    public int titleResId;

    /**
     * The title comes first, so each constant lists its title resource before its message
     * resource.
     */
    private ConfirmDialogType(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }
}
