package actions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import biz.sysazo.fleet.R

/**
 * A runtime permission a fragment asks for before it opens the camera or the gallery. register must
 * run in the fragment's onCreate; a request asks the user only when the permission is not granted
 * yet, and otherwise runs the granted callback at once.
 */
class DeliveryStatusPermissionHolder(private val permission: Permission) {

    enum class Permission {
        GALLERY,
        CAMERA,
        CAMERA_STORAGE;

        /** The permissions this Android version asks for; none where the system needs no grant. */
        fun names(): Array<String> = when (this) {
            GALLERY -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            CAMERA -> arrayOf(Manifest.permission.CAMERA)
            CAMERA_STORAGE -> if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                emptyArray()
            }
        }
    }

    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var onGranted: (() -> Unit)? = null
    private var context: Context? = null

    fun register(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = onGranted
            onGranted = null
            if (result.isNotEmpty() && result.values.all { it }) granted?.invoke() else showDeniedDialog(context)
        }
    }

    fun isDenied(context: Context): Boolean = permission.names().any {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }

    fun request(activity: Activity, onGranted: () -> Unit) {
        if (!isDenied(activity)) {
            onGranted()
            return
        }
        this.onGranted = onGranted
        context = activity
        launcher?.launch(permission.names())
    }

    /** Tells the user that the permission is off and must be allowed in the settings. */
    fun showDeniedDialog(context: Context?) {
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_permission_denied_title)
            .setMessage(R.string.dialog_permission_denied_message)
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }
}
