/*
 * Binds a ConstraintLayout root holding several views: a progress bar; empty, error and loading
 * containers; a header container; a RecyclerView; and a header that is itself bound as a
 * ZalviRenListItemBinding. bind resolves the IDs in order. The header is found as a plain View and
 * handed to ZalviRenListItemBinding.bind, so failures inside the header surface from that call.
 * Any ID not found ends the labeled block and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class ZalviRenAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found under the framework ID android.R.id.progress rather than an app ID, so the layout must
     * give its progress bar that exact framework ID.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout addressEmpty;

    @NonNull
    public final LinearLayout addressErrorContainer;

    /**
     * Holds a nested binding object, not a view; its getRoot is the view found at the header ID.
     */
    @NonNull
    public final ZalviRenListItemBinding addressHeader;

    @NonNull
    public final ConstraintLayout addressHeaderContainer;

    @NonNull
    public final RecyclerView addressList;

    @NonNull
    public final LinearLayout addressLoadingContainer;

    private ZalviRenAddressBinding(
            @NonNull ConstraintLayout root,
            @NonNull ProgressBar progress,
            @NonNull LinearLayout addressEmpty,
            @NonNull LinearLayout addressErrorContainer,
            @NonNull ZalviRenListItemBinding addressHeader,
            @NonNull ConstraintLayout addressHeaderContainer,
            @NonNull RecyclerView addressList,
            @NonNull LinearLayout addressLoadingContainer) {
        this.root = root;
        this.progress = progress;
        this.addressEmpty = addressEmpty;
        this.addressErrorContainer = addressErrorContainer;
        this.addressHeader = addressHeader;
        this.addressHeaderContainer = addressHeaderContainer;
        this.addressList = addressList;
        this.addressLoadingContainer = addressLoadingContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ZalviRenAddressBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // First lookup, so if rootView is not a ViewGroup, the framework progress ID is the
            // one reported.
            id = android.R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.spot_result_address_empty;
            LinearLayout addressEmpty = ViewBindings.findChildViewById(rootView, id);
            if (addressEmpty == null) {
                break missingId;
            }

            id = R.id.spot_result_address_error_container;
            LinearLayout addressErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressErrorContainer == null) {
                break missingId;
            }

            id = R.id.spot_result_address_header;
            // Typed as View here because the nested bind does its own root cast.
            View addressHeader = ViewBindings.findChildViewById(rootView, id);
            if (addressHeader == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups. If the header root is not a
            // FrameLayout or lacks its spot name child, the nested bind throws its own exception
            // here. In that case the header container, list and loading IDs are never checked.
            ZalviRenListItemBinding binding_addressHeader = ZalviRenListItemBinding.bind(addressHeader);

            id = R.id.spot_result_address_header_container;
            ConstraintLayout addressHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressHeaderContainer == null) {
                break missingId;
            }

            id = R.id.spot_result_address_list;
            RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
            if (addressList == null) {
                break missingId;
            }

            id = R.id.spot_result_address_loading_container;
            LinearLayout addressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressLoadingContainer == null) {
                break missingId;
            }

            // The nested binding, not the raw header view, is what gets stored.
            return new ZalviRenAddressBinding((ConstraintLayout) rootView, progress, addressEmpty,
                    addressErrorContainer, binding_addressHeader, addressHeaderContainer,
                    addressList, addressLoadingContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
