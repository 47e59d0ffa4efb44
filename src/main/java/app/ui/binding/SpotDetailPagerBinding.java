/*
 * Binds a spot detail screen with a ConstraintLayout root to typed fields: a ViewPager2, a
 * LinearLayout container and a text view. bind looks up the three by ID in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import biz.sysazo.fleet.R;

public final class SpotDetailPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout mapPartsContainer;

    /**
     * Requires a ViewPager2 at spot_detail_pager; a widget of another type with that ID makes the
     * assignment in bind fail with a ClassCastException.
     */
    @NonNull
    public final ViewPager2 spotDetailPager;

    @NonNull
    public final TextView spotDetailSearchCurrentPositionView;

    private SpotDetailPagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout mapPartsContainer, @NonNull ViewPager2 spotDetailPager,
            @NonNull TextView spotDetailSearchCurrentPositionView) {
        this.rootView = rootView;
        this.mapPartsContainer = mapPartsContainer;
        this.spotDetailPager = spotDetailPager;
        this.spotDetailSearchCurrentPositionView = spotDetailSearchCurrentPositionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpotDetailPagerBinding bind(@NonNull View rootView) {
        // The ID under lookup, read only if a lookup fails.
        int id;
        // The order is map_parts_container, spot_detail_pager, then the text view. For example,
        // with the pager and the text view both absent, the message names spot_detail_pager.
        missingId: {
            id = R.id.map_parts_container;
            LinearLayout mapPartsContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapPartsContainer == null) {
                break missingId;
            }

            id = R.id.spot_detail_pager;
            ViewPager2 spotDetailPager = ViewBindings.findChildViewById(rootView, id);
            if (spotDetailPager == null) {
                break missingId;
            }

            id = R.id.spot_detail_search_current_position_view;
            TextView spotDetailSearchCurrentPositionView = ViewBindings.findChildViewById(rootView, id);
            if (spotDetailSearchCurrentPositionView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, unlike the LinearLayout and FrameLayout roots
            // of the other bindings in this package.
            return new SpotDetailPagerBinding((ConstraintLayout) rootView, mapPartsContainer,
                    spotDetailPager, spotDetailSearchCurrentPositionView);
        }
        // Builds the message from the resource name of the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
