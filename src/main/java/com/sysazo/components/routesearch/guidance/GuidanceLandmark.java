/*
 * Pairs one landmark's information with a priority. The priority can be replaced through
 * setPriority, but the landmark info is fixed at construction. getKey reads the key from that
 * info, so a null landmark info makes getKey throw NullPointerException.
 */
package com.sysazo.components.routesearch.guidance;

/**
 * 案内に使う目印と, その優先度
 */
public class GuidanceLandmark {

    /** 目印の優先度 */
    public enum Priority {
        NTGuidePriorityHigh,
        NTGuidePriorityMiddle,
        NTGuidePriorityLow
    }

    private Priority mPriority;
    private final NTGpInfo.NTLandmarkInfo mLandmarkInfo;

    public GuidanceLandmark(Priority priority, NTGpInfo.NTLandmarkInfo landmarkInfo) {
        mPriority = priority;
        mLandmarkInfo = landmarkInfo;
    }

    public String getKey() {
        return mLandmarkInfo.getKey();
    }

    public NTGpInfo.NTLandmarkInfo getLandmarkInfo() {
        return mLandmarkInfo;
    }

    public void setPriority(Priority priority) {
        mPriority = priority;
    }
}
