package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo;

import java.util.Map;

/**
 * The crowd information of one mesh: the grid bytes of each of its data keys, and the time stamp of the data.
 */
public final class NTCrowdInfoMainInfo {
    private final Map<String, byte[]> crowdInfoData;
    private final String timeStamp;

    public NTCrowdInfoMainInfo(Map<String, byte[]> crowdInfoData, String timeStamp) {
        this.crowdInfoData = crowdInfoData;
        this.timeStamp = timeStamp;
    }

    public Map<String, byte[]> getCrowdInfoData() {
        return crowdInfoData;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
