/*
 * Stores the Firebase Cloud Messaging registration token in a private preferences file, tied to
 * the app version code it was saved under, and copies it to the user's Firebase record when chat
 * is available. Before opening that file, the constructor migrates an older preferences file into
 * fcm_prefs. getRegistrationId returns an empty string when no token is saved or the version
 * changed, which tells the caller to register again. nextBackoffDelay hands out growing,
 * randomised retry delays kept in the same file, so clearRegistration also resets them.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import biz.sysazo.fleet.app.AppDataStore;
import app.log.Logger;
import app.util2.FirebaseUtils;

import java.io.File;
import java.util.Random;

public class FcmRegistrationManager {

    private static final Object instanceLock = new Object();
    @Nullable
    private static FcmRegistrationManager instance;

    @NonNull
    private final Context context;
    @NonNull
    private final SharedPreferences preferences;

    private FcmRegistrationManager(@NonNull Context context) {
        this.context = context;
        // Migration must run before getSharedPreferences. Android caches SharedPreferences per
        // name in the process, so opening the file first could keep data loaded before the rename.
        migratePreferences(context);
        preferences = context.getSharedPreferences("fcm_prefs", Context.MODE_PRIVATE);
    }

    //アプリのバージョン取得
    private int getAppVersionCode() {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this case is treated as impossible and
            // rethrown unchecked.
            throw new RuntimeException("Colud not get package name: " + e);
        }
    }

    private int getBackoffTime() {
        // The base retry time in seconds starts at 5 when nothing is saved.
        return preferences.getInt("backoffTime", 5);
    }

    public static FcmRegistrationManager getInstance(@Nullable Context context) {
        synchronized (instanceLock){
            if (instance == null) {
                instance = context == null ? null : new FcmRegistrationManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    public static void migratePreferences(@NonNull Context context) {
        String path = "/data/data/" + context.getPackageName() + "/shared_prefs/";
        File newPreferenceFile = new File(path + "fcm_prefs.xml");
        // An existing fcm_prefs.xml ends migration at once, so migration runs at most once and
        // never overwrites current data.
        if (newPreferenceFile.exists()) {
            return;
        }
        File oldPrefFileEnterprise = new File(path + "biz.sysazo.fleet.b.d.xml");
        File oldPrefFilePartner = new File(path + "biz.sysazo.fleet.c.d.xml");

        if (!oldPrefFileEnterprise.exists() && !oldPrefFilePartner.exists()) {
            return;
        }

        // With both old files present, the enterprise file is kept only when a current user exists
        // and the file is strictly larger; otherwise the partner file is kept. The other file is
        // deleted in either case.
        if (oldPrefFileEnterprise.exists() && oldPrefFilePartner.exists()) {
            if (AppDataStore.getInstance().getCurrentUser() != null && oldPrefFileEnterprise.length() > oldPrefFilePartner.length()) {
                oldPrefFileEnterprise.renameTo(newPreferenceFile);
                oldPrefFilePartner.delete();
            } else {
                oldPrefFilePartner.renameTo(newPreferenceFile);
                oldPrefFileEnterprise.delete();
            }
        } else if (oldPrefFileEnterprise.exists()) {
            oldPrefFileEnterprise.renameTo(newPreferenceFile);
        } else {
            oldPrefFilePartner.renameTo(newPreferenceFile);
        }
    }

    private void saveBackoffTime(int time) {
        preferences.edit().putInt("backoffTime", time).apply();
    }

    public long nextBackoffDelay() {
        int retryTime = getBackoffTime();
        // The delay in seconds is random in [retry/2, retry/2 + retry). With retry 5 that is 2 +
        // 0..4, so 2 to 6 seconds.
        int delay = retryTime/2 + new Random().nextInt(retryTime);
        // Doubling stops once the saved value reaches 3600. The sequence is 5, 10, 20, …, 2560,
        // 5120, so the base settles at 5120 seconds.
        if (retryTime < 3600) {
            saveBackoffTime(retryTime * 2);
        }
        return delay * 1000; // Delay time in milliseconds
    }

    public boolean isGooglePlayAvailable() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(context);

        return result == ConnectionResult.SUCCESS;
    }

    public boolean checkGooglePlayServices(@NonNull Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(context);
        // When Play Services is not available, a dialog is shown only for errors the user can
        // resolve, and false is returned either way.
        if (result != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(result)) {
                availability.getErrorDialog(activity, result, 9000).show();
            }
            return false;
        }
        return true;
    }

    public void clearRegistration() {
        // Clearing the whole file also resets the backoff to 5 seconds. When chat is available,
        // the Firebase record gets an empty token.
        preferences.edit().clear().apply();
        if (AppDataStore.getInstance().isChatAvailable()) {
            FirebaseUtils.getUserInfoRef().setValue(FirebaseUtils.createDeviceTokenMap(""));
        }
    }

    public String getRegistrationId() {
        String registrationId = preferences.getString("registrationId", "");
        if (registrationId.isEmpty()) {
            Logger.logNotice("FirebaseCloudMessagingManger", "Registration not found.");
            return "";
        }
        // Integer.MIN_VALUE as the default makes a token saved without a version count as stale.
        int registeredVersion = preferences.getInt("registerAppVersion", Integer.MIN_VALUE);
        if (registeredVersion != getAppVersionCode()) {
            Logger.logNotice("FirebaseCloudMessagingManger", "Application Version changed.");
            return "";
        }
        return registrationId;
    }

    public void saveRegistrationId(@Nullable String regToken) {
        // An empty token is refused because an empty string is what getRegistrationId returns to
        // mean no registration.
        if (regToken == null || regToken.isEmpty()) {
            throw new IllegalStateException("Firebase Cloud Messaging Register Token is Null or Length 0.");
        }
        int appVersion = getAppVersionCode();
        Logger.logNotice("FirebaseCloudMessagingManger", "Saving regToken on app version " + appVersion);
        preferences.edit()
                .putString("registrationId", regToken)
                .putInt("registerAppVersion", appVersion)
                .apply();
        // The token goes to Firebase only after the local save, and only when chat is available.
        if (AppDataStore.getInstance().isChatAvailable()) {
            FirebaseUtils.getUserInfoRef().setValue(FirebaseUtils.createDeviceTokenMap(regToken));
        }
    }
}
