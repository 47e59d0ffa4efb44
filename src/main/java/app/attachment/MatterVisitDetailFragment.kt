/*
 * Shows a matter and one of its visits and lists the matter's files. Two view-model flows are
 * collected while the view is at least STARTED: uiState fills the text views and rebuilds the file
 * rows, and state carries download and delete-error events. A file row's name opens a download
 * confirmation, whose fragment result starts viewModel.downloadFile; the downloaded path goes to
 * the activity-scoped ScheduleActionViewModel. A photo's target Uri lives in pendingPhotoUri and
 * survives recreation through the saved state.
 */
package app.attachment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.matter4.MatterId
import app.fileupload2.FileUpload
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.schedule.ScheduleActionViewModel
import biz.sysazo.fleet.app.schedule.detail.MatterVisitDetailViewModel
import fileupload2.FileDeleteErrorDialogFragment
import fileupload2.FileDownloadConfirmDialogFragment
import fileupload2.FileUploadDeleteDialogFragment
import kotlinx.coroutines.flow.onEach
import ui.lifecycle.collectInLifecycle

/**
 * A matter's and its visit's detail. A photo taken through CameraCaptureAction lands in
 * pendingPhotoUri and is uploaded to the matter once the camera app has saved it. The matter's files
 * are listed: a file's name opens it (downloaded after a confirmation), its delete button deletes it.
 */
class MatterVisitDetailFragment : BaseHiltFragment(R.layout.fragment_matter_visit_detail) {

    private val viewModel by viewModels<MatterVisitDetailViewModel>()

    private val scheduleViewModel by activityViewModels<ScheduleActionViewModel>()

    lateinit var pendingPhotoUri: Uri

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the fragment is created, as the Activity Result API requires. pendingPhotoUri must be
     * assigned before launching, because the callback uploads it only when TakePicture reports the
     * photo was saved.
     */
    val openCamera: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
            if (saved) viewModel.uploadFile(pendingPhotoUri)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the Uri after recreation, so a camera result that arrives after the fragment is
        // rebuilt can still upload the right file. The key matches onSaveInstanceState.
        savedInstanceState?.getParcelable<Uri>("pendingPhotoUri")?.let { pendingPhotoUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the Uri only once it has been set, because reading an unset lateinit throws.
        if (::pendingPhotoUri.isInitialized) outState.putParcelable("pendingPhotoUri", pendingPhotoUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected with viewLifecycleOwner, so collection stops while the view is below STARTED
        // and does not outlive the view.
        viewModel.uiState.onEach { state ->
            // the first state, before the matter is read, holds no models
            val matter = state.matterDetailUiModel ?: return@onEach
            val visit = state.visitDetailUiModel ?: return@onEach
            view.findViewById<TextView>(R.id.matter_visit_detail_title).text = matter.title
            view.findViewById<TextView>(R.id.matter_visit_detail_subtitle).text = matter.subtitle
            view.findViewById<TextView>(R.id.matter_visit_detail_visit_name).text = visit.displayName
            view.findViewById<TextView>(R.id.matter_visit_detail_group_name).text = visit.groupName
            view.findViewById<TextView>(R.id.matter_visit_detail_address).text = visit.addressText.resolve(requireContext())
            view.findViewById<TextView>(R.id.matter_visit_detail_parking).text = visit.parkingText.resolve(requireContext())
            view.findViewById<TextView>(R.id.matter_visit_detail_phone).text = visit.phoneNumber
            view.findViewById<TextView>(R.id.matter_visit_detail_memo).text = visit.memo
            // The file rows are rebuilt from scratch on every state that carries both models.
            showFiles(view.findViewById(R.id.matter_visit_detail_files), state.matterFileUploadUiModel.fileUploadList)
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // The download confirmation reports the user's choice as a fragment result on the child
        // fragment manager. A missing name becomes an empty string, and a missing id reads as 0
        // through getLong.
        childFragmentManager.setFragmentResultListener("NewFileDownloadConfirmDialogFragment_request", viewLifecycleOwner) { _, result ->
            viewModel.downloadFile(result.getLong("fileUploadIdResult"), result.getString("fileNameResult").orEmpty())
        }
        // Each event is cleared in the view model before it is acted on: a downloaded path opens
        // the file, and an error message opens the error dialog.
        viewModel.state.onEach { state ->
            state.downloadedFileUploadFilePath?.let {
                viewModel.clearExistenceDialog()
                scheduleViewModel.showFile(it)
            }
            state.fileUploadDeleteErrorMessage?.let {
                viewModel.clearDeleteDialog()
                // The message is resolved against the context into text before it is passed to the
                // dialog.
                deleteErrorDialog.show(childFragmentManager, it.resolve(requireContext()).toString())
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    // The dialogs' Java companions (static fields named Companion, which Kotlin reads only as values).
    private val deleteErrorDialog: FileDeleteErrorDialogFragment.Companion = FileDeleteErrorDialogFragment.Companion
    private val downloadDialog: FileDownloadConfirmDialogFragment.Companion = FileDownloadConfirmDialogFragment.Companion
    private val deleteDialog: FileUploadDeleteDialogFragment.Companion = FileUploadDeleteDialogFragment.Companion

    private fun showFiles(list: LinearLayout, files: List<FileUpload>) {
        // Removing the old rows first makes each state replace the list instead of adding to it.
        // An empty list leaves it empty.
        list.removeAllViews()
        for (file in files) {
            val row = LinearLayout(requireContext())
            row.addView(TextView(requireContext()).apply {
                text = file.fileName
                setOnClickListener { downloadDialog.show(childFragmentManager, file.id, file.fileName) }
            })
            // The delete button is added only for files with canDeleteBySp; other rows show just
            // the name.
            if (file.canDeleteBySp) {
                row.addView(Button(requireContext()).apply {
                    setText(R.string.p8_matter_file_delete)
                    setOnClickListener { deleteDialog.show(childFragmentManager, file.id, file.fileName) }
                })
            }
            list.addView(row)
        }
    }

    companion object {
        /**
         * The raw id is wrapped in MatterId and stored under "matterId" in the arguments.
         */
        fun newInstance(matterId: Long) = MatterVisitDetailFragment().apply {
            arguments = bundleOf("matterId" to MatterId(matterId))
        }
    }
}
