/*
 * Shows the search history list and passes a tapped entry to a view model shared with the
 * activity. The history flow is reduced to its list, deduplicated, stripped of empty emissions and
 * rendered into a Groupie section below a fixed divider while the view is at least STARTED. A tap
 * reads the flag that newInstance stored in the arguments and emits the entry's query with it.
 */
package app.peltaria.more

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.view.View
import fenmetia.SearchHistory
import app.normalmap.MapScreenActionViewModel
import peltaria.PeltaRiaMoreDivider
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.history.more.PeltaRiaHistoryMoreViewModel
import app.ui.binding.PeltaRiaMoreBinding
import app.ui.binding.viewBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import ui.lifecycle.collectInLifecycle

class PeltaRiaHistoryMoreFragment2 : HiltBaseFragment(R.layout.fragment_spot_search_more_new) {

    override fun onStart() {
        super.onStart()
        activity?.actionBar?.title =
            getString(R.string.spot_search_list_item_title_history)
    }

    private val binding: PeltaRiaMoreBinding by viewBinding()

    private val viewModel: PeltaRiaHistoryMoreViewModel by viewModels()
    /**
     * Scoped to the activity, so the emitted selection reaches other users of the same instance
     * rather than dying with this fragment.
     */
    private val moreViewModel by activityViewModels<MapScreenActionViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val section = Section()
        val groupAdapter = GroupieAdapter().apply {
            add(PeltaRiaMoreDivider())
            add(section)
        }

        with(binding.list) {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(context)
        }

        viewModel.history
            .map { it.searchHistoryList }
            .distinctUntilChanged()
            .filter { it.isNotEmpty() }
            .onEach {
                section.update(
                    it.mapIndexed { i, item ->
                        PeltaRiaHistoryAdapter(item as SearchHistory, i == it.lastIndex) {
                            onSpotSelected(item)
                        }
                    }
                )
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun onSpotSelected(item: SearchHistory) {
        // Falls back to false when the arguments or the key are absent, such as when the fragment
        // was created without newInstance.
        val shouldSearchAround = arguments?.getBoolean("should_search_around", false) ?: false
        viewLifecycleOwner.lifecycleScope.launch {
            moreViewModel.emitNamedToggle(item.fenmeTiaQuery, shouldSearchAround)
        }
    }

    companion object {

        fun newInstance(shouldSearchAround: Boolean): PeltaRiaHistoryMoreFragment2 {
            val fragment = PeltaRiaHistoryMoreFragment2()
            // This key must match the one read in onSpotSelected.
            val args = bundleOf("should_search_around" to shouldSearchAround)
            fragment.arguments = args
            return fragment
        }
    }
}
