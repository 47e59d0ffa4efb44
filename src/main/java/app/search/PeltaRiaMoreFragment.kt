/*
 * Shows visits grouped by date. Sections from the view model's visits flow are fed into a Groupie
 * adapter, and a sticky header decoration draws the date of the group at the top of the list.
 * onViewCreated builds the adapter, sets up the decoration and the list, and starts collecting
 * last, so updates only arrive once the list has its adapter. Tapping a visit forwards it to the
 * activity-scoped view model, which is shared with the map screen. The action bar title is hidden
 * between onStart and onStop.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.normalmap.MapScreenActionViewModel
import app.recyclerheader.StickyHeaderDecoration
import peltaria.PeltaRiaMoreDivider
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.schedule.more.PeltaRiaVisitMoreContentSectionUiModel
import biz.sysazo.fleet.app.search.schedule.more.PeltaRiaVisitMoreViewModel
import app.ui.binding.PeltaRiaMoreBinding
import app.ui.binding.PeltaRiaDateItemBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import ui.lifecycle.collectInLifecycle
import kotlin.properties.ReadOnlyProperty

class PeltaRiaMoreFragment : PeltaRiaHiltFragment(R.layout.fragment_spot_search_more_new) {

    companion object {
        fun create(): PeltaRiaMoreFragment = PeltaRiaMoreFragment()
    }

    private val viewModel by viewModels<PeltaRiaVisitMoreViewModel>()
    private val sharedViewModel by activityViewModels<MapScreenActionViewModel>()

    // The binding is cached as a tag on the root view, keyed by the property name.
    private val binding: PeltaRiaMoreBinding by ReadOnlyProperty<Fragment, PeltaRiaMoreBinding> { _, property ->
        val key = property.name.hashCode()
        // requireView throws before the view exists or after it is destroyed, so this binding may
        // only be read while a view is present; a recreated view has no tag and gets a fresh
        // binding.
        requireView().getTag(key) as? PeltaRiaMoreBinding
            ?: PeltaRiaMoreBinding.bind(requireView()).also {
                requireView().setTag(key, it)
            }
    }

    override fun onStart() {
        super.onStart()
        activity?.actionBar?.apply {
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun onStop() {
        super.onStop()
        activity?.actionBar?.apply {
            setDisplayShowTitleEnabled(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val visitAdapter = GroupieAdapter()
        // Repeated equal section lists are skipped, and an empty list never reaches update, so the
        // adapter keeps its last content instead of clearing; nothing runs until the flow is
        // collected below.
        val section = viewModel.visitsFlow.map { it.sections }
            .distinctUntilChanged()
            .filter { it.isNotEmpty() }
            .onEach { sections ->
                visitAdapter.update(
                    sections.map { section ->
                        buildItem(section)
                    }
                )
            }

        val headerDecor = StickyHeaderDecoration(
            R.layout.list_item_spot_search_more_matter_date,
            {
                PeltaRiaDateItemBinding.inflate(LayoutInflater.from(context))
            },
            { binding, position ->
                if (visitAdapter.itemCount < position as Int) return@StickyHeaderDecoration Unit
                // The header text comes from the first item of the group at that position, which
                // buildItem always makes a MatterDateItem; any other item leaves the title null.
                val title =
                    (visitAdapter.getGroupAtAdapterPosition(position as Int).getItem(0) as? MatterDateItem)?.title
                (binding as PeltaRiaDateItemBinding).dateTitle.text = title
            }
        )
        binding.list.apply {
            adapter = visitAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(headerDecor)
        }
        // Collection runs only while the view lifecycle is at least STARTED.
        section.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * Each section is its date header, a divider, the visits, then a closing divider; only the
     * last visit is flagged, e.g. three visits give false, false, true.
     */
    private fun buildItem(upper: PeltaRiaVisitMoreContentSectionUiModel): Section {
        val dateItem = MatterDateItem(upper.headerTitle)
        val visits = upper.visitList
        val sectionAdapter = Section(dateItem).apply {
            add(PeltaRiaMoreDivider())
            addAll(
                visits.mapIndexed { index, uiModel ->
                    val isLastVisit = index == visits.lastIndex
                    VisitMoreContentItem(
                        uiModel,
                        isLastVisit
                    ) {
                        // Launched in the view's lifecycle scope, so the emit is cancelled once
                        // the view is destroyed.
                        viewLifecycleOwner.lifecycleScope.launch {
                            sharedViewModel.emitPointEvent(uiModel)
                        }
                    }
                }
            )
            add(PeltaRiaMoreDivider())
        }
        return sectionAdapter
    }
}
