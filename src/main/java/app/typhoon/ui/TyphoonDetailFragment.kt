/*
 * Shows one page of typhoon details as a vertical list with dividers. It reads that page's items
 * from the parent's shared view model, using a page index passed in the fragment arguments.
 */
package app.typhoon.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.typhoondetail.TyphoonDetailPagerViewModel
import app.ui.binding.TyphoonDetailBinding
import app.ui.binding.viewBinding

internal class TyphoonDetailFragment : BaseFragment(R.layout.fragment_typhoon_detail_recycler_list) {

    companion object {

        /**
         * Stores the page index under the key that onViewCreated reads back. It must be a valid
         * position in vm.state.pages when the view is created.
         */
        fun newInstance(index: Int): TyphoonDetailFragment {
            val fragment = TyphoonDetailFragment()
            fragment.arguments = bundleOf(
                "typhoon_info_idx" to index,
            )
            return fragment
        }
    }

    private val binding by viewBinding<TyphoonDetailBinding>()
    private val vm: TyphoonDetailPagerViewModel by parentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = TyphoonInfoAdapter()

        // 区切り線を入れる
        val itemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL,
        )
        val divider = AppCompatResources.getDrawable(requireContext(), R.drawable.shape_horizontal_divider)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if (divider != null) {
            itemDecoration.setDrawable(divider)
        }

        binding.typhoonDetailRecycler.adapter = adapter
        binding.typhoonDetailRecycler.layoutManager = LinearLayoutManager(binding.typhoonDetailRecycler.context)
        binding.typhoonDetailRecycler.addItemDecoration(itemDecoration)

        val index = this.arguments?.getInt("typhoon_info_idx")
        if (index != null) {
            // The items are taken from the state as it is when the view is created. This fragment
            // does not submit the list again when that state later changes.
            adapter.submitList(vm.state.pages[index].items)
        }
    }
}
