/*
 * Shows key and value rows, picking one of two row layouts per item from its abridgementFlg.
 * getItemViewType maps the flag to a view type, onCreateViewHolder inflates the matching binding
 * for that type, and onBindViewHolder writes key and value into whichever binding the holder
 * carries. DiffCallback treats items with equal keys as the same row, and redraws a row only when
 * the whole item differs.
 */
package app.typhoon.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.TyphoonDetailAbridgementBinding
import app.ui.binding.TyphoonDetailItemBinding
import typhoon2.TyphoonInfoItem

/**
 * The rows of one typhoon: a key and its value, abridged items on their own row layout.
 */
internal class TyphoonInfoAdapter :
    ListAdapter<TyphoonInfoItem, TyphoonInfoAdapter.ViewHolder>(DiffCallback) {

    /**
     * Holds the binding as the common ViewBinding type, so onBindViewHolder tells the two layouts
     * apart by the binding's runtime class.
     */
    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).abridgementFlg) VIEW_TYPE_ABRIDGEMENT else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (viewType == VIEW_TYPE_ABRIDGEMENT) {
                TyphoonDetailAbridgementBinding.inflate(inflater, parent, false)
            } else {
                TyphoonDetailItemBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (val binding = holder.binding) {
            is TyphoonDetailAbridgementBinding -> {
                binding.abridgementKey.text = item.key
                binding.abridgementValue.text = item.value
            }
            is TyphoonDetailItemBinding -> {
                binding.typhoonItemKey.text = item.key
                binding.typhoonItemValue.text = item.value
            }
        }
    }

    /**
     * Keys serve as row identity, so two items sharing a key count as one changed row rather than
     * two separate rows.
     */
    private object DiffCallback : DiffUtil.ItemCallback<TyphoonInfoItem>() {
        override fun areItemsTheSame(oldItem: TyphoonInfoItem, newItem: TyphoonInfoItem) =
            oldItem.key == newItem.key

        override fun areContentsTheSame(oldItem: TyphoonInfoItem, newItem: TyphoonInfoItem) =
            oldItem == newItem
    }

    private companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_ABRIDGEMENT = 1
    }
}
