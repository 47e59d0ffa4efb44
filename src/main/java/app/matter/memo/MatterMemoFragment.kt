/*
 * Shows a matter's memo, with a loading indicator, a retry panel and a save action. Three
 * collectors on memoViewModel.uiState drive the loading indicator, the error and retry handling,
 * and the memo text. Memo text arriving through the activity-scoped shared view model is fed back
 * into memoViewModel, so it reaches the screen through the same collector. Saving, by a single tap
 * on the text or the menu item, sends the current memo through the activity-scoped schedule view
 * model.
 */
package app.matter.memo

import android.os.Bundle
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.result.ScheduleLoadException
import app.ui.binding.MatterMemoBinding
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.schedule.ScheduleActionViewModel
import biz.sysazo.fleet.app.schedule.memo.MatterMemoViewModel
import dialog2.ScheduleLoadErrorDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import menu.EditMenuProvider
import app.matter4.MatterId
import ui.lifecycle.collectInLifecycle

class MatterMemoFragment() :
  MatterMemoBaseFragment(R.layout.fragment_matter_memo) {

  override fun isDrivingRestricted(): Boolean = true

  private val memoViewModel: MatterMemoViewModel by viewModels()
  private val sharedViewModel: EditMatterMemoSharedViewModel by activityViewModels()
  private val scheduleViewModel: ScheduleActionViewModel by activityViewModels()

  /**
   * Stays null until setUpMenu runs, so the first non-null memo can enable the edit item only if
   * setUpMenu has already run.
   */
  private var adapter: EditMenuProvider? = null

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Runs before the collectors start, so adapter exists when the first memo is emitted.
    setUpMenu()

    val binding = MatterMemoBinding.bind(view)

    setUpListeners(binding)

    memoViewModel
      .uiState
      .map { it.isLoadingToFetchMatterMemo }
      .distinctUntilChanged()
      .onEach { isLoading ->
        binding.memoLoading.isVisible = isLoading
      }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    memoViewModel
      .uiState
      .map { it.fetchMatterMemoError }
      .distinctUntilChanged()
      .onEach { error ->
        binding.memoRetry.isVisible = error != null
        // Only a ScheduleLoadException opens the dialog; any other non-null error just reveals the
        // retry panel.
        when (error) {
          is ScheduleLoadException -> {
            ScheduleLoadErrorDialog.show(parentFragmentManager)
          }

          else -> {}
        }
      }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    // filterNotNull means a null memo, such as after reset, leaves the previous text and scroll
    // visibility in place.
    memoViewModel
      .uiState
      .map { it.matterMemo }
      .distinctUntilChanged()
      .filterNotNull()
      .onEach { memo ->
        adapter?.setEditEnabled(true)
        binding.memoText.setText(memo)
        binding.memoScroll.isVisible = true
      }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

    sharedViewModel.newMatterMemoFlow.filterNotNull().onEach { memo ->
      memoViewModel.setMatterMemo(memo)
    }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
  }

  private fun setUpListeners(binding: MatterMemoBinding) {
    binding.memoRetryButton.setOnClickListener {
      // Retries only while the retry panel is shown, which is only while the last fetch error is
      // non-null.
      if (binding.memoRetry.isVisible) {
        memoViewModel.fetchMatterMemo()
      }
    }

    val gesture = GestureDetector(
      requireActivity().applicationContext,
      object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
          saveMemo()
          return true
        }
      },
    )
    // Returning true consumes every touch, so the text view's own touch handling never runs; when
    // not editable, taps do nothing.
    binding.memoText.setOnTouchListener { _, e ->
      if (memoViewModel.isEditable) {
        gesture.onTouchEvent(e)
      }
      true
    }
  }

  private fun setUpMenu() {
    adapter = EditMenuProvider(
      onCreated = { menu ->
        if (memoViewModel.isEditable) {
          // The item is enabled only once a memo has loaded; its visibility follows isEditable
          // either way.
          menu.isEnabled = memoViewModel.uiState.value.matterMemo != null
        }
        menu.isVisible = memoViewModel.isEditable
        menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
      },
      onMenuItemSelected = {
        saveMemo()
      },
    ).also {
      requireActivity().addMenuProvider(it, viewLifecycleOwner)
    }
  }

  private fun saveMemo() {
    // Without a matterId nothing is saved. The memo is read when the coroutine runs, and a null
    // memo is sent as an empty string.
    memoViewModel.matterId?.let {
      lifecycleScope.launch {
        val memo = memoViewModel.uiState.value.matterMemo
        scheduleViewModel.editMatterMemo(it.value, memo.orEmpty())
      }
    }
  }

  override fun onDestroyView() {
    memoViewModel.reset()
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    // Pairs with the fetch in onResume, so each return to the foreground loads the memo afresh.
    memoViewModel.reset()
  }

  override fun onResume() {
    super.onResume()
    memoViewModel.fetchMatterMemo()
  }

  override fun onStart() {
    super.onStart()
    activity?.actionBar?.setTitle(R.string.actionbar_matter_memo_title)
  }

  companion object {
    @JvmStatic
    fun newInstance(matterId: String, isEditable: Boolean): MatterMemoFragment =
      MatterMemoFragment().apply {
        // matterId.toLong() throws NumberFormatException for a non-numeric string.
        arguments = bundleOf(
          "MatterId" to MatterId(matterId.toLong()),
          "isEditable" to isEditable,
        )
      }

    /**
     * Takes an already built MatterId, so no string parsing happens here.
     */
    fun createWithLongId(matterId: MatterId, isEditable: Boolean): MatterMemoFragment =
      MatterMemoFragment().apply {
        arguments = bundleOf(
          "MatterId" to matterId,
          "isEditable" to isEditable,
        )
      }
  }
}
