package com.sysazo.components.routesearch.guidance;

/**
 * One point ahead on the route that the route-match engine fills in for the mesh lookahead:
 * its place (millisecond latitude/longitude) and whether it is valid.
 */
public class NTGuidanceOnRouteMeshIDResult {
    private boolean valid;
    private int latitude;
    private int longitude;

    public boolean isValid() {
        return valid;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }
}
