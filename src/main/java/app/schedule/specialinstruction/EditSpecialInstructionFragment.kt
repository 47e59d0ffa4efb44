/*
 * Hosts the screen for editing a visit's special instruction and turns the view model's state into
 * dialogs, toasts and navigation. onViewCreated places a child text editor seeded with the stored
 * instruction and starts several flows over viewModel.state, each watching one field while the
 * view is at least STARTED. The confirm dialog receives whatever text the editor holds at that
 * moment. Success and a dismissed update error both pop this fragment off the parent back stack.
 */
package app.schedule.specialinstruction

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.dialog2.OldSpecialInstructionErrorDialogFragment
import app.dialog2.VisitMassUpdateErrorDialogFragment
import app.dialog5.ConnectErrorDialog
import app.flow2.filterTrue
import app.result.DeletedInstructionException
import app.result.OldInstructionException
import app.schedule.di.EditTextFragment
import app.specialinstruction.DeletedInstructionErrorDialog
import app.specialinstruction.LoadingDialog
import app.specialinstruction.SaveSpecialInstructionDialog
import app.visit3.VisitMassUpdateException
import app.visit3.VisitId
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.schedule.spinstruction.EditSpecialInstructionViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.lifecycle.collectInLifecycle
import handler.BackPressHandler

class EditSpecialInstructionFragment :
    SpecialInstructionBaseFragment(R.layout.fragment_edit_special_instruction) {

    companion object {
        /**
         * Builds the fragment with its arguments; visitId is stored after passing through
         * VisitId.box rather than as the raw Long.
         */
        fun newInstance(visitId: Long, currentSpecialInstruction: String) =
            EditSpecialInstructionFragment().apply {
                arguments = bundleOf(
                    "visitId" to VisitId.box(visitId),
                    "specialInstruction" to currentSpecialInstruction
                )
            }
    }

    private val viewModel by viewModels<EditSpecialInstructionViewModel>()
    /**
     * The child editor, kept so its current text can be read when confirming and on back; it stays
     * null until onViewCreated runs.
     */
    private var previewFragment: EditTextFragment? = null

    override fun isDrivingRestricted() = true

    override fun onStart() {
        super.onStart()
        activity?.actionBar?.setTitle(R.string.actionbar_visit_special_instruction_edit_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerBackCallback()

        EditTextFragment.newInstance(
            getString(R.string.visit_special_instruction_edit_hint),
            viewModel.specialInstruction
        ).let {
            // replace puts the editor into the container in place of any fragment already there,
            // so recreating the view does not stack editors.
            childFragmentManager.beginTransaction()
                .replace(R.id.special_instruction_edit_text_core_preview_view, it)
                .commit()
            previewFragment = it
        }

        // distinctUntilChanged followed by filterTrue reacts only when the flag turns true, not on
        // each state emission where it stays true.
        viewModel.state
            .map { it.shouldShowUpdateConfirmDialog }
            .distinctUntilChanged()
            .filterTrue()
            .onEach {
                SaveSpecialInstructionDialog.companion
                    .show(
                        childFragmentManager,
                        previewFragment?.inputText.orEmpty()
                    )
                // Runs right after the confirm dialog is requested, so hideProgress follows each
                // dialog shown here.
                viewModel.hideProgress()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Shows the loading dialog while isLoadingToUpdate is true and dismisses it when false;
        // repeated equal values cause no extra calls.
        viewModel.state
            .map { it.isLoadingToUpdate }
            .distinctUntilChanged()
            .onEach { isLoading ->
                if (isLoading) {
                    LoadingDialog.show(childFragmentManager)
                } else {
                    LoadingDialog.dismiss(childFragmentManager)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // On a completed update, shows a long toast and then leaves the screen.
        viewModel.state
            .map { it.isCompletedToUpdate }
            .distinctUntilChanged()
            .filterTrue()
            .onEach {
                Toast.makeText(context, getString(R.string.toast_save_completed), Toast.LENGTH_LONG).show()
                parentFragmentManager.popBackStack()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.state
            .map { it.updateError }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach {
                // VisitMassUpdateException, OldInstructionException and
                // DeletedInstructionException each get their own dialog; any other error falls
                // back to the connection error dialog.
                when (it) {
                    is VisitMassUpdateException ->
                        VisitMassUpdateErrorDialogFragment
                            .showIfAbsent(childFragmentManager, isResumed)
                    is OldInstructionException ->
                        OldSpecialInstructionErrorDialogFragment
                            .showIfAbsent(childFragmentManager, isResumed)
                    is DeletedInstructionException ->
                        DeletedInstructionErrorDialog.show(childFragmentManager)
                    else ->
                        ConnectErrorDialog.show(childFragmentManager, isResumed)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Once the update error dialog has been dismissed, the screen is closed.
        viewModel.state
            .map { it.isDismissedUpdateErrorDialog }
            .distinctUntilChanged()
            .filterTrue()
            .onEach {
                parentFragmentManager.popBackStack()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun registerBackCallback() {
        // If the editor's text equals the view model's stored instruction, the screen closes at
        // once; otherwise the keyboard is hidden and viewModel.hideDialog is called. Nothing
        // happens while previewFragment or its inputText is null.
        val callback = BackPressHandler {
            previewFragment?.inputText?.let {
                if (viewModel.specialInstruction == it) {
                    parentFragmentManager.popBackStack()
                } else {
                    previewFragment?.hideKeyboard()
                    viewModel.hideDialog()
                }
            }
        }
        // Passing viewLifecycleOwner ties the registration to the view's lifecycle.
        requireActivity()
            .addMenuProvider(callback, viewLifecycleOwner)
    }
}
