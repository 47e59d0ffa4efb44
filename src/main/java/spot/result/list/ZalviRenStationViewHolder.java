/*
 * Holds one station row's view binding and fills it from a Station. bind sets only the name text.
 */
package spot.result.list;

import androidx.recyclerview.widget.RecyclerView;

import app.station.Station;
import app.ui.binding.ZalviRenStationItemBinding;

public final class ZalviRenStationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so bind can reach the inflated views without looking them up each time.
     */
    private final ZalviRenStationItemBinding binding;

    public ZalviRenStationViewHolder(ZalviRenStationItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(Station item) {
        binding.spotNameText.setText(item.getName());
    }
}
