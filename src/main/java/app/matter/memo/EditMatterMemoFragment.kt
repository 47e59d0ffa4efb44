/*
 * Lets the user edit a matter's memo in a child EditTextFragment and save it through
 * EditMatterMemoViewModel. onViewCreated installs the editor, then collects three projections of
 * the view model's uiState while the view is at least STARTED. The loading flag shows or hides a
 * progress dialog. A saved memo is handed to the activity-scoped shared view model before this
 * screen is popped, and a save error picks an error dialog. The back handler compares the editor
 * text with the stored comment to decide between closing and saving, and saving drives the state
 * flows above.
 */
package app.matter.memo

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.schedule.memo.EditMatterMemoViewModel
import app.dialog5.ConnectErrorDialog
import dialog2.DeleteScheduleSaveErrorDialog
import dialog2.EditSaveLoadingDialog
import app.schedule.di.EditTextFragment
import api.ApiException
import handler.BackPressHandler
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.matter4.MatterId
import util.collectInLifecycle

/**
 * メモ編集画面
 */
class EditMatterMemoFragment : EditMatterMemoBaseFragment(R.layout.fragment_edit_matter_memo) {

    /**
     * Set in onViewCreated after the child transaction; while it is null the back handler does
     * nothing.
     */
    private var previewFragment: EditTextFragment? = null

    private val memoViewModel: EditMatterMemoViewModel by viewModels()

    /**
     * Scoped to the activity, so the saved memo outlives this fragment once it is popped.
     */
    private val sharedViewModel: EditMatterMemoSharedViewModel by activityViewModels()

    override fun isDrivingRestricted() = true

    override fun onStart() {
        super.onStart()
        activity?.actionBar?.setTitle(R.string.actionbar_matter_memo_edit_title)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Tied to viewLifecycleOwner, so the provider is removed when this view is destroyed and a
        // recreated view registers a fresh one.
        registerBackHandler()
        val editTextFragment = EditTextFragment.newInstance(
            getString(R.string.matter_memo_edit_hint),
            memoViewModel.matterComment,
        )

        // replace removes any fragment already in the container, so only one editor sits there,
        // seeded from the view model's current comment.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.edit_text_core_preview_view,
                editTextFragment,
            )
            .commit()
        previewFragment = editTextFragment

        // 保存中ダイアログ
        collectInLifecycle(
            flow = memoViewModel.uiState
                .map { uiState -> uiState.isLoadingToSaveMatterMemo }
                .distinctUntilChanged()
                .onEach { isLoadingToSaveMatterMemo ->
                    if (isLoadingToSaveMatterMemo) {
                        // distinctUntilChanged above means show and dismiss run only when the flag
                        // changes, not on every uiState emission.
                        EditSaveLoadingDialog.show(parentFragmentManager)
                    } else {
                        EditSaveLoadingDialog.dismiss(parentFragmentManager)
                    }
                },
            lifecycleOwner = viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED,
        )

        // 保存完了
        collectInLifecycle(
            flow = memoViewModel.uiState
                .map { uiState -> uiState.newMatterMemo }
                .distinctUntilChanged()
                .filterNotNull()
                .onEach { newMatterMemo ->
                    Toast.makeText(
                        context,
                        getString(R.string.toast_save_completed),
                        Toast.LENGTH_LONG
                    ).show()
                    // SharedViewModel に保存したメモをセット
                    sharedViewModel.setNewMatterMemo(newMatterMemo)

                    // 編集画面を閉じる
                    parentFragmentManager.popBackStack()
                    // Forces the queued pop to run now rather than later; distinctUntilChanged
                    // plus filterNotNull keep the same saved memo from repeating the toast and
                    // pop.
                    parentFragmentManager.executePendingTransactions()
                },
            lifecycleOwner = viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED,
        )

        // 更新エラー
        collectInLifecycle(
            flow = memoViewModel.uiState
                .map { uiState -> uiState.updateMatterMemoError }
                .distinctUntilChanged()
                .filterNotNull()
                .onEach { error ->
                    if (error is ApiException) {
                        // Errors of type ApiException get their own dialog; every other error
                        // is shown as a connection error.
                        DeleteScheduleSaveErrorDialog.show(parentFragmentManager)
                    } else {
                        // Pending transactions run at once only while the fragment is resumed;
                        // collection also runs while merely started.
                        ConnectErrorDialog.show(parentFragmentManager, isResumed)
                    }
                },
            lifecycleOwner = viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED,
        )
    }

    // 入力内容が変わっていなければ閉じ、変わっていれば保存する
    private fun registerBackHandler() {
        requireActivity().addMenuProvider(
            BackPressHandler {
                // Uses the editor's current text; if the editor is not attached yet, the back
                // press is ignored.
                val inputText = previewFragment?.inputText ?: return@BackPressHandler
                // Example: stored "abc" and input "abc" closes the screen at once; input "abcd"
                // hides the keyboard and saves, and the screen closes later through the
                // save-complete collector.
                if (memoViewModel.matterComment == inputText) {
                    parentFragmentManager.popBackStack()
                } else {
                    previewFragment?.hideKeyboard()
                    memoViewModel.saveMatterMemo(inputText)
                }
            },
            viewLifecycleOwner,
        )
    }

    companion object {
        /**
         * Bundle keys for the arguments built in newInstance.
         */
        private const val MATTER_ID = "MatterId"
        private const val MATTER_COMMENT = "MatterComment"

        fun newInstance(
            matterId: Long,
            matterMemo: String,
        ): EditMatterMemoFragment {
            return EditMatterMemoFragment().apply {
                // The raw id is wrapped with MatterId.box before it goes into the bundle, and the
                // memo text is stored as given.
                arguments = bundleOf(
                    MATTER_ID to MatterId.box(matterId),
                    MATTER_COMMENT to matterMemo,
                )
            }
        }
    }
}
