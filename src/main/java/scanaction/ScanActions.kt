package scanaction

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The camera permission a scan screen needs. attach must run in the screen's onCreate; a request
 * then asks the user only when the permission is not granted yet, and otherwise runs the granted
 * callback at once.
 */
class ScanActions(private val scanType: ScanType) {

    enum class ScanType(val permissions: Array<String>) {
        CODE_SCAN(arrayOf(Manifest.permission.CAMERA)),
    }

    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var onGranted: (() -> Unit)? = null
    private var onDenied: (() -> Unit)? = null

    fun attach(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = onGranted
            val denied = onDenied
            onGranted = null
            onDenied = null
            if (result.isNotEmpty() && result.values.all { it }) granted?.invoke() else denied?.invoke()
        }
    }

    @JvmOverloads
    fun requestCameraPermission(activity: FragmentActivity, onGranted: () -> Unit, onDenied: () -> Unit = {}) {
        val granted = scanType.permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            onGranted()
            return
        }
        this.onGranted = onGranted
        this.onDenied = onDenied
        launcher?.launch(scanType.permissions)
    }
}
