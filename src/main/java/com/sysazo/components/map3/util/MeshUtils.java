package com.sysazo.components.map3.util;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvMesh;

/**
 * Names the mesh that holds a location, on the grid level the camera uses at a mesh scale.
 */
public final class MeshUtils {

    private MeshUtils() {
    }

    public static String getMeshName(NTGeoLocation location, int meshScale) {
        int level = NTNvMesh.levelOfScale(meshScale);
        long i = (long) Math.floor(location.getLatitude() / NTNvMesh.rowHeight(level));
        long j = (long) Math.floor(location.getLongitude() / NTNvMesh.columnWidth(level));
        return NTNvMesh.name(i, j, level);
    }
}
