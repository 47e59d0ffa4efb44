/*
 * RecyclerView adapter that always shows exactly one footer row, inflated from SearchFooterBinding
 * and held by PeltaRiaResultViewHolder. Binding routes clicks on the row to the supplied listener
 * with the clicked view, and pushes the stored loading flag into the holder.
 */
package app.peltaria.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SearchFooterBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class PeltaRiaResultAdapter extends RecyclerView.Adapter {
    private final Function1 clickListener;
    private boolean loading;

    public PeltaRiaResultAdapter(boolean loading, Function1 clickListener) {
        super();
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.loading = loading;
        this.clickListener = clickListener;
    }

    private static void dispatchClick(Function1 listener, View view) {
        listener.invoke(view);
    }

    public void bindResult(final PeltaRiaResultViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        final Function1 unary = this.clickListener;
        // A listener is set again on each bind, replacing the old one; it always calls the
        // listener given at construction.
        view.setOnClickListener((v) -> dispatchClick(unary, v));
        holder.setLoading(this.loading);
    }

    public final int getItemCount() {
        // Fixed at one: the footer row is present whether or not anything is loading.
        return 1;
    }

    @Override
    public final PeltaRiaResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SearchFooterBinding inflate = SearchFooterBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new PeltaRiaResultViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PeltaRiaResultViewHolder
        // instances.
        bindResult((PeltaRiaResultViewHolder) holder, position);
    }

    /**
     * Only stores the flag; the row picks it up at its next bind, so a visible row changes only
     * after the adapter is notified to rebind it.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
