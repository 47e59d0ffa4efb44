/*
 * A Groupie list row that inflates the route charge divider layout and binds no data to it, so it
 * only draws a separator.
 */
package app.beldeno;

import biz.sysazo.fleet.R;

import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

import kotlin.jvm.internal.Intrinsics;

public final class BeldeNoDividerRow extends Item {
    @Override
    public int getLayout() {
        return R.layout.list_item_route_charge_detail_divider;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
    }
}
