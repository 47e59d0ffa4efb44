package app.map.layer2;

import app.mapcommon.MapFeatureHost;

/**
 * The map's notice module. start and stop switch it on and off; stopUpdates and startUpdates
 * pause and resume a started module without changing whether it is wanted (isActive).
 */
public class MapNotifyLayer extends BaseMapController {

    private boolean active;
    private boolean started;

    public MapNotifyLayer(MapFeatureHost host) {
        super(host);
    }

    public void start() {
        this.active = true;
        this.started = true;
    }

    public void stop() {
        this.active = false;
        this.started = false;
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isActive() {
        return this.active;
    }

    public void startUpdates() {
        this.started = true;
    }

    public void stopUpdates() {
        this.started = false;
    }
}
