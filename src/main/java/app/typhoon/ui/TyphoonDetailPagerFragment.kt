/*
 * Shows typhoon details as swipeable pages in a ViewPager2, one TyphoonDetailFragment per
 * position, with the page count taken from pagerViewModel.state.pages. A page-change callback
 * keeps the prev/next buttons and the "current of total" counter in step with the selected page,
 * and the buttons move the pager one page within bounds. An activity-scoped shared view model
 * hides its dialog each time this screen starts and shows it again when the view is destroyed.
 */
package app.typhoon.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDCommonSharedViewModel
import biz.sysazo.fleet.app.typhoondetail.TyphoonDetailPagerViewModel
import app.ui.binding.TyphoonPagerBinding
import app.ui.binding.viewBinding

/**
 * 台風詳細画面を表すフラグメント
 */
class TyphoonDetailPagerFragment : BaseDetailFragment(R.layout.fragment_typhoon_detail) {

    /**
     * Scoped to this fragment; its state.pages sets both the adapter's item count and the upper
     * bound for the next button.
     */
    private val pagerViewModel: TyphoonDetailPagerViewModel by viewModels()

    // アクティビティをオーナーとして共有する
    private val sharedViewModel: TWDCommonSharedViewModel by viewModels({ requireActivity() })

    private val binding by viewBinding(TyphoonPagerBinding::bind)

    /**
     * @inheritDoc
     */
    override fun isBackHandled(): Boolean {
        return true
    }

    /**
     * @inheritDoc
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // ダイアログを表示状態にする
        sharedViewModel.showDialog()
    }

    /**
     * @inheritDoc
     */
    override fun onStart() {
        super.onStart()
        activity?.actionBar?.setTitle(R.string.actionbar_typhoon_detail_title)

        // ダイアログを非表示状態にする
        sharedViewModel.hideDialog()
    }

    /**
     * @inheritDoc
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copy so the listeners below capture this binding.
        val binding = this.binding
        // ページャの初期化を行う
        binding.detailPager.run {
            val adapter = PagerAdapter()
            setAdapter(adapter)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.prevButton.visibility =
                        if (position == 0) View.INVISIBLE else View.VISIBLE
                    binding.nextButton.visibility =
                        if (position == pagerViewModel.state.pages.lastIndex) View.INVISIBLE else View.VISIBLE
                    // Example: with 3 pages at position 0, the counter gets 1 and 3, prev is
                    // hidden and next is shown.
                    val max = pagerViewModel.state.pages.size
                    binding.countText.text = getString(R.string.map_typhoon_count, position + 1, max)
                }
            })
        }

        // 前のページへ移動するボタンを初期化する
        binding.prevButton.setOnClickListener {
            val currentItem = binding.detailPager.currentItem
            if (currentItem > 0) {
                binding.detailPager.currentItem = currentItem - 1
            }
        }

        // 次のページへ移動するボタンを初期化する
        binding.nextButton.run {
            // Sets the starting state of the next button: it is hidden when the adapter has no
            // pages.
            visibility = if (binding.detailPager.adapter?.itemCount == 0) View.INVISIBLE else View.VISIBLE
            setOnClickListener {
                val currentItem = binding.detailPager.currentItem
                // With 3 pages lastIndex is 2, so a click on the last page does nothing.
                if (currentItem < pagerViewModel.state.pages.lastIndex) {
                    binding.detailPager.currentItem = currentItem + 1
                }
            }
        }
    }

    private inner class PagerAdapter : FragmentStateAdapter(this@TyphoonDetailPagerFragment) {

        /**
         * Each page is a new TyphoonDetailFragment built only from its position.
         */
        override fun createFragment(position: Int): Fragment =
            TyphoonDetailFragment.newInstance(position)

        /**
         * Read from the view model on each call, so an empty page list gives zero pages.
         */
        override fun getItemCount(): Int = pagerViewModel.state.pages.size
    }

    companion object {
        fun newInstance(): TyphoonDetailPagerFragment = TyphoonDetailPagerFragment()
    }
}
