package com.sysazo.components.routesearch.guidance;

/**
 * 案内地点の情報. 案内エンジンが作って返す.
 */
public class NTGpInfo {
    private NTLandmarkInfo[] mLandmarkInfo = new NTLandmarkInfo[0];

    public NTLandmarkInfo[] getLandmarkInfo() {
        return mLandmarkInfo;
    }

    /** 目印の情報 */
    public static class NTLandmarkInfo {
        private String mKey;

        public String getKey() {
            return mKey;
        }
    }

    /** SA・PAの情報 */
    public static class NTSAPAInfo {
    }

    /** 渋滞などの交通情報 */
    public static class NTTrafficInfo {
    }

    /** 最高速度の情報 */
    public static class MaxSpeedInfo {
    }
}
