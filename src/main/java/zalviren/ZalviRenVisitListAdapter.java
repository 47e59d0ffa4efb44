/*
 * Shows Visit items in a RecyclerView list. ListAdapter diffs each new list with
 * ZalviRenVisitListDiffCallback. Each row inflates a spot-item binding wrapped in
 * ZalviRenVisitListViewHolder, and taps go to the listener passed to the constructor.
 */
package zalviren;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ZalviRenSpotItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.visit2.Visit;

public final class ZalviRenVisitListAdapter extends ListAdapter<Visit, ZalviRenVisitListViewHolder> {
    private final Function1<Visit, Unit> itemClickListener;

    public ZalviRenVisitListAdapter(Function1<Visit, Unit> itemClickListener) {
        super(ZalviRenVisitListDiffCallback.INSTANCE);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ZalviRenVisitListViewHolder holder, int position) {
        // Reset on each bind so a recycled holder never reports its old item. The position is read
        // at click time, so later list updates report the current item. NO_POSITION, meaning the
        // holder was removed or data changed before layout, is ignored.
        holder.itemView.setOnClickListener(view -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                itemClickListener.invoke(getItem(current));
            }
        });
        holder.bind(getItem(position));
    }

    @Override
    public ZalviRenVisitListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ZalviRenSpotItemBinding binding = ZalviRenSpotItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);
        return new ZalviRenVisitListViewHolder(binding);
    }
}
