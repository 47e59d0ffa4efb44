/*
 * Maps each positioning mode to the manager's mesh source: OFFLINE to OFFLINE, HYBRID to
 * SMARTLINE, and ONLINE to ONLINE through the default branch.
 */
package com.sysazo.libra.core;

import com.sysazo.components.positioning.location.PositioningManager;

public enum PositioningMode {
    OFFLINE, ONLINE, HYBRID;

    PositioningManager.MeshSource toLocationMode() {
        switch (this) {
            case OFFLINE:
                return PositioningManager.MeshSource.OFFLINE;

            case HYBRID:
                return PositioningManager.MeshSource.SMARTLINE;

            default:
                return PositioningManager.MeshSource.ONLINE;
        }
    }
}
