/*
 * Binds a matter card: time, place, status chip, a merged-count section and an expandable grid of
 * menu buttons built from the model's menu list. Menu views are inflated once when the binding is
 * created. In bind they are rebuilt only when their view ids no longer match, and then each menu
 * view gets a listener, found by its id resource. The mutable expanded flag controls whether the
 * grid is shown and is part of equals and hashCode, so toggling it makes the list treat the item
 * as changed. Taps pass the matter id, boxed as MatterId, or the whole model to the caller.
 */
package app.schedule.items

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.core.view.isVisible
import biz.sysazo.fleet.R
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.MatterDetailBinding
import app.ui.binding.MatterMenuItemBinding
import app.schedule.ui2.EstimatedTimeBinder
import app.matter4.MatterId
import app.matter.menu.MatterCardMenu
import app.matter.menu.MatterItemUiModel

@Suppress("LongParameterList")
class MatterGroupieItem(
    private val uiModel: MatterItemUiModel,
    var expanded: Boolean,
    private val onClickCard: (MatterId) -> Unit,
    private val onClickTelvaNia: (MatterId) -> Unit,
    private val onClickMatterDetail: (MatterId) -> Unit,
    private val onClickShowMapToMatterVisit: (MatterId) -> Unit,
    private val onClickIxroVikDetail: (MatterItemUiModel) -> Unit,
    private val onClickMatterMenuItem: (MatterCardMenu) -> Unit
) : BindableItem<MatterDetailBinding>(uiModel.matterId) {

    /**
     * Public copy of the model's raw Long id, readable by code that holds the item.
     */
    val matterId: Long = uiModel.matterId

    override fun getLayout(): Int = R.layout.list_item_schedule_matter

    override fun initializeViewBinding(view: View): MatterDetailBinding {
        val binding = MatterDetailBinding.bind(view)
        // A fresh binding already holds this item's menu views. bind reconciles them later if a
        // recycled view was built for another item.
        binding.addMenuItems(uiModel.cardMenuItemList)
        return binding
    }

    /**
     * Each entry inflates one menu view attached straight to menuGrid, with the icon drawn above
     * the title. The view id is set to the entry's idRes, and bind uses that id both to find the
     * view and to compare the grid's contents.
     */
    private fun MatterDetailBinding.addMenuItems(list: List<MatterCardMenu>) {
        val context = root.context
        list.forEach {
            val menuItemBinding = MatterMenuItemBinding.inflate(
                LayoutInflater.from(context),
                menuGrid,
                true
            )

            val icon = AppCompatResources.getDrawable(context, it.iconRes)
            menuItemBinding.textView.setCompoundDrawablesWithIntrinsicBounds(
                null, icon, null, null
            )
            menuItemBinding.textView.setText(it.titleRes)
            menuItemBinding.textView.id = it.idRes
        }
    }

    override fun bind(viewBinding: MatterDetailBinding, position: Int) = with(viewBinding) {
        bindTime()
        bindPlace()
        bindStatus()
        bindMergedCount()
        placeAddressText.setOnClickListener {
            onClickShowMapToMatterVisit(MatterId.box(uiModel.matterId))
        }
        detailButton.setOnClickListener {
            onClickMatterDetail(MatterId.box(uiModel.matterId))
        }
        mergedDetailView.setOnClickListener {
            onClickIxroVikDetail(uiModel)
        }
        val menuItemList = uiModel.cardMenuItemList
        // Rebuild the menu views only when the current child ids differ
        if (menuGrid.children.map { it.id } != uiModel.cardMenuItemTitles) {
            // Removes the children without its own layout request. Each view that addMenuItems
            // re-adds triggers layout anyway.
            menuGrid.removeAllViewsInLayout()
            addMenuItems(menuItemList)
        }
        // The grid shows only when the card is expanded and has at least one entry. For example,
        // expanded true with an empty list still hides it.
        menuGrid.isVisible = expanded && menuItemList.isNotEmpty()
        menuItemList.forEach { menuItem ->
            menuGrid.findViewById<View>(menuItem.idRes)?.setOnClickListener {
                // A selected menu entry is ignored while the model has no valid coordinate.
                // Unselected entries always reach the callback.
                if (menuItem.isSelected && !uiModel.hasValidCoordinate()) return@setOnClickListener
                onClickMatterMenuItem(menuItem)
            }
        }
        root.setOnClickListener {
            onClickCard(MatterId.box(uiModel.matterId))
        }
    }

    private fun MatterDetailBinding.bindTime() {
        EstimatedTimeBinder.bindMatterDetails(
            timeContainer,
            uiModel.estimatedArrivalDateTime,
            uiModel.preferDate,
            uiModel.workingTime
        )
    }

    private fun MatterDetailBinding.bindPlace() {
        placeText.text = uiModel.visitName
        placeAddressText.text = uiModel.visitAddress
        visitAccuracyText.isVisible = uiModel.hasAccuracyWarning()
    }

    private fun MatterDetailBinding.bindStatus() {
        val context = root.context
        statusText.text = uiModel.telvaNiaName
        // A fixed shape background is tinted with the model's color, so one drawable serves every
        // status.
        statusText.setBackgroundResource(R.drawable.shape_matter_status_background)
        statusText.backgroundTintList = ColorStateList.valueOf(uiModel.statusColorHex.toColor(context))
        statusText.setOnClickListener {
            onClickTelvaNia(MatterId.box(uiModel.matterId))
        }

        ((content.background as? LayerDrawable)
            ?.findDrawableByLayerId(R.id.MatterCardBorder) as? GradientDrawable)
            ?.setStroke(uiModel.borderWidth.toPixels(context).toInt(), uiModel.borderColor.toColor(context))
    }

    private fun MatterDetailBinding.bindMergedCount() {
        val context = root.context
        mergedCountText.text = uiModel.ixroVikCountText.toText(context)
        // The detail view and the list bar both follow isMerged, so an unmerged card shows neither
        // of them.
        mergedDetailView.isVisible = uiModel.isMerged
        scheduleListBar.isVisible = uiModel.isMerged
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MatterGroupieItem

        if (uiModel != other.uiModel) return false
        return expanded == other.expanded
    }

    override fun hashCode(): Int {
        return uiModel.hashCode() * 31 + expanded.hashCode()
    }

    companion object
}
