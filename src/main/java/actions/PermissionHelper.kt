package actions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * One runtime permission (or permission group) a screen asks for. register must run in the
 * screen's onCreate; a request then asks the user only when the permission applies to this
 * Android version and is not granted yet, and otherwise runs the granted callback at once.
 */
class PermissionHelper(private val type: PermissionType) {

    enum class PermissionType(val permissions: Array<String>, val minSdk: Int) {
        LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1),
        BACKGROUND_LOCATION(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), Build.VERSION_CODES.Q),
        READ_PHONE_STATE(arrayOf(Manifest.permission.READ_PHONE_STATE), 1),
        BLUETOOTH_SCAN(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), Build.VERSION_CODES.S),
        NOTIFICATION(arrayOf(Manifest.permission.POST_NOTIFICATIONS), Build.VERSION_CODES.TIRAMISU),
    }

    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var onGranted: (() -> Unit)? = null
    private var onDenied: (() -> Unit)? = null

    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = onGranted
            val denied = onDenied
            onGranted = null
            onDenied = null
            if (result.isNotEmpty() && result.values.all { it }) granted?.invoke() else denied?.invoke()
        }
    }

    fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= type.minSdk

    fun isGranted(context: Context): Boolean = type.permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun shouldRequest(context: Context): Boolean = isEnabled() && !isGranted(context)

    fun requestWithCallback(activity: ComponentActivity, onGranted: () -> Unit) {
        requestWithFallback(activity, onGranted) {}
    }

    fun requestWithFallback(activity: ComponentActivity, onGranted: () -> Unit, onDenied: () -> Unit) {
        if (!shouldRequest(activity)) {
            onGranted()
            return
        }
        this.onGranted = onGranted
        this.onDenied = onDenied
        launcher?.launch(type.permissions)
    }

    /** Forgets the callbacks of a request still waiting for the user's answer. */
    fun stop(activity: ComponentActivity) {
        onGranted = null
        onDenied = null
    }
}
