/*
 * Identifies a request for one customized route's shape by route id only; two params with equal
 * ids, or both null, are equal and hash alike, so each route has one request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import java.util.Objects;

/**
 * A request for the shape of one customized route.
 */
public final class NTCustomizedRouteShapeMainRequestParam {
    private final String routeId;

    public NTCustomizedRouteShapeMainRequestParam(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteId() {
        return routeId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTCustomizedRouteShapeMainRequestParam)) {
            return false;
        }
        NTCustomizedRouteShapeMainRequestParam other = (NTCustomizedRouteShapeMainRequestParam) o;
        return Objects.equals(routeId, other.routeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(routeId);
    }
}
