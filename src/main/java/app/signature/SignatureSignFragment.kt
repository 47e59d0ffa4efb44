/*
 * Runs a handwriting signature screen. A menu provider added to the activity sends undo, redo and
 * save to the bound sign view, and save passes the view's storage bitmap to the view model. Three
 * collectors on the view model's uiState run while the view is at least STARTED. They show or
 * dismiss a loading dialog, pop back with a toast once upload succeeds, or pop back and show an
 * error dialog. The shared footer's buttons and worker status are hidden between onStart and
 * onStop.
 */
package app.signature

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.dialog2.SignatureUploadErrorDialogFragment
import app.ui.binding.SignatureBinding
import app.util2.AnalyticsLogger
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.footer.CommonFooterFragment
import biz.sysazo.fleet.app.schedule.signagure.SignatureSignView
import biz.sysazo.fleet.app.schedule.signagure.SignatureSignViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.lifecycle.collectInLifecycle

@AndroidEntryPoint
class SignatureSignFragment : SignatureHiltFragment(R.layout.fragment_signature_sign) {
    /**
     * Holds the provider added in onViewCreated so onDestroyView can remove it; it is null before
     * a view exists and after it is destroyed.
     */
    private var backCallback: MenuProvider? = null
    private val viewModel: SignatureSignViewModel by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback?.let {
            activity?.removeMenuProvider(it)
        }
        backCallback = null
        // Logged on every view destruction, including after a successful save.
        AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_sign_cancel))
    }

    override fun onStart() {
        super.onStart()
        // Passing true hides the footer's buttons and worker status while this screen is visible;
        // onStop passes false to show them again.
        updateFooter(true)
        activity?.actionBar?.setTitle(R.string.actionbar_signature_sign_title)
    }

    override fun onStop() {
        super.onStop()
        updateFooter(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SignatureBinding.bind(view)
        val callback =
            HandwritingMenuProvider(
                { undoSignature(binding.signView) },
                { redoSignature(binding.signView) },
                { saveSignature(binding.signView) },
            )
        // Added without a lifecycle owner, so it stays on the activity until removed; without the
        // removal in onDestroyView, each recreated view would add another provider.
        activity?.addMenuProvider(callback)
        backCallback = callback
        binding.clearButton.setOnClickListener { onClearClick(binding) }
        // distinctUntilChanged means the dialog is shown or dismissed only when the loading flag
        // flips, not on every state emission.
        viewModel.uiState
            .map { it.isLoading() }
            .distinctUntilChanged()
            .onEach { isSubmitting ->
                when (isSubmitting) {
                    true -> {
                        LoadingDialogFragment.showLoadingDialog(childFragmentManager)
                    }
                    else -> {
                        LoadingDialogFragment.dismissLoadingDialog(childFragmentManager)
                    }
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        viewModel.uiState
            .map { it.isUploadSucceeded() }
            .distinctUntilChanged()
            .onEach {
                // Only a change to true acts; a change back to false does nothing.
                if (it) {
                    Toast.makeText(activity, R.string.toast_signature_sign_save_completed, Toast.LENGTH_SHORT).show()
                    parentFragmentManager.popBackStack()
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // distinctUntilChanged runs before filterNotNull, so a null between two equal messages
        // lets the same message through again. For example, A, null, A yields two dialogs.
        viewModel.uiState
            .map { it.fileErrorMessage }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach {
                // This screen is popped before the error dialog is shown, so the dialog goes on
                // the parent manager and outlives this fragment. The message is a TextResource,
                // resolved here.
                parentFragmentManager.popBackStack()
                SignatureUploadErrorDialogFragment.showWithMessage(
                    parentFragmentManager,
                    it.resolve(requireContext()),
                    false,
                )
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun onClearClick(binding: SignatureBinding) {
        binding.signView.clearCanvas()
        AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_sign_clear))
    }

    private fun undoSignature(view: SignatureSignView) {
        view.undo()
        AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_sign_undo))
    }

    private fun redoSignature(view: SignatureSignView) {
        view.redo()
        AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_sign_redo))
    }

    private fun saveSignature(view: SignatureSignView) {
        // Nothing is submitted while the canvas has no bitmap to store
        val bitmap = view.getForStorageBitmap() ?: return
        // Submitting is expected to move uiState into loading, which the first collector turns
        // into the loading dialog.
        viewModel.submitSignature(bitmap)
        AnalyticsLogger.logEvent(context, getString(R.string.firebase_analytics_sign_save))
    }

    private fun updateFooter(visible: Boolean) {
        // The safe cast gives null when no fragment is in the container or it is another type, and
        // the method then returns without changing anything.
        val footerFragment =
            activity
                ?.supportFragmentManager
                ?.findFragmentById(R.id.twende_footer_container) as? CommonFooterFragment ?: return
        with(footerFragment) {
            setRightButtonHidden(visible)
            setLeftButtonHidden(visible)
            setWorkerStatusHidden(visible)
        }
    }

    companion object {
        fun newInstance(matterId: Long): SignatureSignFragment =
            SignatureSignFragment().apply {
                // The id is stored under the key "MatterId", so any reader of these arguments must
                // use the same key.
                arguments = bundleOf("MatterId" to matterId)
            }
    }
}
