/*
 * An immutable holder of one intersection id, fixed by the constructor.
 */
package com.sysazo.components.routesearch.route;

/**
 * 地点に指定する交差点情報
 */
public class NTIntersectionPointData {
    private final int mIntersectionId;

    public NTIntersectionPointData(int intersectionId) {
        mIntersectionId = intersectionId;
    }

    public int getIntersectionId() {
        return mIntersectionId;
    }
}
