/*
 * Renders one office-arrival row of the schedule list from a prebuilt UI model and uses the office
 * id as the Groupie item id, so the adapter can track the row across updates. The two route
 * callbacks run only from button taps. Equality and hash depend only on the model, so a rebuilt
 * item with an equal model counts as unchanged content.
 */
package app.schedule.items

import android.view.View
import androidx.core.view.isVisible
import biz.sysazo.fleet.R
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.OfficeBinding
import app.matter.menu.ArrivalOfficeItemUiModel

class ArrivalOfficeGroupieItem(
    private val uiModel: ArrivalOfficeItemUiModel,
    private val onClickRouteSearchToOffice: () -> Unit,
    private val onClickNavigationToOffice: () -> Unit
) : BindableItem<OfficeBinding>(uiModel.officeId) {

    override fun getLayout() = R.layout.list_item_schedule_office

    override fun initializeViewBinding(view: View) = OfficeBinding.bind(view)

    override fun bind(viewBinding: OfficeBinding, position: Int) = with(viewBinding) {
        timeText.text = uiModel.estimateTimeText
        nameText.text = uiModel.officeName
        typeText.setText(R.string.schedule_list_item_dnv_office)

        // Hides the whole button row when the model disallows navigation, whatever the per-button
        // enabled states below are set to.
        buttonLayout.isVisible = uiModel.naviAllowed

        routeSearchButton.isEnabled = uiModel.coordinateAvailable
        routeSearchButton.setOnClickListener {
            // The model flag is checked again on click, so the callback fires only when the flag
            // is true, whatever the view's enabled state is at that moment.
            if (uiModel.coordinateAvailable) {
                onClickRouteSearchToOffice()
            }
        }
        navigationButton.isEnabled = uiModel.coordinateValid
        navigationButton.setOnClickListener {
            if (uiModel.coordinateValid) {
                onClickNavigationToOffice()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ArrivalOfficeGroupieItem

        return uiModel == other.uiModel
    }

    override fun hashCode(): Int = uiModel.hashCode()
}
