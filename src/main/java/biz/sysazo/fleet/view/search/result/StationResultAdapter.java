/*
 * Shows station search results, one text line per row taken from each StationItemValue's station
 * name. Views are inflated only when none is offered for reuse, choosing the route or normal
 * station layout by route mode, and every call rebinds the row to the item at its position.
 */
package biz.sysazo.fleet.view.search.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.StationItemValue;

import java.util.List;

public class StationResultAdapter extends AbsZalviRenAdapter {
    public StationResultAdapter(Context context, List objects) {
        super(context, objects);
    }

    @Override
    public String getTypeCode() {
        return "1";
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent);
        }

        // Background is reapplied on each bind because a reused view may carry the first-row
        // background from an earlier position.
        if (position == 0) {
            convertView.setBackgroundResource(2131231197);
        } else {
            convertView.setBackgroundResource(2131231198);
        }

        bindStationItem((ViewHolder) convertView.getTag(), (StationItemValue) getItem(position));
        return convertView;
    }

    private View createItemView(ViewGroup parent) {
        int layoutResId = isRouteMode() ? R.layout.list_item_route_spot_result_station : R.layout.list_item_spot_result_station;
        View view = inflater.inflate(layoutResId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        if (holder.mRouteSetButton != null) {
            holder.mRouteSetButton.setOnClickListener(clickListener);
        }
        return view;
    }

    private void bindStationItem(ViewHolder holder, StationItemValue value) {
        holder.mSpotName.setText(value.getStationName());
        if (holder.mRouteSetButton != null) {
            // This tag is the value the shared click listener later hands to SpotClickListener
            // when the button is pressed.
            holder.mRouteSetButton.setTag(value);
        }
    }
}
