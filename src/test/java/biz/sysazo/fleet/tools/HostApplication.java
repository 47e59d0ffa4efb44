package biz.sysazo.fleet.tools;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import biz.sysazo.fleet.app.TWDApplication;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric: TWDApplication, with the manifest's content providers installed
 * before its onCreate, as a device installs them (Robolectric creates a provider only on its first use,
 * and the app's start reads the stores the providers set up). Like a device, it never runs onTerminate
 * ("for use in emulated process environments"), which Robolectric calls after each test. A service
 * bound through it is created and bound as on a device (Robolectric's own bindService hands a null
 * binder to the connection and runs no service).
 */
public class HostApplication extends TWDApplication {
    private final Map<ComponentName, Service> running = new HashMap<>();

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
        // What the start builds from the backend's address (the navigation engines keep their
        // search and upload URLs) points at this machine, where the backend replacement listens.
        System.setProperty("fleet.api.scheme", "http");
        System.setProperty("fleet.api.host", "127.0.0.1");
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // a device process is killed, not terminated
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ResolveInfo resolved = getPackageManager().resolveService(intent, 0);
        if (resolved == null || resolved.serviceInfo == null) {
            return false;
        }
        ComponentName name = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
        try {
            Class<? extends Service> type = Class.forName(resolved.serviceInfo.name).asSubclass(Service.class);
            Runnable bind = () -> {
                // a running service is created once; later binds reach the same one
                Service service = running.computeIfAbsent(name, n -> Robolectric.buildService(type, intent).create().get());
                IBinder binder = service.onBind(intent);
                new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, binder));
            };
            // a service is created on the main thread, also when another thread binds it (the messaging library's receiver)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bind.run();
            } else {
                new Handler(Looper.getMainLooper()).post(bind);
            }
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The service of this type that a bind created and keeps running, or null. */
    public <T extends Service> T running(Class<T> type) {
        for (Service service : running.values()) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        // the bound services stay as created
    }
}
