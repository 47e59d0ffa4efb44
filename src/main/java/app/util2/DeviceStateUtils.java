/*
 * Device-state checks that answer false instead of throwing when a lookup fails. The lock and
 * tablet checks also log the exception they catch.
 */
package app.util2;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import actions.PermissionChecker;

import app.log.Logger;

import biz.sysazo.fleet.R;

public abstract class DeviceStateUtils {
    public static boolean isPhoneInCall(Context context) {
        PermissionChecker permissionChecker = new PermissionChecker(PermissionChecker.Permission.READ_PHONE_STATE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // The null check runs first and the permission check runs before getCallState, so the call
        // state is read only when READ_PHONE_STATE is granted. Any state other than 0, the idle
        // state, counts as being in a call.
        return telephonyManager != null && permissionChecker.hasPermission(context) && telephonyManager.getCallState() != 0;
    }

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        try {
            // A null KeyguardManager surfaces as the caught NullPointerException, which is logged
            // and reported as not locked.
            return keyguardManager.inKeyguardRestrictedInputMode();
        } catch (NullPointerException e) {
            Logger.logErrorWithThrowable("DeviceUtils", "isDeviceLock", e);
            return false;
        }
    }

    public static boolean isTablet(Context context) {
        try {
            // Reads a boolean resource; a null context or a missing resource is logged and treated
            // as not a tablet.
            return context.getResources().getBoolean(R.bool.is_tablet);
        } catch (NullPointerException | Resources.NotFoundException e) {
            Logger.logErrorWithThrowable("DeviceUtils", "isTablet", e);
            return false;
        }
    }
}
