/*
 * Shows visit search results with a name line and an address line per row, both taken from each
 * VisitValue. Views are inflated only when none is offered for reuse, choosing the route or normal
 * spot layout by route mode, and every call rebinds the row to the item at its position.
 */
package biz.sysazo.fleet.view.search.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.VisitValue;

import java.util.List;

public class VisitResultAdapter extends AbsZalviRenAdapter {
    public VisitResultAdapter(Context context, List objects) {
        super(context, objects);
    }

    @Override
    public String getTypeCode() {
        return "9";
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent);
        }

        // Position 0 gets a distinct background; the others are reset to the normal one so a
        // reused first-row view does not keep it.
        if (position == 0) {
            convertView.setBackgroundResource(2131231197);
        } else {
            convertView.setBackgroundResource(2131231198);
        }

        bindVisitItem((ViewHolder) convertView.getTag(), (VisitValue) getItem(position));
        return convertView;
    }

    private View createItemView(ViewGroup parent) {
        int layoutResId = isRouteMode() ? R.layout.list_item_route_spot_result_spot : R.layout.list_item_spot_result_spot;
        View view = inflater.inflate(layoutResId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        if (holder.mRouteSetButton != null) {
            holder.mRouteSetButton.setOnClickListener(clickListener);
        }
        return view;
    }

    private void bindVisitItem(ViewHolder holder, VisitValue value) {
        holder.mSpotName.setText(value.getVisitNameText());
        // Unlike the address and station rows, visit rows fill the address line as well.
        holder.mSpotAddress.setText(value.getAddress());
        if (holder.mRouteSetButton != null) {
            // The button's tag is the value passed on to SpotClickListener by the shared click
            // listener.
            holder.mRouteSetButton.setTag(value);
        }
    }
}
