/*
 * Supplies a fixed divider layout as a Groupie list item; bind only checks the holder for null, so
 * every instance shows identical content.
 */
package peltaria;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.Item;
import com.xwray.groupie.GroupieViewHolder;

public final class PeltaRiaMoreDivider extends Item {
    @Override
    public int getLayout() {
        return R.layout.list_item_spot_search_more_divider;
    }

    @Override
    public void bind(final GroupieViewHolder viewHolder, final int n) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
