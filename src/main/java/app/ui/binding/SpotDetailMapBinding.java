/*
 * Binds a ConstraintLayout map screen to its map parts LinearLayout and a FragmentContainerView
 * for content, looked up in that order. A missing child ends bind with a NullPointerException
 * naming its id, so a returned binding always holds both. PosAddressMapBinding requires the same
 * two ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import biz.sysazo.fleet.R;

public final class SpotDetailMapBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout mapPartsContainer;

    public final FragmentContainerView contentContainer;

    private SpotDetailMapBinding(ConstraintLayout rootView,
                                 LinearLayout mapPartsContainer,
                                 FragmentContainerView contentContainer) {
        this.rootView = rootView;
        this.mapPartsContainer = mapPartsContainer;
        this.contentContainer = contentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SpotDetailMapBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            // Map parts is checked first, so with both children missing the message names
            // map_parts_container.
            id = R.id.map_parts_container;
            LinearLayout mapPartsContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mapPartsContainer == null) {
                break missingId;
            }

            id = R.id.spot_detail_content_container;
            // Cast to FragmentContainerView, so a view with this id of another type gives
            // ClassCastException instead of the missing-view error.
            FragmentContainerView contentContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The root cast comes after both lookups; a root that is not a ConstraintLayout raises
            // ClassCastException here.
            return new SpotDetailMapBinding((ConstraintLayout) rootView, mapPartsContainer,
                    contentContainer);
        }
        // Converts the id of the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
