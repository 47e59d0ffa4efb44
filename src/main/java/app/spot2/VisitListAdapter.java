/*
 * RecyclerView adapter that shows a list of Visit items with a name and an address per row.
 * onCreateViewHolder inflates the row binding and VisitViewHolder keeps its two text views.
 * onBindViewHolder casts to VisitViewHolder and hands off to bindItem, which fills the views from
 * the Visit at that position. It shows fallback text when the address has no characters. A row
 * click sends its bound position to itemClickListener.
 */
package app.spot2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

import app.ui.binding.ListItemZalviRenVisitBinding;
import app.visit2.Visit;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class VisitListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read by position; its size is the item count.
     */
    private final List visits;
    private final Function1 itemClickListener;

    /**
     * Target of each row's click lambda; forwards only the position.
     */
    private static final void notifyItemClicked(VisitListAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.itemClickListener.invoke(position);
    }

    public VisitListAdapter(List visitList, Function1 itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(visitList, "visitList");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.visits = visitList;
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(VisitViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The fallback text is loaded on every bind, whether or not the visit has an address.
        CharSequence noAddressText = holder.itemView.getContext().getResources().getString(R.string.spot_detail_no_visit_address);
        Intrinsics.checkNotNullExpressionValue(noAddressText, "context.resources.getStr…_detail_no_visit_address)");
        Visit visit = (Visit) this.visits.get(position);
        holder.getNameView().setText(visit.getVisitName());
        TextView addressView = holder.getAddressView();
        // length() is called with no null check, so getAddress must return non-null here.
        CharSequence address = visit.getAddress();
        CharSequence text;
        // 住所が空のときは代替の文言を表示する
        if (address.length() == 0) {
            text = noAddressText;
        } else {
            text = address;
        }

        addressView.setText(text);
        // Captures the bind-time position; rows that move without a rebind report their old
        // position.
        holder.itemView.setOnClickListener(view -> notifyItemClicked(this, position, view));
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        ListItemZalviRenVisitBinding binding = ListItemZalviRenVisitBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        return new VisitViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.visits.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever builds VisitViewHolder.
        this.bindItem((VisitViewHolder) viewHolder, position);
    }
    /**
     * Looks up the name and address views once per inflated row, so rebinding reuses them.
     */
    public final class VisitViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView addressView;

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getAddressView() {
            return this.addressView;
        }

        public VisitViewHolder(ListItemZalviRenVisitBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView nameText = binding.nameText;
            Intrinsics.checkNotNullExpressionValue(nameText, "binding.peltaRiaResultListItemSpotName");
            this.nameView = nameText;
            TextView addressText = binding.addressText;
            Intrinsics.checkNotNullExpressionValue(addressText, "binding.peltaRiaResultListItemSpotAddress");
            this.addressView = addressText;
        }
    }

}
