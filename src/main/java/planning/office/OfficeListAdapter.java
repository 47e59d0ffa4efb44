/*
 * RecyclerView adapter for a flat list of OfficeListItem values that mixes section headers and
 * office rows. getItemViewType maps HeaderItem to 0 and OfficeItem to 1. onCreateViewHolder maps
 * that number back through ViewType.fromValue and inflates the matching binding. onBindViewHolder
 * hands off to bindItem, which binds only when the item kind and the holder kind agree. The
 * numeric codes in ViewType are the only link between those steps, so they must stay in step.
 */
package planning.office;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PlanningOfficeHeaderBinding;
import app.ui.binding.PlanningOfficeItemBinding;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfficeListAdapter extends RecyclerView.Adapter {
    
    /**
     * Elements are expected to be OfficeListItem; anything else fails with ClassCastException when
     * cast for binding or view type.
     */
    private final List officeList;

    public OfficeListAdapter(List officeList) {
        super();
        Intrinsics.checkNotNullParameter(officeList, "officeList");
        this.officeList = officeList;
    }

    /**
     * A mismatched holder and item pair is skipped without error, leaving that row showing its
     * previous content.
     */
    public void bindItem(OfficeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        OfficeListItem item = (OfficeListItem) this.officeList.get(position);
        OfficeViewHolder.ItemViewHolder itemHolder;
        OfficeViewHolder.HeaderViewHolder headerHolder;
        if (item instanceof OfficeListItem.HeaderItem) {
            headerHolder = holder instanceof OfficeViewHolder.HeaderViewHolder ? (OfficeViewHolder.HeaderViewHolder) holder : null;
            if (headerHolder != null) {
                headerHolder.bind((OfficeListItem.HeaderItem) item);
            }
        } else if (item instanceof OfficeListItem.OfficeItem) {
            itemHolder = holder instanceof OfficeViewHolder.ItemViewHolder ? (OfficeViewHolder.ItemViewHolder) holder : null;
            if (itemHolder != null) {
                itemHolder.bind((OfficeListItem.OfficeItem) item);
            }
        }
    }

    @Override
    public OfficeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // fromValue turns any unknown number into ITEM, so every view type gets some holder.
        switch (ViewType.Companion.fromValue(viewType)) {
            case HEADER: {
                // attachToParent is false because RecyclerView attaches holder views itself.
                PlanningOfficeHeaderBinding binding = PlanningOfficeHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                return new OfficeViewHolder.HeaderViewHolder(binding);
            }
            case ITEM: {
                PlanningOfficeItemBinding binding = PlanningOfficeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                return new OfficeViewHolder.ItemViewHolder(binding);
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Headers count as items, so this is section headers plus office rows.
        return this.officeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example [Header, Office, Header, Office] yields 0, 1, 0, 1.
        OfficeListItem item = (OfficeListItem) this.officeList.get(position);
        int viewType;
        if (item instanceof OfficeListItem.HeaderItem) {
            viewType = ViewType.HEADER.getValue();
        } else {
            // Any other OfficeListItem subtype throws rather than getting a guessed layout.
            if (!(item instanceof OfficeListItem.OfficeItem)) {
                throw new NoWhenBranchMatchedException();
            }
            viewType = ViewType.ITEM.getValue();
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates OfficeViewHolder subclasses.
        bindItem((OfficeViewHolder) holder, position);
    }

    /**
     * HEADER is 0 and ITEM is 1, and getItemViewType and fromValue both rely on these numbers.
     */
    private static enum ViewType {
        HEADER(0),
        ITEM(1);

        /**
         * Shared instance through which the adapter calls fromValue.
         */
        public static final ViewType.Companion Companion = new ViewType.Companion((DefaultConstructorMarker) null);
        private final int value;

        private ViewType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static final class Companion {
            private Companion() {
            }

            public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            // Unknown values fall back to ITEM
            public final ViewType fromValue(int value) {
                // Linear scan over both constants, so 0 gives HEADER, 1 gives ITEM and 7 gives
                // ITEM.
                ViewType[] types;
                int length = (types = ViewType.values()).length;

                int i;
                ViewType it;
                for (i = 0; i < length; ++i) {
                    it = types[i];
                    if (it.getValue() == value) {
                        return it;
                    }
                }
                return ViewType.ITEM;
            }
        }
    }

}
