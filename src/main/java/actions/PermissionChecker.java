package actions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Tells whether the app holds one runtime permission. Below the SDK level where a permission
 * became a runtime one, it counts as held.
 */
public final class PermissionChecker {
    public enum Permission {
        READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, Build.VERSION_CODES.M),
        BLUETOOTH_SCAN(Manifest.permission.BLUETOOTH_SCAN, Build.VERSION_CODES.S);

        final String name;
        final int runtimeSince;

        Permission(String name, int runtimeSince) {
            this.name = name;
            this.runtimeSince = runtimeSince;
        }
    }

    private final Permission permission;

    public PermissionChecker(Permission permission) {
        this.permission = permission;
    }

    public boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < permission.runtimeSince
                || ContextCompat.checkSelfPermission(context, permission.name) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isDenied(Context context) {
        return !hasPermission(context);
    }
}
