/*
 * Tells DiffUtil how POI rows compare: two items are the same row when their spot ids are equal,
 * and unchanged when the whole Poi objects are equal.
 */
package app.zalviren;

import androidx.recyclerview.widget.DiffUtil;

import app.poi.Poi;

import kotlin.jvm.internal.Intrinsics;

/**
 * One shared instance is used by every ZalviRenPoiListAdapter. Items must be Poi, or the casts
 * below throw.
 */
final class ZalviRenPoiDiffCallback extends DiffUtil.ItemCallback {
    public static final ZalviRenPoiDiffCallback instance = new ZalviRenPoiDiffCallback();

    private ZalviRenPoiDiffCallback() {
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Runs only for pairs already matched as the same row, and decides whether that row must
        // be rebound.
        return hasSameContent((Poi) oldItem, (Poi) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((Poi) oldItem, (Poi) newItem);
    }

    public boolean hasSameContent(Poi poi, Poi poi2) {
        Intrinsics.checkNotNullParameter(poi, "oldItem");
        Intrinsics.checkNotNullParameter(poi2, "newItem");
        return Intrinsics.areEqual(poi, poi2);
    }

    public boolean isSameItem(Poi poi, Poi poi2) {
        Intrinsics.checkNotNullParameter(poi, "oldItem");
        Intrinsics.checkNotNullParameter(poi2, "newItem");
        // areEqual treats two null spot ids as equal, so such items count as the same row.
        return Intrinsics.areEqual(poi.getSpotId(), poi2.getSpotId());
    }
}
