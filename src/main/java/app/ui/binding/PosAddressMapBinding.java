/*
 * Binds a ConstraintLayout screen made of a map parts container, a back-to-spot button, error and
 * loading containers, and a FragmentContainerView for content. bind looks up all five in a fixed
 * order and builds the binding only when each one is found. Otherwise it throws a
 * NullPointerException naming the first missing id. Two of the ids, map_parts_container and
 * spot_detail_content_container, are the ones SpotDetailMapBinding requires as well.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import biz.sysazo.fleet.R;

public final class PosAddressMapBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final Button backToSpotButton;

    public final LinearLayout mapPartsContainer;

    public final LinearLayout addressErrorContainer;

    public final LinearLayout addressLoadingContainer;

    public final FragmentContainerView contentContainer;

    /**
     * The constructor takes mapPartsContainer before backToSpotButton, the reverse of the field
     * declarations, and bind passes arguments in the constructor's order.
     */
    private PosAddressMapBinding(ConstraintLayout rootView,
                                 LinearLayout mapPartsContainer,
                                 Button backToSpotButton,
                                 LinearLayout addressErrorContainer,
                                 LinearLayout addressLoadingContainer,
                                 FragmentContainerView contentContainer) {
        this.rootView = rootView;
        this.mapPartsContainer = mapPartsContainer;
        this.backToSpotButton = backToSpotButton;
        this.addressErrorContainer = addressErrorContainer;
        this.addressLoadingContainer = addressLoadingContainer;
        this.contentContainer = contentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PosAddressMapBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            // Lookup order is map parts, back button, error, loading, then content; for example,
            // if error and content are both missing, the message names
            // pos_address_error_container.
            id = R.id.map_parts_container;
            LinearLayout mapPartsContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mapPartsContainer == null) {
                break missingId;
            }

            id = R.id.pos_address_back_to_spot_button;
            Button backToSpotButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backToSpotButton == null) {
                break missingId;
            }

            id = R.id.pos_address_error_container;
            LinearLayout addressErrorContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addressErrorContainer == null) {
                break missingId;
            }

            id = R.id.pos_address_loading_container;
            LinearLayout addressLoadingContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addressLoadingContainer == null) {
                break missingId;
            }

            // Cast to FragmentContainerView, so a view with this id of another type fails with
            // ClassCastException rather than the missing-view error.
            id = R.id.spot_detail_content_container;
            FragmentContainerView contentContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The root is cast last; a root that is not a ConstraintLayout raises
            // ClassCastException only after all five children were found.
            return new PosAddressMapBinding((ConstraintLayout) rootView, mapPartsContainer,
                    backToSpotButton, addressErrorContainer, addressLoadingContainer,
                    contentContainer);
        }
        // Converts the failing id to its full resource name for the message;
        // Resources.getResourceName throws NotFoundException for an id it does not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
