package app.map.layer2;

import android.content.res.Configuration;

import app.mapcommon.MapFeatureHost;

/**
 * One module of a map screen. MapFeatureHost creates its modules with itself as the host and
 * passes its lifecycle on to each of them in insertion order; a module overrides only the
 * callbacks it needs.
 */
public abstract class BaseMapController {

    protected final MapFeatureHost host;

    protected BaseMapController(MapFeatureHost host) {
        this.host = host;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRefresh() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveState() {
    }

    public void onLowMemory() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onDestroy() {
    }
}
