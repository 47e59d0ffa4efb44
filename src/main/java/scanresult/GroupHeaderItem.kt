package scanresult

import android.widget.TextView
import biz.sysazo.fleet.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Header of one custom field group: a tap opens or closes the group and reports the new state.
 */
class GroupHeaderItem(
    private val title: String,
    private val onExpandedChanged: (Boolean) -> Unit,
) : Item<GroupieViewHolder>(), ExpandableItem {

    private var group: ExpandableGroup? = null

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        group = onToggleListener
    }

    override fun getLayout() = R.layout.list_item_custom_field_group_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.custom_field_group_title).text = title
        viewHolder.itemView.setOnClickListener {
            val group = group ?: return@setOnClickListener
            group.onToggleExpanded()
            // The rows under the header come and go with it.
            viewHolder.bindingAdapter?.notifyDataSetChanged()
            onExpandedChanged(group.isExpanded)
        }
    }
}
