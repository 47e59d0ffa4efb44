/*
 * Gives typed access to twelve child views: an address container, four text views, a call button,
 * and two groups. Each group is made of a LinearLayout container, a button and a separate button
 * text. bind resolves the IDs in declaration order, with an explicit cast on each lookup, and
 * builds the binding only when all twelve are found. Otherwise it reports the first missing ID in
 * a NullPointerException. The root is kept as a plain View, so no root type is enforced.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class SpotDetailBinding implements ViewBinding {

    /**
     * Declared as View rather than a layout class, so bind accepts any root and never casts
     * rootView.
     */
    @NonNull
    private final View root;

    @NonNull
    public final LinearLayout addressContainer;

    @NonNull
    public final TextView detailAddressText;

    @NonNull
    public final TextView detailParkingAddressText;

    @NonNull
    public final TextView parkingLocationSetting;

    @NonNull
    public final TextView detailPhoneNumberText;

    @NonNull
    public final Button detailTelToButton;

    @NonNull
    public final LinearLayout visitAddressContainer;

    /**
     * The button and its label are separate views; the label is a TextView bound under its own ID,
     * and both must exist for bind to succeed.
     */
    @NonNull
    public final Button visitModifyToButton;

    @NonNull
    public final TextView visitModifyToButtonText;

    @NonNull
    public final LinearLayout visitParkingAddressContainer;

    @NonNull
    public final Button visitParkingModifyToButton;

    @NonNull
    public final TextView visitParkingModifyToButtonText;

    /**
     * Arguments arrive in the same order bind looked them up; the constructor only stores them.
     */
    private SpotDetailBinding(@NonNull final View root, @NonNull final LinearLayout addressContainer,
            @NonNull final TextView detailAddressText, @NonNull final TextView detailParkingAddressText,
            @NonNull final TextView parkingLocationSetting, @NonNull final TextView detailPhoneNumberText,
            @NonNull final Button detailTelToButton, @NonNull final LinearLayout visitAddressContainer,
            @NonNull final Button visitModifyToButton, @NonNull final TextView visitModifyToButtonText,
            @NonNull final LinearLayout visitParkingAddressContainer, @NonNull final Button visitParkingModifyToButton,
            @NonNull final TextView visitParkingModifyToButtonText) {
        this.root = root;
        this.addressContainer = addressContainer;
        this.detailAddressText = detailAddressText;
        this.detailParkingAddressText = detailParkingAddressText;
        this.parkingLocationSetting = parkingLocationSetting;
        this.detailPhoneNumberText = detailPhoneNumberText;
        this.detailTelToButton = detailTelToButton;
        this.visitAddressContainer = visitAddressContainer;
        this.visitModifyToButton = visitModifyToButton;
        this.visitModifyToButtonText = visitModifyToButtonText;
        this.visitParkingAddressContainer = visitParkingAddressContainer;
        this.visitParkingModifyToButton = visitParkingModifyToButton;
        this.visitParkingModifyToButtonText = visitParkingModifyToButtonText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SpotDetailBinding bind(@NonNull final View rootView) {
        // Holds the ID of the current lookup; after a break it is the ID that came back null, and
        // that is the one reported.
        int id;
        missingId:
        {
            // If rootView is not a ViewGroup, every lookup returns null, so this first ID, the
            // address container, is the one reported.
            id = R.id.spot_address_container;
            // The explicit cast throws ClassCastException if a view of another type carries this
            // ID. A missing view is null, passes the cast and reaches the null check.
            final LinearLayout addressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressContainer == null) {
                break missingId;
            }

            id = R.id.spot_detail_address_text;
            final TextView detailAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailAddressText == null) {
                break missingId;
            }

            id = R.id.spot_detail_parking_address_text;
            final TextView detailParkingAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailParkingAddressText == null) {
                break missingId;
            }

            id = R.id.spot_detail_parking_location_setting;
            final TextView parkingLocationSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (parkingLocationSetting == null) {
                break missingId;
            }

            id = R.id.spot_detail_phone_number_text;
            final TextView detailPhoneNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailPhoneNumberText == null) {
                break missingId;
            }

            id = R.id.spot_detail_tel_to_button;
            final Button detailTelToButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (detailTelToButton == null) {
                break missingId;
            }

            id = R.id.visit_address_container;
            final LinearLayout visitAddressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (visitAddressContainer == null) {
                break missingId;
            }

            id = R.id.visit_modify_to_button;
            final Button visitModifyToButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (visitModifyToButton == null) {
                break missingId;
            }

            id = R.id.visit_modify_to_button_text;
            final TextView visitModifyToButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (visitModifyToButtonText == null) {
                break missingId;
            }

            // The visit parking group is checked in the same container, button, label order as the
            // visit group above, so a missing container is reported before a missing button.
            id = R.id.visit_parking_address_container;
            final LinearLayout visitParkingAddressContainer = (LinearLayout) ViewBindings.findChildViewById(
                    rootView, id);
            if (visitParkingAddressContainer == null) {
                break missingId;
            }

            id = R.id.visit_parking_modify_to_button;
            final Button visitParkingModifyToButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (visitParkingModifyToButton == null) {
                break missingId;
            }

            // Last lookup; its ID is named only when the eleven before it were found.
            id = R.id.visit_parking_modify_to_button_text;
            final TextView visitParkingModifyToButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (visitParkingModifyToButtonText == null) {
                break missingId;
            }

            // rootView is passed through without a cast, so getRoot gives back exactly the view
            // given to bind.
            return new SpotDetailBinding(rootView, addressContainer, detailAddressText,
                    detailParkingAddressText, parkingLocationSetting, detailPhoneNumberText,
                    detailTelToButton, visitAddressContainer, visitModifyToButton,
                    visitModifyToButtonText, visitParkingAddressContainer,
                    visitParkingModifyToButton, visitParkingModifyToButtonText);
        }
        // getResourceName resolves the int ID to its resource name. The label and this local
        // string can share the name missingId because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
