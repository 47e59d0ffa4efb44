/*
 * RecyclerView adapter that shows a list of Poi items, one row per entry in poiList.
 * onCreateViewHolder inflates the row binding, and SpotViewHolder keeps its name, address,
 * distance and large-car tag views. onBindViewHolder casts to SpotViewHolder and hands off to
 * bindItem, which fills those views from the Poi at that position. A click on a row passes its
 * bound position to itemClickListener.
 */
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

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SpotListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read by position; its size is the item count, so changes to it need a
     * matching notify call.
     */
    private final List poiList;
    private final SpotType categoryType;
    /**
     * Called with the clicked row's position.
     */
    private final Function1 itemClickListener;

    /**
     * Target of each row's click lambda; forwards only the position.
     */
    private static final void notifyItemClicked(SpotListAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.itemClickListener.invoke(position);
    }

    public SpotListAdapter(List poiList, SpotType categoryType, Function1 itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(poiList, "poiList");
        Intrinsics.checkNotNullParameter(categoryType, "categoryType");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.poiList = poiList;
        this.categoryType = categoryType;
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(SpotViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Poi poi = (Poi) this.poiList.get(position);
        Resources resources = holder.itemView.getContext().getResources();
        // The distance is divided by 1000.0 before formatting, so a distance of 2500 is passed to
        // the km format string as 2.5.
        String distanceText = resources.getString(R.string.distance_format_km, Double.valueOf(poi.getDistance() / 1000.0));
        Intrinsics.checkNotNullExpressionValue(distanceText, "context.resources.getStr…, item.distance / 1000.0)");
        View largeCarTag = holder.getLargeCarTagBinding().spotLargeCarTag;
        Intrinsics.checkNotNullExpressionValue(largeCarTag, "holder.spotLargeCarTag.largeCarTag");
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the tag's space in the
        // layout, so rows without it stay aligned.
        largeCarTag.setVisibility(poi.getSpecialTag() ? 0 : 4);
        holder.getNameView().setText(poi.getName());
        holder.getAddressView().setText(poi.getAddress());
        holder.getDistanceView().setText(distanceText);
        // The lambda captures the position given at bind time, so if items shift without a rebind
        // the listener gets the old position.
        holder.itemView.setOnClickListener(view -> notifyItemClicked(this, position, view));
    }

    @Override
    public SpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        PeltaRiaResultPoiItemBinding binding = PeltaRiaResultPoiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        return new SpotViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.poiList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever builds SpotViewHolder.
        bindItem((SpotViewHolder) viewHolder, position);
    }
    /**
     * Looks up the row's views once per inflated row, so rebinding reuses them.
     */
    public final class SpotViewHolder extends RecyclerView.ViewHolder {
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
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView nameText = binding.spotNameText;
            Intrinsics.checkNotNullExpressionValue(nameText, "binding.peltaRiaResultListItemSpotName");
            this.nameView = nameText;
            TextView addressText = binding.spotAddressText;
            Intrinsics.checkNotNullExpressionValue(addressText, "binding.peltaRiaResultListItemSpotAddress");
            this.addressView = addressText;
            TextView distanceText = binding.spotDistanceText;
            Intrinsics.checkNotNullExpressionValue(distanceText, "binding.peltaRiaResultListItemSpotDistance");
            this.distanceView = distanceText;
            LargeCarTagBinding largeCarTag = binding.largeCarTag;
            Intrinsics.checkNotNullExpressionValue(largeCarTag, "binding.spotLargeCarTag");
            this.largeCarTagBinding = largeCarTag;
        }
    }
}
