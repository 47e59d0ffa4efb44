/*
 * Describes the delivery-status button: its label, background, icon, text colour and whether it is
 * enabled. The constructor decides all of these once from the status and the today flag. Equality
 * and hashing rely on just those two inputs, because everything else follows from them.
 */
package app.matter.menu;

import biz.sysazo.fleet.R;
import display.BorderColor;
import app.text.TextResource;
import delivery2.DeliveryStatus;
import kotlin.NoWhenBranchMatchedException;

public final class DeliveryStatusUiModel {
    private final TextResource label;
    private final BorderColor textColor;
    private final boolean enabled;
    private final int backgroundRes;
    private final int iconRes;
    private final DeliveryStatus deliveryStatus;

    public DeliveryStatusUiModel(DeliveryStatus deliveryStatus, boolean isTodaySchedule) {
        this.deliveryStatus = deliveryStatus;
        // The button is enabled only for today's schedule.
        this.enabled = isTodaySchedule;
        TextResource label;
        // A null status gives an empty label instead of an exception.
        if (deliveryStatus == null) {
            label = TextResource.companion.ofText("");
        } else {
            switch (deliveryStatus) {
                case INIT:
                    label = TextResource.companion.ofResource(R.string.schedule_list_item_delivery_status_init);
                    break;
                case STARTED:
                    label = TextResource.companion.ofResource(R.string.schedule_list_item_delivery_status_start);
                    break;
                case FINISHED:
                    label = TextResource.companion.ofResource(R.string.schedule_list_item_delivery_status_finish);
                    break;
                // Any status other than INIT, STARTED or FINISHED throws
                // NoWhenBranchMatchedException, so a new enum value needs its own case here.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        this.label = label;
        // A schedule for today gets the filled brown background, the pulldown icon and white text;
        // other days get the framed background, icon 0 (no icon resource) and the disabled text
        // colour.
        this.backgroundRes = isTodaySchedule ? R.drawable.selector_btn_common_brown_small_corner : R.drawable.selector_btn_brown_frame_border_small_corner;
        this.iconRes = isTodaySchedule ? R.drawable.schedule_btn_pulldown : 0;
        this.textColor = isTodaySchedule ? new BorderColor.LineFillResource(android.R.color.white) : new BorderColor.LineFillResource(R.color.common_brown_button_disable_color);
    }

    public final int getBackgroundRes() {
        return this.backgroundRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final TextResource getLabel() {
        return this.label;
    }

    public final BorderColor getTextColor() {
        return this.textColor;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    // equals/hashCode/toString

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeliveryStatusUiModel)) return false;
        DeliveryStatusUiModel o = (DeliveryStatusUiModel) other;
        if (deliveryStatus != o.deliveryStatus) return false;
        if (enabled != o.enabled) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = deliveryStatus == null ? 0 : deliveryStatus.hashCode();
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeliveryStatusUiModel("
            + "deliveryStatus=" + deliveryStatus + ", "
            + "isEnabled=" + enabled + ")";
    }
}
