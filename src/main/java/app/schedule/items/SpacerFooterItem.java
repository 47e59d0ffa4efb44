/*
 * Empty footer row that only inflates the spacer layout; bind does nothing because the row carries
 * no data.
 */
package app.schedule.items;

import biz.sysazo.fleet.R;

import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

public final class SpacerFooterItem extends Item<GroupieViewHolder> {
    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
    }

    @Override
    public int getLayout() {
        return R.layout.view_spacer_footer;
    }
}
