/*
 * A mutable route position of three indexes, which set always writes together. A position is
 * therefore either fully unset or fully assigned, whether from three values or from another
 * position.
 */
package com.sysazo.components.routesearch.route;

/**
 * ルート上の位置 (サブルート・リンク・形状点の番号). 未設定は -1.
 */
public class NTRoutePosition {
    private long mSubRouteIndex = -1;
    private long mLinkIndex = -1;
    private long mCoordIndex = -1;

    public NTRoutePosition() {
    }

    public void set(long subRouteIndex, long linkIndex, long coordIndex) {
        mSubRouteIndex = subRouteIndex;
        mLinkIndex = linkIndex;
        mCoordIndex = coordIndex;
    }

    /**
     * Copies the three primitive values, so later changes to position do not reach this one.
     */
    public void set(NTRoutePosition position) {
        set(position.mSubRouteIndex, position.mLinkIndex, position.mCoordIndex);
    }

    public long getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public long getLinkIndex() {
        return mLinkIndex;
    }

    public long getCoordIndex() {
        return mCoordIndex;
    }
}
