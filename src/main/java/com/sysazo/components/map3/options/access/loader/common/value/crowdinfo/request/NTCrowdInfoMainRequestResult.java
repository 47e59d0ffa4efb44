/*
 * Pairs a crowd information request with the grid data returned for it, so the mesh, time stamp
 * and range that produced the data travel with it. No equals: results compare by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoMainInfo;

/**
 * The answer to a request for the crowd information of one mesh.
 */
public final class NTCrowdInfoMainRequestResult {
    private final NTCrowdInfoMainRequestParam requestParam;
    private final NTCrowdInfoMainInfo mainInfo;

    public NTCrowdInfoMainRequestResult(NTCrowdInfoMainRequestParam requestParam, NTCrowdInfoMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTCrowdInfoMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTCrowdInfoMainInfo getMainInfo() {
        return mainInfo;
    }
}
