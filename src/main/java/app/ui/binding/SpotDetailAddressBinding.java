/*
 * Binds the address section of a spot detail layout. The LinearLayout root has twelve required
 * children: spot address, parking address, parking location and phone number texts with a call
 * button, plus visit address, visit parking and visit tel containers with their modify buttons and
 * button texts. bind looks the children up one by one in the order the constructor takes them, and
 * the first null ends the search with a NullPointerException naming that id. Only a complete
 * lookup builds the binding, so every public field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class SpotDetailAddressBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextView spotAddressText;

    public final TextView spotParkingAddressText;

    /**
     * Bound to the id spot_detail_parking_location_setting, whose name differs from the field's,
     * so look for that id when editing the layout.
     */
    public final TextView spotParkingLocationText;

    public final TextView spotPhoneNumberText;

    public final Button spotTelButton;

    /**
     * One of three visit containers, each a plain LinearLayout with its own required id.
     */
    public final LinearLayout visitAddressContainer;

    public final Button visitModifyButton;

    /**
     * A TextView separate from visitModifyButton with its own id; both must exist for bind to
     * succeed.
     */
    public final TextView visitModifyButtonText;

    public final LinearLayout visitParkingAddressContainer;

    public final Button visitParkingModifyButton;

    /**
     * The parking counterpart of visitModifyButtonText, again a separate view from its button.
     */
    public final TextView visitParkingModifyButtonText;

    public final LinearLayout visitTelContainer;

    /**
     * Takes the root first and then the twelve children in the same order that bind finds them.
     */
    private SpotDetailAddressBinding(LinearLayout rootView,
                                     TextView spotAddressText,
                                     TextView spotParkingAddressText,
                                     TextView spotParkingLocationText,
                                     TextView spotPhoneNumberText,
                                     Button spotTelButton,
                                     LinearLayout visitAddressContainer,
                                     Button visitModifyButton,
                                     TextView visitModifyButtonText,
                                     LinearLayout visitParkingAddressContainer,
                                     Button visitParkingModifyButton,
                                     TextView visitParkingModifyButtonText,
                                     LinearLayout visitTelContainer) {
        this.rootView = rootView;
        this.spotAddressText = spotAddressText;
        this.spotParkingAddressText = spotParkingAddressText;
        this.spotParkingLocationText = spotParkingLocationText;
        this.spotPhoneNumberText = spotPhoneNumberText;
        this.spotTelButton = spotTelButton;
        this.visitAddressContainer = visitAddressContainer;
        this.visitModifyButton = visitModifyButton;
        this.visitModifyButtonText = visitModifyButtonText;
        this.visitParkingAddressContainer = visitParkingAddressContainer;
        this.visitParkingModifyButton = visitParkingModifyButton;
        this.visitParkingModifyButtonText = visitParkingModifyButtonText;
        this.visitTelContainer = visitTelContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SpotDetailAddressBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            // First of twelve lookups; each one sets id before it searches, so the thrown message
            // names the view that failed.
            id = R.id.spot_detail_address_text;
            TextView spotAddressText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spotAddressText == null) {
                break missingId;
            }

            id = R.id.spot_detail_parking_address_text;
            TextView spotParkingAddressText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spotParkingAddressText == null) {
                break missingId;
            }

            // The field spotParkingLocationText is filled from an id ending in _setting.
            id = R.id.spot_detail_parking_location_setting;
            TextView spotParkingLocationText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spotParkingLocationText == null) {
                break missingId;
            }

            id = R.id.spot_detail_phone_number_text;
            TextView spotPhoneNumberText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spotPhoneNumberText == null) {
                break missingId;
            }

            // Cast to Button, so a view with this id of another type fails with ClassCastException
            // rather than the missing-view error.
            id = R.id.spot_detail_tel_to_button;
            Button spotTelButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spotTelButton == null) {
                break missingId;
            }

            id = R.id.visit_address_container;
            LinearLayout visitAddressContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (visitAddressContainer == null) {
                break missingId;
            }

            // The button and its text, looked up next, are separate views with separate ids, and
            // either one missing stops the bind.
            id = R.id.visit_modify_to_button;
            Button visitModifyButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (visitModifyButton == null) {
                break missingId;
            }

            id = R.id.visit_modify_to_button_text;
            TextView visitModifyButtonText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (visitModifyButtonText == null) {
                break missingId;
            }

            id = R.id.visit_parking_address_container;
            LinearLayout visitParkingAddressContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (visitParkingAddressContainer == null) {
                break missingId;
            }

            // Same button-then-text pair as the visit address group, using the parking ids.
            id = R.id.visit_parking_modify_to_button;
            Button visitParkingModifyButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (visitParkingModifyButton == null) {
                break missingId;
            }

            id = R.id.visit_parking_modify_to_button_text;
            TextView visitParkingModifyButtonText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (visitParkingModifyButtonText == null) {
                break missingId;
            }

            // Last lookup; a layout missing only this container still throws, after the eleven
            // earlier views were found.
            id = R.id.visit_tel_container;
            LinearLayout visitTelContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (visitTelContainer == null) {
                break missingId;
            }

            // The root is cast only after all twelve children are found; a root that is not a
            // LinearLayout raises ClassCastException here.
            return new SpotDetailAddressBinding((LinearLayout) rootView, spotAddressText,
                    spotParkingAddressText, spotParkingLocationText, spotPhoneNumberText,
                    spotTelButton, visitAddressContainer, visitModifyButton,
                    visitModifyButtonText, visitParkingAddressContainer, visitParkingModifyButton,
                    visitParkingModifyButtonText, visitTelContainer);
        }
        // Converts the id of the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
