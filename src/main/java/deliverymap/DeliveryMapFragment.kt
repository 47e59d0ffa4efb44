/*
 * Hosts a map of one delivery's matters and a summary card for the selected one. It embeds a
 * MapFragment once and turns the card's height and visibility into map padding. It renders each UI
 * state: closing the screen, filling the card, fitting the map on first load, and opening a
 * matter's detail, either directly or through a list dialog whose choice comes back as a fragment
 * result. Detail requests go to the activity-scoped ScheduleActionViewModel.
 */
package deliverymap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.dialog7.IxroVikListDialog
import app.mapscreen.MapFragment
import app.matter.description.MatterMenuType
import app.matter.menu.IxroVikListItemUiModel
import app.ui.binding.FragmentDeliveryMapBinding
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.schedule.ScheduleActionViewModel
import biz.sysazo.fleet.app.schedule.deliverymap.DeliveryMapViewModel
import kotlinx.coroutines.flow.onEach
import map.layout.BorderWidth
import schedule.ScheduleSummaryMergeMatter
import ui.lifecycle.collectInLifecycle
import java.time.LocalDate

/**
 * The delivery map screen: the map (a MapFragment in the container, as the other map screens host
 * it) with a pin for each matter of one delivery, and the summary card of the selected pin, whose
 * button opens the matter's detail (or the list of the matters merged at the visit).
 */
class DeliveryMapFragment : BaseInjectedFragment() {

    companion object {
        /** The view model reads the day and the delivery from its saved state under these keys. */
        @JvmStatic
        fun newInstance(targetDate: LocalDate, deliveryOrder: Int) = DeliveryMapFragment().apply {
            arguments = bundleOf("targetDate" to targetDate, "deliveryOrder" to deliveryOrder)
        }
    }

    /**
     * Scoped to this fragment, while the schedule view model below is shared with the activity.
     */
    private val viewModel by viewModels<DeliveryMapViewModel>()

    private val scheduleViewModel by activityViewModels<ScheduleActionViewModel>()

    /**
     * Held only between onCreateView and onDestroyView, and cleared there so the destroyed views
     * are not kept.
     */
    private var binding: FragmentDeliveryMapBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentDeliveryMapBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // After recreation the child fragment manager restores the MapFragment, so a new one is
        // added only when the container is empty.
        if (childFragmentManager.findFragmentById(R.id.delivery_map_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.delivery_map_container, MapFragment.create(false))
                .commit()
        }
        // The dialog below is shown on this same child fragment manager. A result without a
        // selectedMatter is ignored.
        childFragmentManager.setFragmentResultListener("IxroVikScheduleListDialogFragment_request", viewLifecycleOwner) { _, result ->
            result.getParcelable<ScheduleSummaryMergeMatter>("selectedMatter")?.let {
                scheduleViewModel.showMatterDetail(it.matterId)
            }
        }
        val card = binding.layoutMatterSummaryCard
        // Each layout pass reports the card's height in pixels and whether it is visible, so the
        // map padding follows the card as it shows, hides or resizes.
        card.root.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            viewModel.updateMapPadding(BorderWidth.Fixed(v.height), v.isVisible)
        }
        viewModel._uiStateFlow
            .onEach { state ->
                if (state.shouldCloseMap) {
                    // Popping returns at once, so nothing else in this state renders on a closing
                    // screen.
                    parentFragmentManager.popBackStack()
                    return@onEach
                }
                card.root.isVisible = state.matterSummary != null
                state.matterSummary?.let { card.setState(it) }
                if (viewModel.isFirstLoad) {
                    viewModel.fitMapToMatters(BorderWidth.Fixed(0))
                }
                state.matterIdToShowDetail?.let {
                    viewModel.selectPreviousMatter()
                    scheduleViewModel.showMatterDetail(it.value)
                }
                state.ixroVikListToSelectDetail?.let { list ->
                    viewModel.selectNextMatter()
                    IxroVikListDialog.companion.show(childFragmentManager, MatterMenuType.MATTER_DETAIL, list.map { IxroVikListItemUiModel(it) })
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // Runs after the collector is set up and on every view creation, so each new view asks for
        // fresh data.
        viewModel.onRefresh()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
