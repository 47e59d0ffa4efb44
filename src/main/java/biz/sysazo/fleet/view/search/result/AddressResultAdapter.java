/*
 * Shows address search results, one text line per row taken from each AddressItemValue's address.
 * A row view is inflated only when no recycled view is offered, from the route or normal layout
 * depending on route mode, and is then rebound with the item at each position.
 */
package biz.sysazo.fleet.view.search.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AddressItemValue;

import java.util.List;

public class AddressResultAdapter extends AbsZalviRenAdapter {
    public AddressResultAdapter(Context context, List objects) {
        super(context, objects);
    }

    @Override
    public String getTypeCode() {
        return "2";
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent);
        }

        // The first row gets its own background and every other row gets another; it is set on
        // every call because a recycled view may last have sat at position 0.
        if (position == 0) {
            convertView.setBackgroundResource(2131231197);
        } else {
            convertView.setBackgroundResource(2131231198);
        }

        bindAddressItem((ViewHolder) convertView.getTag(), (AddressItemValue) getItem(position));
        return convertView;
    }

    private View createItemView(ViewGroup parent) {
        int layoutResId = isRouteMode() ? R.layout.list_item_route_spot_result_address : R.layout.list_item_spot_result_address;
        View view = inflater.inflate(layoutResId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        // The route button is optional; when the inflated layout lacks it, no click wiring or tag
        // is set on this row.
        if (holder.mRouteSetButton != null) {
            holder.mRouteSetButton.setOnClickListener(clickListener);
        }
        return view;
    }

    private void bindAddressItem(ViewHolder holder, AddressItemValue value) {
        holder.mSpotName.setText(value.getAddress());
        if (holder.mRouteSetButton != null) {
            holder.mRouteSetButton.setTag(value);
        }
    }
}
