/*
 * View holder around a SearchFooterBinding whose root is the item view; setLoading switches which
 * of the progress and error containers is shown.
 */
package app.peltaria.result;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SearchFooterBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PeltaRiaResultViewHolder extends RecyclerView.ViewHolder {
    private final SearchFooterBinding binding;

    public PeltaRiaResultViewHolder(SearchFooterBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final void setLoading(boolean loading) {
        SearchFooterBinding binding = this.binding;
        // The two containers always get opposite visibility values, and the layout is clickable
        // exactly while loading is true.
        binding.progressContainer.setVisibility(loading ? 8 : 0);
        binding.errorContainer.setVisibility(loading ? 0 : 8);
        binding.layout.setClickable(loading);
    }
}
