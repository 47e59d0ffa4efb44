/*
 * Binds a FrameLayout root with one required text view. bind looks up the spot name ID below
 * rootView and throws a NullPointerException with its resource name when it is absent. Only then
 * is rootView cast, so a wrong root type with the text view present fails with ClassCastException
 * instead.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

/**
 * Used on its own and as the header nested inside ZalviRenAddressBinding, so its root must be a
 * FrameLayout in both places.
 */
public final class ZalviRenListItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView spotName;

    private ZalviRenListItemBinding(
            @NonNull FrameLayout root,
            @NonNull TextView spotName) {
        this.root = root;
        this.spotName = spotName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ZalviRenListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // When called from ZalviRenAddressBinding, rootView is the nested header view, so this
            // ID is searched only inside that header.
            id = R.id.spot_result_list_item_spot_name;
            TextView spotName = ViewBindings.findChildViewById(rootView, id);
            if (spotName == null) {
                break missingId;
            }

            return new ZalviRenListItemBinding((FrameLayout) rootView, spotName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
