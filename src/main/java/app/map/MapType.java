/*
 * Map display modes; only TRAFFIC sets the traffic flag, which callers read through isTraffic().
 */
package app.map;

public enum MapType {

    PLANE(false),
    TRAFFIC(true),
    SATELLITE(false);

    private final boolean traffic;

    MapType(boolean traffic) {
        this.traffic = traffic;
    }

    public final boolean isTraffic() {
        return traffic;
    }
}
