/*
 * Static checks that gate provider use. They test whether a permission is declared in the app's
 * own manifest, read through PackageManager, and whether fine location is granted at runtime.
 * isGnssSupported returns true unconditionally, so callers take their GnssStatus branches.
 */
package app.location;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

abstract class LocationPermissions {

    public static boolean hasFineLocationPermission(Context context) {
        // Zero is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public static boolean hasRequestedPermission(Context context, String permission) {
        // Returns false for a null context, a null permission, an unknown package or a manifest
        // with no declared permissions.
        if (permission != null && context != null) {
            String[] permissions = getRequestedPermissions(context);
            if (permissions == null) {
                return false;
            }
            for (String p : permissions) {
                if (p.equals(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isGnssSupported(){
        return true;
    }
    public static String[] getRequestedPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        // requestedPermissions is null when the manifest declares none, and the caller treats that
        // as not declared.
        return pi.requestedPermissions;
    }
}
