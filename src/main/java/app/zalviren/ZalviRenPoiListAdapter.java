/*
 * Shows a list of Poi items in a RecyclerView and forwards row clicks to the supplied function
 * with the clicked Poi. getItemViewType picks a row type from the item's details,
 * onCreateViewHolder inflates the binding for that type, and onBindViewHolder fills it and
 * installs the click listener. List updates go through ListAdapter, which diffs old and new lists
 * with the shared ZalviRenPoiDiffCallback and only rebinds the rows that changed.
 */
package app.zalviren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.poi.Poi;
import app.ui.binding.ParkingZalviRenItemBinding;
import app.ui.binding.ZalviRenGasItemBinding;
import app.ui.binding.ZalviRenSpotItemBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows one of three row layouts per Poi. Identity and content changes are decided by
 * ZalviRenPoiDiffCallback.
 */
public final class ZalviRenPoiListAdapter extends ListAdapter {
    /**
     * The companion has no members and carries no state.
     */
    public static final Companion COMPANION = new Companion(null);
    private final Function1 itemClickListener;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public ZalviRenPoiListAdapter(Function1 itemClickListener) {
        super(ZalviRenPoiDiffCallback.instance);
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks the item up at click time, so the listener gets the Poi that currently occupies the
     * row.
     */
    private static void onItemClick(ZalviRenPoiListAdapter adapter, int position, View view) {
        Function1 listener = adapter.itemClickListener;
        Object item = adapter.getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        listener.invoke(item);
    }

    @Override
    public ZalviRenPoiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 1 gives the gas row and type 2 the parking row; any other value, including 0, gives
        // the plain spot row.
        if (i != 1) {
            return i != 2 ? new ZalviRenPoiViewHolder.SpotViewHolder(ZalviRenSpotItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false)) : new ZalviRenPoiViewHolder.ParkingSpotViewHolder(ParkingZalviRenItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
        return new ZalviRenPoiViewHolder.GasStationViewHolder(ZalviRenGasItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public void onBindViewHolder(ZalviRenPoiViewHolder zalviRenPoiViewHolder, int i) {
        Intrinsics.checkNotNullParameter(zalviRenPoiViewHolder, "holder");
        ZalviRenPoiListAdapter adapter = this;
        // The position is read at click time rather than captured from i, because inserts or
        // removals shift rows without rebinding them; a holder with no current position drops the
        // click.
        zalviRenPoiViewHolder.itemView.setOnClickListener(view -> {
            int position = zalviRenPoiViewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(adapter, position, view);
            }
        });
        Object item = getItem(i);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        // Rebinding replaces the previous click listener, so each holder keeps exactly one.
        zalviRenPoiViewHolder.bind((Poi) item);
    }

    @Override
    public int getItemViewType(int i) {
        Poi poi = (Poi) getItem(i);
        // Gas detail is checked first, so a Poi with both gas and parking details shows as a gas
        // row; with neither it is type 0.
        if (poi.getGsDetail() != null) {
            return 1;
        }
        return poi.getParkingDetail() != null ? 2 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Bridges the raw RecyclerView signature. Every holder created here is a
        // ZalviRenPoiViewHolder.
        onBindViewHolder((ZalviRenPoiViewHolder) viewHolder, i);
    }
}
