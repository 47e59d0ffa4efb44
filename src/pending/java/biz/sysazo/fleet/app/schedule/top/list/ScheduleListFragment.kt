package biz.sysazo.fleet.app.schedule.top.list

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import biz.sysazo.fleet.R
import delivery2.DeliveryStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.uistate.UploadState
import app.util2.AnalyticsLogger
import app.util2.DateFormatUtils
import java.io.File

class ScheduleListFragment : Fragment() {

    private val scheduleListViewModel: ScheduleListViewModel by viewModels()

    private lateinit var openCamera: ActivityResultLauncher<Uri>

    private var photoUri: Uri? = null

    private val openDetailAction = OpenDetailAction(this)
    private val openMapAction = OpenMapAction(this)
    private val notifyUploadStateAction = NotifyUploadStateAction(this)  // スピナーやエラーメッセージ表示

    // アップロード状態ごとの表示フラグ
    val isLoading: Flow<Boolean>
        get() = scheduleListViewModel.uploadState.map { it == UploadState.LOADING }

    /**
     * Each read of these properties builds a new flow mapped from uploadState.
     */
    val isSuccess: Flow<Boolean>
        get() = scheduleListViewModel.uploadState.map { it == UploadState.SUCCESS }

    val isError: Flow<Boolean>
        get() = scheduleListViewModel.uploadState.map { it == UploadState.ERROR }

    // インテント呼び出し撮影アタッチ
    private val onClickAttachFromCamera: () -> Unit = {
        withCameraPermission {
            // 一時File生成、保存先はapp特化領域に生成
            val photoFile =
                File(requireContext().getExternalFilesDir(null),
                    "${DateFormatUtils.formatFullDate(activity, System.currentTimeMillis())}.jpg")

            // contentのURI生成
            val authority = requireContext().getString(R.string.file_provider_authority)
            photoUri = FileProvider.getUriForFile(requireContext(), authority, photoFile)
            // photoUri must be set before launching, because the result callback reads this field
            // to find the file to upload.
            openCamera.launch(photoUri)
            AnalyticsLogger
                .logEvent(context, getString(R.string.firebase_analytics_attach_file_from_camera))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen here, before the fragment is started, or it throws. The
        // callback gets true only when the camera app saved the picture to the launched URI.
        openCamera = registerForActivityResult(ActivityResultContracts.TakePicture()) {
            if (it) uploadPhoto()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scheduleList = view.findViewById<RecyclerView>(R.id.recyclerview_schedulelist)

        scheduleList.adapter = ScheduleListAdapter(
            onClickAttachFromCamera,
            ::onClickDeliveryTitle,
            ::onClickDeliveryMap,
            ::onClickDeliveryDetail,
        ).also {
            lifecycleScope.launch {
                // collectLatest drops a list still being handled when a newer state arrives, so
                // the adapter always ends on the latest deliveries.
                scheduleListViewModel.uiState.collectLatest { state ->
                    it.submitList(state.deliveries)
                }
            }
        }
    }

    private fun withCameraPermission(onGranted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
        } else {
            // This branch only asks for the permission and does not open the camera; request code
            // 0.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
        }
    }

    private fun uploadPhoto() {
        // If photoUri is null, for example when this fragment instance was recreated, nothing is
        // uploaded.
        photoUri?.let { uri ->
            scheduleListViewModel.uploadImage(uri)
        }
    }

    private fun onClickDeliveryTitle(index: Int, deliveryStatus: DeliveryStatus) {
        notifyUploadStateAction.notify(index, deliveryStatus)
    }

    private fun onClickDeliveryDetail(index: Int) {
        openDetailAction.open(index)
    }

    private fun onClickDeliveryMap(index: Int) {
        openMapAction.open(index)
    }
}
