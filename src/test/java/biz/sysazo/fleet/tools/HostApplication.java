package biz.sysazo.fleet.tools;

import android.content.ContentProviderClient;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import biz.sysazo.fleet.app.TWDApplication;

/**
 * The application under Robolectric: TWDApplication, with the manifest's content providers installed
 * before its onCreate, as a device installs them (Robolectric creates a provider only on its first use,
 * and the app's start reads the stores the providers set up). Like a device, it never runs onTerminate
 * ("for use in emulated process environments"), which Robolectric calls after each test.
 */
public class HostApplication extends TWDApplication {
    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    ContentProviderClient client = getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]);
                    if (client != null) {
                        client.close();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // a device process is killed, not terminated
    }
}
