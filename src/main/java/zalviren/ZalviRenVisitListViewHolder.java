/*
 * Keeps one spot-item binding and, on each bind, writes a Visit's name and address into its two
 * text views.
 */
package zalviren;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ZalviRenSpotItemBinding;

import app.visit2.Visit;

public final class ZalviRenVisitListViewHolder extends RecyclerView.ViewHolder {
    private final ZalviRenSpotItemBinding binding;

    public ZalviRenVisitListViewHolder(ZalviRenSpotItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(Visit item) {
        ZalviRenSpotItemBinding binding = this.binding;
        binding.spotNameText.setText(item.getVisitName());
        binding.spotAddressText.setText(item.getAddress());
    }
}
