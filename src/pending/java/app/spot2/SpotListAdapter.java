package app.spot2;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

import app.poi.Poi;
import app.poi.SpotType;
import app.ui.binding.LargeCarTagBinding;
import app.ui.binding.PeltaRiaResultPoiItemBinding;

import java.util.List;

import app.callbacks.l_2;

import pq.r_2;

/**
 * Lists search result POIs, and a row click reports that row's position to the listener.
 */
public final class SpotListAdapter extends RecyclerView.h_2 {
    private final List poiList;
    private final SpotType categoryType;
    private final l_2 itemClickListener;

    private static final void notifyItemClicked(SpotListAdapter adapter, int position, View view) {
        r_2.g(adapter, "this$0");
        // Reports the position captured when the row was last bound.
        adapter.itemClickListener.m(position);
    }

    public SpotListAdapter(List poiList, SpotType categoryType, l_2 itemClickListener) {
        super();
        r_2.g(poiList, "poiList");
        r_2.g(categoryType, "categoryType");
        r_2.g(itemClickListener, "itemClickListener");
        this.poiList = poiList;
        this.categoryType = categoryType;
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(SpotViewHolder holder, int position) {
        r_2.g(holder, "holder");
        // position must be a valid index into poiList.
        Poi poi = (Poi) this.poiList.get(position);
        Resources resources = holder.a.getContext().getResources();
        // Distance divided by 1000 for the km format string, so 2500 is shown as 2.5.
        String distanceText = resources.getString(R.string.distance_format_km, Double.valueOf(poi.getDistance() / 1000.0));
        r_2.f(distanceText, "context.resources.getStr…, item.distance / 1000.0)");
        View largeCarTag = holder.getLargeCarTagBinding().container;
        r_2.f(largeCarTag, "holder.spotLargeCarTag.largeCarTag");
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden tag keeps its space and the rows
        // stay aligned.
        largeCarTag.setVisibility(poi.getSpecialTag() ? 0 : 4);
        holder.getNameView().setText(poi.getName());
        holder.getAddressView().setText(poi.getAddress());
        holder.getDistanceView().setText(distanceText);
        // Each bind replaces the listener, so a recycled row reports its new position.
        holder.a.setOnClickListener(view -> notifyItemClicked(this, position, view));
    }

    @Override
    public SpotViewHolder y(ViewGroup parent, int viewType) {
        r_2.g(parent, "parent");
        PeltaRiaResultPoiItemBinding binding = PeltaRiaResultPoiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        r_2.f(binding, "inflate(LayoutInflater.f….context), parent, false)");
        return new SpotViewHolder(binding);
    }

    @Override
    public int j() {
        // The item count follows the size of poiList on every call.
        return this.poiList.size();
    }

    @Override
    public void w(RecyclerView.e0_2 viewHolder, int position) {
        bindItem((SpotViewHolder) viewHolder, position);
    }
    /**
     * Looks up the row's text views and large car tag binding once per row.
     */
    public final class SpotViewHolder extends RecyclerView.e0_2 {
        private final TextView nameView;
        private final TextView addressView;
        private final TextView distanceView;
        private final LargeCarTagBinding largeCarTagBinding;

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getAddressView() {
            return this.addressView;
        }

        public final TextView getDistanceView() {
            return this.distanceView;
        }

        public final LargeCarTagBinding getLargeCarTagBinding() {
            return this.largeCarTagBinding;
        }

        public SpotViewHolder(PeltaRiaResultPoiItemBinding binding) {
            super(binding.getRoot());
            r_2.g(binding, "binding");
            TextView nameText = binding.spotNameText;
            r_2.f(nameText, "binding.peltaRiaResultListItemSpotName");
            this.nameView = nameText;
            TextView addressText = binding.spotAddressText;
            r_2.f(addressText, "binding.peltaRiaResultListItemSpotAddress");
            this.addressView = addressText;
            TextView distanceText = binding.spotDistanceText;
            r_2.f(distanceText, "binding.peltaRiaResultListItemSpotDistance");
            this.distanceView = distanceText;
            LargeCarTagBinding largeCarTag = binding.largeCarTag;
            r_2.f(largeCarTag, "binding.spotLargeCarTag");
            this.largeCarTagBinding = largeCarTag;
        }
    }
}
