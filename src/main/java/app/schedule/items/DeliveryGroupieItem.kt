/*
 * Binds one delivery header row: the order and progress labels, a status chip, and optional map
 * and detail buttons. Each tap reports the delivery order number back to the caller. The delivery
 * order, widened to Long, serves as the item id. All binding lives in the public bindContent, so
 * it can be applied to any binding with any Context outside Groupie's bind call. Equality and hash
 * come from the UI model only.
 */
package app.schedule.items

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import biz.sysazo.fleet.R
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.ScheduleDeliveryBinding
import app.matter.menu.DeliveryHeaderUiModel
import delivery2.DeliveryStatus

class DeliveryGroupieItem(
    private val uiModel: DeliveryHeaderUiModel,
    private val onClickDeliveryStatus: (Int, DeliveryStatus) -> Unit,
    private val onClickDeliveryMap: (Int) -> Unit,
    private val onClickDeliveryDetail: (Int) -> Unit
) : BindableItem<ScheduleDeliveryBinding>(uiModel.deliveryOrder.toLong()) {

    override fun getLayout() = R.layout.list_item_schedule_delivery

    override fun initializeViewBinding(view: View) = ScheduleDeliveryBinding.bind(view)

    override fun bind(viewBinding: ScheduleDeliveryBinding, position: Int) = with(viewBinding) {
        bindContent(root.context, this)
    }

    /**
     * Label, progress and status text and the status color are turned into displayable values
     * through the given context rather than being stored as final strings or color ints.
     */
    fun bindContent(context: Context, viewBinding: ScheduleDeliveryBinding) {
        viewBinding.orderText.text = uiModel.orderLabel.toText(context)
        viewBinding.progressText.text = uiModel.progressLabel.toText(context)
        val statusUiModel = uiModel.statusUiModel

        viewBinding.statusContainer.setBackgroundResource(statusUiModel.backgroundRes)
        viewBinding.statusContainer.isEnabled = statusUiModel.isEnabled
        // Listeners are cleared in the disabled branch because row views are recycled. Without
        // this, a row that was bound earlier with an enabled status would keep its old click
        // handler.
        if (statusUiModel.isEnabled) {
            viewBinding.statusContainer.setOnClickListener {
                onClickDeliveryStatus(uiModel.deliveryOrder, uiModel.deliveryStatus)
            }
        } else {
            viewBinding.statusContainer.setOnClickListener(null)
        }

        // Only the end drawable slot is set. Passing 0 for the other slots clears any icon left
        // there by a previous bind.
        viewBinding.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, statusUiModel.iconRes, 0)
        viewBinding.statusText.setTextColor(statusUiModel.textColor.toColor(context))
        viewBinding.statusText.text = statusUiModel.label.toText(context)

        // The map listener is attached even when the button is hidden. Only the visibility setting
        // below keeps it from being tapped.
        viewBinding.mapButton.setOnClickListener {
            onClickDeliveryMap(uiModel.deliveryOrder)
        }
        viewBinding.mapButton.isVisible = uiModel.notRalsaVan

        viewBinding.detailButton.isVisible = uiModel.customFieldEnabled
        if (uiModel.customFieldEnabled) {
            viewBinding.detailButton.setOnClickListener {
                onClickDeliveryDetail(uiModel.deliveryOrder)
            }
        } else {
            viewBinding.detailButton.setOnClickListener(null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeliveryGroupieItem

        return uiModel == other.uiModel
    }

    override fun hashCode(): Int = uiModel.hashCode()
}
