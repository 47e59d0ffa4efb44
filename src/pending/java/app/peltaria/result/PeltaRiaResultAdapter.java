package app.peltaria.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SearchFooterBinding;

import app.callbacks.l_2;

import pq.r_2;

/**
 * Single-row adapter for the search footer, whose look follows the loading flag.
 */
public final class PeltaRiaResultAdapter extends RecyclerView.Adapter {
    private final l_2 clickListener;
    private boolean loading;

    public PeltaRiaResultAdapter(boolean loading, l_2 clickListener) {
        super();
        // The listener is required; every row forwards its clicks to it.
        r_2.g(clickListener, "clickListener");
        this.loading = loading;
        this.clickListener = clickListener;
    }

    private static void dispatchClick(l_2 listener, View view) {
        listener.m(view);
    }

    public void bindResult(final PeltaRiaResultViewHolder holder, int position) {
        r_2.g(holder, "holder");
        View view = holder.itemView;
        final l_2 unary = this.clickListener;
        // A new lambda is set on every bind, but it always forwards to the listener given at
        // construction.
        view.setOnClickListener((v) -> dispatchClick(unary, v));
        holder.setLoading(this.loading);
    }

    public final int getItemCount() {
        // Always exactly one row: the footer.
        return 1;
    }

    @Override
    public final PeltaRiaResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        r_2.g(viewGroup, "parent");
        SearchFooterBinding inflate = SearchFooterBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        r_2.f(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new PeltaRiaResultViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindResult((PeltaRiaResultViewHolder) holder, position);
    }

    public final void setLoading(boolean loading) {
        // The flag is only stored; the row shows it on its next bind.
        this.loading = loading;
    }
}
