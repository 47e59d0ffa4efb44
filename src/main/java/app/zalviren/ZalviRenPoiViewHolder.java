/*
 * Row holders for the POI result list, one subclass per layout, each filling its view binding from
 * a Poi in bind. The adapter creates the holder that matches the item's row type and calls bind on
 * every rebind, so bind sets each view it owns again for whatever item now uses the recycled
 * holder. The parking holder turns the occupancy status into a leading icon and shows a fallback
 * string for a blank capacity, hours or price. The gas holder formats three prices and hides a
 * blank hours or service type. The spot holder shows the name and the address.
 */
package app.zalviren;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.GsDetail;
import app.model.ParkingDetail;
import app.poi.Poi;
import app.ui.binding.ParkingZalviRenItemBinding;
import app.ui.binding.ZalviRenGasItemBinding;
import app.ui.binding.ZalviRenSpotItemBinding;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class ZalviRenPoiViewHolder extends RecyclerView.ViewHolder {
    /**
     * Subclasses pass null for the marker, which is ignored before forwarding to the private
     * constructor.
     */
    public ZalviRenPoiViewHolder(View view, DefaultConstructorMarker defaultConstructorMarker) {
        this(view);
    }

    private ZalviRenPoiViewHolder(View view) {
        super(view);
    }

    public abstract void bind(Poi poi);

    /**
     * Bound for items that have a parking detail but no gas detail.
     */
    public static final class ParkingSpotViewHolder extends ZalviRenPoiViewHolder {
        private final ParkingZalviRenItemBinding binding;

        public ParkingSpotViewHolder(ParkingZalviRenItemBinding parkingZalviRenItemBinding) {
            super(parkingZalviRenItemBinding.getRoot(), null);
            Intrinsics.checkNotNullParameter(parkingZalviRenItemBinding, "binding");
            FrameLayout fl = parkingZalviRenItemBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(fl, "binding.root");
            this.binding = parkingZalviRenItemBinding;
        }

        @Override // app.zalviren.ZalviRenPoiViewHolder
        public void bind(Poi poi) {
            int i;
            Intrinsics.checkNotNullParameter(poi, "item");
            ParkingZalviRenItemBinding parkingZalviRenItemBinding = this.binding;
            ParkingDetail parkingDetail = poi.getParkingDetail();
            TextView textView = parkingZalviRenItemBinding.spotNameText;
            textView.setText(poi.getName());
            String str = "";
            String fullStatus;
            // A missing detail or status becomes "", which matches no case and falls to the
            // default icon, just as a status such as "4" would.
            if (parkingDetail == null || (fullStatus = parkingDetail.getFullStatus()) == null) {
                fullStatus = "";
            }
            // Icon drawable for the parking occupancy status
            switch (fullStatus) {
                case "0":
                    i = 2131231110;
                    break;
                case "1":
                    i = 2131231112;
                    break;
                case "2":
                    i = 2131231113;
                    break;
                case "3":
                    i = 2131231111;
                    break;
                default:
                    i = 2131231117;
                    break;
            }
            // The icon goes on the left of the name and the other three slots are cleared, so a
            // recycled row keeps no stale drawable there.
            textView.setCompoundDrawablesWithIntrinsicBounds(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.itemView.getContext(), i), null, null, null);
            // Fallback text for capacity, hours and price when StringsKt.isBlank holds for the value.
            String string = this.itemView.getContext().getString(R.string.search_result_none);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…tring.search_result_none)");
            String capacity;
            // A null detail or null capacity becomes "" before the StringsKt.isBlank check.
            if (parkingDetail == null || (capacity = parkingDetail.getCapacity()) == null) {
                capacity = "";
            }
            parkingZalviRenItemBinding.parkCapacityText.setText(StringsKt.isBlank(capacity) ? string : capacity);
            String hours;
            if (parkingDetail == null || (hours = parkingDetail.getHours()) == null) {
                hours = "";
            }
            parkingZalviRenItemBinding.parkHoursText.setText(StringsKt.isBlank(hours) ? string : hours);
            // str starts as "", so a missing detail or price leaves it empty and the fallback is
            // shown.
            if (parkingDetail != null) {
                String price = parkingDetail.getPrice();
                if (price != null) {
                    str = price;
                }
            }
            // The condition is written the other way round from the lines above, but the fallback
            // still appears exactly when StringsKt.isBlank holds.
            parkingZalviRenItemBinding.parkPriceText.setText(!StringsKt.isBlank(str) ? str : string);
        }
    }

    /**
     * Used for any item with neither a gas nor a parking detail.
     */
    public static final class SpotViewHolder extends ZalviRenPoiViewHolder {
        private final ZalviRenSpotItemBinding binding;

        public SpotViewHolder(ZalviRenSpotItemBinding zalviRenSpotItemBinding) {
            super(zalviRenSpotItemBinding.getRoot(), null);
            Intrinsics.checkNotNullParameter(zalviRenSpotItemBinding, "binding");
            FrameLayout fl = zalviRenSpotItemBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(fl, "binding.root");
            this.binding = zalviRenSpotItemBinding;
        }

        @Override // app.zalviren.ZalviRenPoiViewHolder
        public void bind(Poi poi) {
            Intrinsics.checkNotNullParameter(poi, "item");
            ZalviRenSpotItemBinding zalviRenSpotItemBinding = this.binding;
            // The address is set even when null, which replaces the previous item's address on a
            // recycled holder.
            zalviRenSpotItemBinding.spotNameText.setText(poi.getName());
            zalviRenSpotItemBinding.spotAddressText.setText(poi.getAddress());
        }
    }

    /**
     * Bound for any item with a gas detail, even if it also has a parking detail.
     */
    public static final class GasStationViewHolder extends ZalviRenPoiViewHolder {
        private final ZalviRenGasItemBinding binding;

        public GasStationViewHolder(ZalviRenGasItemBinding zalviRenGasItemBinding) {
            super(zalviRenGasItemBinding.getRoot(), null);
            Intrinsics.checkNotNullParameter(zalviRenGasItemBinding, "binding");
            FrameLayout fl = zalviRenGasItemBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(fl, "binding.root");
            this.binding = zalviRenGasItemBinding;
        }

        @Override // app.zalviren.ZalviRenPoiViewHolder
        public void bind(Poi poi) {
            Intrinsics.checkNotNullParameter(poi, "item");
            ZalviRenGasItemBinding zalviRenGasItemBinding = this.binding;
            zalviRenGasItemBinding.spotNameText.setText(poi.getName());
            GsDetail gsDetail = poi.getGsDetail();
            TextView textView = zalviRenGasItemBinding.gsRegPriceText;
            Context context = this.itemView.getContext();
            Object[] objArr = new Object[1];
            // With no gas detail, null is passed as the format argument instead of a price; the
            // two lines below do the same.
            objArr[0] = gsDetail != null ? gsDetail.getPriceR() : null;
            textView.setText(context.getString(R.string.spot_search_result_yen, objArr));
            zalviRenGasItemBinding.gsHiPriceText.setText(this.itemView.getContext().getString(R.string.spot_search_result_yen, gsDetail != null ? gsDetail.getPriceH() : null));
            zalviRenGasItemBinding.gsKeiyuPriceText.setText(this.itemView.getContext().getString(R.string.spot_search_result_yen, gsDetail != null ? gsDetail.getPriceD() : null));
            TextView gsHoursText = zalviRenGasItemBinding.gsHoursText;
            String str = "";
            // A missing detail and a null hours value both end up as "", which counts as blank.
            String hours = gsDetail != null ? gsDetail.getHours() : str;
            String hoursText = hours != null ? hours : str;
            gsHoursText.setText(hoursText);
            // 8 is View.GONE and 0 is View.VISIBLE, so a blank value takes the line out of the
            // layout; for example, hours of "  " hide it and "24h" shows it.
            gsHoursText.setVisibility(StringsKt.isBlank(hoursText) ? 8 : 0);
            TextView gsServiceTypeText = zalviRenGasItemBinding.gsServiceTypeText;
            if (gsDetail != null) {
                String serviceType = gsDetail.getServiceType();
                if (serviceType != null) {
                    str = serviceType;
                }
            }
            String serviceTypeText = str;
            gsServiceTypeText.setText(serviceTypeText);
            // Visibility is set on every bind, so a recycled row that hid this view shows it again
            // when the new item has a service type.
            gsServiceTypeText.setVisibility(StringsKt.isBlank(serviceTypeText) ? 8 : 0);
        }
    }
}
