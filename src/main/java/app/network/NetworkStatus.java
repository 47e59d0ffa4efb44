package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Whether the device has a network connection now. The application hands its context over once
 * at start (init); before that, isConnected answers false.
 */
public final class NetworkStatus {

    private static Context appContext;

    private NetworkStatus() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isConnected() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
