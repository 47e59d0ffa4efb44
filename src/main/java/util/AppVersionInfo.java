package util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the account page shows it.
 */
public final class AppVersionInfo {

    private AppVersionInfo() {
    }

    /**
     * The installed package's version name, or an empty text when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
