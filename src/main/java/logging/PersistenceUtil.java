/*
 * Static helpers that cast without throwing, save a serializable object to an app-private file,
 * and check whether the app's own package declares a given service. Failures are reported through
 * return values (the default, or false) rather than exceptions. Save errors are also logged
 * through Logger.error.
 */
package logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class PersistenceUtil {
    private static final String TAG = Logger.getTag(PersistenceUtil.class);

    public static Object cast(Class cls, Object obj) {
        return castOrDefault(cls, obj, null);
    }

    /**
     * Null input returns the default before any cast is tried, and a type mismatch is caught and
     * also yields the default; castOrDefault(String.class, 5, "x") returns "x".
     */
    public static Object castOrDefault(Class cls, Object obj, Object defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return cls.cast(obj);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * Synchronized on the class so concurrent saves do not interleave. MODE_PRIVATE replaces any
     * existing content of the file.
     */
    public synchronized static boolean saveObject(Context context, String fileName, Serializable serializable) {
        FileOutputStream fileOutputStream;
        try {
            // If opening fails, the method returns false before any stream exists, so nothing
            // needs closing.
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "saveObject error:", e);
            return false;
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(serializable);
            objectOutputStream.flush();
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "saveObject error:", e);
            return false;
        } finally {
            // Closing the object stream also closes the file stream beneath it. If the
            // ObjectOutputStream constructor threw, only the file stream exists and is closed
            // directly. Close errors are ignored because the return value is already decided.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            } else {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean containsService(Context context, String serviceName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            // GET_SERVICES makes the returned package info include the declared services; an
            // unknown package name returns false.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        ServiceInfo[] services = packageInfo.services;
        if (services == null) {
            return false;
        }
        for (ServiceInfo info : services) {
            // Matches on a substring of ServiceInfo.toString(), so a short name matches any
            // service whose description contains it.
            if (info.toString().contains(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
