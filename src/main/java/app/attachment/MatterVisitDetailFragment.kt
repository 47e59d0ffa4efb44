package app.attachment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.matter4.MatterId
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.schedule.detail.MatterVisitDetailViewModel
import kotlinx.coroutines.flow.onEach
import ui.lifecycle.collectInLifecycle

/**
 * A matter's and its visit's detail. A photo taken through CameraCaptureAction lands in
 * pendingPhotoUri and is uploaded to the matter once the camera app has saved it.
 */
class MatterVisitDetailFragment : BaseHiltFragment(R.layout.fragment_matter_visit_detail) {

    private val viewModel by viewModels<MatterVisitDetailViewModel>()

    lateinit var pendingPhotoUri: Uri

    val openCamera: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
            if (saved) viewModel.uploadFile(pendingPhotoUri)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState.onEach { state ->
            // the first state, before the matter is read, holds no models
            val matter = state.matterDetailUiModel ?: return@onEach
            val visit = state.visitDetailUiModel ?: return@onEach
            view.findViewById<TextView>(R.id.matter_visit_detail_title).text = matter.title
            view.findViewById<TextView>(R.id.matter_visit_detail_subtitle).text = matter.subtitle
            view.findViewById<TextView>(R.id.matter_visit_detail_visit_name).text = visit.displayName
            view.findViewById<TextView>(R.id.matter_visit_detail_phone).text = visit.phoneNumber
            view.findViewById<TextView>(R.id.matter_visit_detail_memo).text = visit.memo
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    companion object {
        fun newInstance(matterId: Long) = MatterVisitDetailFragment().apply {
            arguments = bundleOf("matterId" to MatterId(matterId))
        }
    }
}
