/*
 * Takes a photo with the camera into a new JPEG file under the app's external files directory,
 * then logs an analytics event. The photo's content URI is stored in the fragment's
 * pendingPhotoUri before the camera launcher starts.
 */
package app.attachment

import androidx.core.content.FileProvider
import app.util2.AnalyticsLogger
import app.util2.DateFormatUtils
import biz.sysazo.fleet.R
import java.io.File

internal class CameraCaptureAction(
    private val fragment: MatterVisitDetailFragment,
) : () -> Unit {

    override fun invoke() {
        launchCamera()
    }

    /**
     * カメラを起動する
     */
    fun launchCamera() {
        // The file name is the formatted current time plus ".jpg", so two captures whose times
        // format to the same text share one file name.
        val filename = DateFormatUtils.formatFullDate(
            fragment.activity,
            System.currentTimeMillis()
        ) + ".jpg"
        val photoFile = File(fragment.requireContext().getExternalFilesDir(null), filename)
        // The authority comes from a string resource and must match a declared FileProvider, or
        // getUriForFile throws.
        val photoUri = FileProvider.getUriForFile(
            fragment.requireContext(),
            fragment.requireContext().getString(R.string.file_provider_authority),
            photoFile,
        )
        fragment.pendingPhotoUri = photoUri

        // The launcher reads the field assigned just above, so that assignment has to come first.
        fragment.openCamera.launch(fragment.pendingPhotoUri)
        AnalyticsLogger.logEvent(
            fragment.context,
            fragment.getString(R.string.firebase_analytics_attach_file_from_camera)
        )
    }
}
