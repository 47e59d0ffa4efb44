/*
 * Common contract for sources of mesh-format positioning data: each exposes a base path, a version
 * and a native loader, reports a position mode per mesh, and accepts version, lane-info and
 * mesh-id updates.
 */
package com.sysazo.components.positioning2.mformat;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.NetworkMode;

public interface MFormatLoader {

    String getBasePath();

    NTMFormatVersion getVersion();

    NTNvLoader getLoader();

    void updateVersion(NTMFormatVersion version);

    NetworkMode getPositionMode(String mesh);

    void setLaneInfoEnabled(boolean enabled);

    boolean isReady();

    void destroy();

    void requestUpdate();

    void updateMeshIds(long[] targetMeshIds, long[] aroundMeshIds, long[] passedMeshIds);
}
