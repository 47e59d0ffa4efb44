/*
 * Positioning source kinds mapped one-to-one from LocationController providers. A provider without
 * a matching case yields null, and a null provider throws in the switch.
 */
package app.navigation;

import app.location.LocationController;

public enum PositioningType {
    GPS, FUSED;

    public static PositioningType fromProvider(LocationController.Provider p) {
        switch (p) {
            case GPS:
                return GPS;

            case FUSED:
                return FUSED;

            default:
                return null;
        }
    }
}
