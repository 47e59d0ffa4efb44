/*
 * Tells a ListAdapter how to compare Station items: row identity by name plus coordinate, and
 * content by full equals. One shared stateless instance is used.
 */
package spot.result.list;

import androidx.recyclerview.widget.DiffUtil;

import app.station.Station;

import java.util.Objects;

final class ZalviRenStationDiffCallback extends DiffUtil.ItemCallback<Station> {
    public static final ZalviRenStationDiffCallback INSTANCE = new ZalviRenStationDiffCallback();

    private ZalviRenStationDiffCallback() {
    }

    // Whole-item equality
    @Override
    public boolean areContentsTheSame(Station oldItem, Station newItem) {
        // Relies on Station.equals. When it returns false for the same row, that row is rebound.
        return Objects.equals(oldItem, newItem);
    }

    // Same name and coordinate
    @Override
    public boolean areItemsTheSame(Station oldItem, Station newItem) {
        // Two stations with the same name but different coordinates count as different rows, so
        // the list shows a removal and an insertion rather than an update.
        return Objects.equals(oldItem.getName(), newItem.getName())
                && Objects.equals(oldItem.getCoordinate(), newItem.getCoordinate());
    }
}
