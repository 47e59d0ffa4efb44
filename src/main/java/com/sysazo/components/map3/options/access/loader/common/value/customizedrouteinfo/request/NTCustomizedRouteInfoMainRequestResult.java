/*
 * Pairs a customized route request with the route ids found for its mesh, so the ids stay tied to
 * the mesh they were asked for. The result defines no equals or hashCode and so compares by
 * identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.NTCustomizedRouteInfoMainInfo;

/**
 * The answer to a request for the customized routes of one mesh.
 */
public final class NTCustomizedRouteInfoMainRequestResult {
    private final NTCustomizedRouteInfoMainRequestParam requestParam;
    private final NTCustomizedRouteInfoMainInfo mainInfo;

    public NTCustomizedRouteInfoMainRequestResult(NTCustomizedRouteInfoMainRequestParam requestParam, NTCustomizedRouteInfoMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTCustomizedRouteInfoMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTCustomizedRouteInfoMainInfo getMainInfo() {
        return mainInfo;
    }
}
