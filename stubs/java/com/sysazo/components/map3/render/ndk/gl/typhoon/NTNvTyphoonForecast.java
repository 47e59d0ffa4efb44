/*
 * Stand-in for the native typhoon forecast (NvRenderer), which is not available here: a handle
 * that keeps the forecast's centre and storm areas.
 */
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NvStandIn;

public class NTNvTyphoonForecast {

    private final long mInstance = NvStandIn.handle();
    private NTGeoLocation mCenterLocation;
    private int mCenterRadius;
    private NTGeoLocation mStormLocation;
    private int mStormRadius;

    public long getNative() {
        return mInstance;
    }

    public void setCenterArea(NTGeoLocation location, int radius) {
        mCenterLocation = location;
        mCenterRadius = radius;
    }

    public void setStormArea(NTGeoLocation location, int radius) {
        mStormLocation = location;
        mStormRadius = radius;
    }
}
