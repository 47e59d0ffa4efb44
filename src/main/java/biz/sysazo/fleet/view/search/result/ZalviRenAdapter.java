/*
 * Shows spot search results in three row kinds: items with a gs detail, items with a parking
 * detail, and plain spots. getItemViewType picks the kind from the item, createItemView inflates
 * the matching route or normal layout with its holder, and getView dispatches binding on the
 * holder's class. Since the list recycles views per type, a reused view already carries the holder
 * matching its item's kind.
 */
package biz.sysazo.fleet.view.search.result;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.SpotGsDetail;
import biz.sysazo.fleet.value.SpotItemValue;
import biz.sysazo.fleet.value.SpotParkingDetail;

import butterknife.InjectView;

import java.util.List;

public class ZalviRenAdapter extends AbsZalviRenAdapter {



    public ZalviRenAdapter(Context context, List objects) {
        super(context, objects);
    }

    @Override
    public String getTypeCode() {
        return "3";
    }

    @Override
    public int getItemViewType(int position) {
        // A gs detail wins over a parking detail when both are set; an item with neither gets the
        // inherited type 0, so the types are 0 plain, 1 parking and 2 gs.
        SpotItemValue item = (SpotItemValue) getItem(position);
        if (item.getGsDetail() != null) {
            return 2;
        } else if (item.getParkingDetail() != null) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest type getItemViewType returns, so 3 covers types 0 through 2.
        return 3;
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The type matters only when inflating; a recycled view keeps the holder it was built
            // with.
            convertView = createItemView(getItemViewType(position), parent);
        }

        if (position == 0) {
            convertView.setBackgroundResource(2131231197);
        } else {
            convertView.setBackgroundResource(2131231198);
        }

        // Dispatch uses the holder class rather than the type, so each bind method gets exactly
        // the fields its layout injected.
        Object holder = convertView.getTag();
        if (holder instanceof GsViewHolder) {
            bindGsItem((GsViewHolder) holder, (SpotItemValue) getItem(position));
        } else if (holder instanceof ParkingViewHolder) {
            bindParkingItem((ParkingViewHolder) holder, (SpotItemValue) getItem(position));
        } else {
            bindSpotItem((ViewHolder) holder, (SpotItemValue) getItem(position));
        }
        return convertView;
    }

    private View createItemView(int type, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (type == 2) {
            view = inflater.inflate(isRouteMode() ? R.layout.list_item_route_spot_result_gs : R.layout.list_item_spot_result_gs, parent, false);
            holder = new GsViewHolder(view);
        } else if (type == 1) {
            view = inflater.inflate(isRouteMode() ? R.layout.list_item_route_spot_result_parking : R.layout.list_item_spot_result_parking, parent, false);
            holder = new ParkingViewHolder(view);
        } else {
            view = inflater.inflate(isRouteMode() ? R.layout.list_item_route_spot_result_spot : R.layout.list_item_spot_result_spot, parent, false);
            holder = new ViewHolder(view);
        }
        view.setTag(holder);
        if (holder.mRouteSetButton != null) {
            holder.mRouteSetButton.setOnClickListener(clickListener);
        }
        return view;
    }

    private void bindSpotItem(ViewHolder holder, SpotItemValue value) {
        holder.mSpotName.setText(value.getName2());
        holder.mSpotAddress.setText(value.getAddress());
        if (holder.mRouteSetButton != null) {
            holder.mRouteSetButton.setTag(value);
        }
    }

    private void bindParkingItem(ParkingViewHolder holder, SpotItemValue value) {
        SpotParkingDetail detail = value.getParkingDetail();
        // Any empty parking field shows this placeholder instead: a capacity of "" displays
        // search_result_none, while "20" is shown as is.
        String noData = getContext().getString(R.string.search_result_none);
        holder.mSpotName.setText(value.getName2());
        // The status icon goes to the left of the name, and the top, right and bottom drawables
        // are cleared.
        holder.mSpotName.setCompoundDrawablesWithIntrinsicBounds(getParkingIcon(detail.getFullStatus()), null, null, null);
        holder.mCapacity.setText(!detail.getCapacity().isEmpty() ? detail.getCapacity() : noData);
        holder.mHours.setText(!detail.getHours().isEmpty() ? detail.getHours() : noData);
        holder.mPrice.setText(!detail.getPrice().isEmpty() ? detail.getPrice() : noData);
        if (holder.mRouteSetButton != null) {
            holder.mRouteSetButton.setTag(value);
        }
    }

    private void bindGsItem(GsViewHolder holder, SpotItemValue value) {
        SpotGsDetail detail = value.getGsDetail();
        String unit = getContext().getResources().getString(R.string.search_result_yen);
        holder.mSpotName.setText(value.getName2());
        // Each price is shown with the unit string in front, so a regular price of "150" reads as
        // that unit followed by 150.
        holder.mRegPrice.setText(unit + detail.getPriceR());
        holder.mHiPrice.setText(unit + detail.getPriceH());
        holder.mKeiyuPrice.setText(unit + detail.getPriceK());
        String hours = detail.getHours();
        holder.mHours.setText(hours);
        // Hours and service type are hidden when empty so no blank line takes space, and shown
        // again otherwise because a recycled row may have hidden them.
        holder.mHours.setVisibility(hours.isEmpty() ? View.GONE : View.VISIBLE);
        String servicetype = detail.getServiceType();
        holder.mServiceType.setText(servicetype);
        holder.mServiceType.setVisibility(servicetype.isEmpty() ? View.GONE : View.VISIBLE);
        if (holder.mRouteSetButton != null) {
            holder.mRouteSetButton.setTag(value);
        }
    }

    /**
     * Status codes "0" through "3" each map to their own drawable; any other string gets the
     * fallback drawable.
     */
    private Drawable getParkingIcon(String fullStatus) {
        Resources res = getContext().getResources();
        switch (fullStatus) {
            case "0":
                return res.getDrawable(2131231110);
            case "1":
                return res.getDrawable(2131231112);
            case "2":
                return res.getDrawable(2131231113);
            case "3":
                return res.getDrawable(2131231111);
            default:
                return res.getDrawable(2131231117);
        }
    }

    /**
     * The base constructor's injection also fills these five fields, since it runs for the
     * holder's actual class.
     */
    static class GsViewHolder extends ViewHolder {
        @InjectView(R.id.list_item_spot_result_gs_reg_price)
        TextView mRegPrice;
        @InjectView(R.id.list_item_spot_result_gs_hi_price)
        TextView mHiPrice;
        @InjectView(R.id.list_item_spot_result_gs_keiyu_price)
        TextView mKeiyuPrice;
        @InjectView(R.id.list_item_spot_result_gs_hours)
        TextView mHours;
        @InjectView(R.id.list_item_spot_result_gs_servicetype)
        TextView mServiceType;

        GsViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 駐車場検索結果アイテムのViewクラス
     */
    static class ParkingViewHolder extends ViewHolder {
        @InjectView(R.id.list_item_spot_result_park_capacity)
        TextView mCapacity;
        @InjectView(R.id.list_item_spot_result_park_hours)
        TextView mHours;
        @InjectView(R.id.list_item_spot_result_park_price)
        TextView mPrice;

        /**
         * Injection in the base constructor covers these three fields as well, because it is
         * resolved for ParkingViewHolder itself.
         */
        ParkingViewHolder(View view) {
            super(view);
        }
    }
}
