package com.sysazo.components.map3.options.access.loader.common.value.palette;

import java.util.Collections;
import java.util.Map;

/**
 * The palette meta data of every region, under the serial the server gave it.
 */
public final class NTPaletteMetaInfoGroup {

    private final String serial;
    private final Map<String, NTPaletteMetaInfo> metaInfoMap;

    public NTPaletteMetaInfoGroup(String serial, Map<String, NTPaletteMetaInfo> metaInfoMap) {
        this.serial = serial;
        this.metaInfoMap = Collections.unmodifiableMap(metaInfoMap);
    }

    public String getSerial() {
        return serial;
    }

    /** The meta data of the region, or null when the region has none. */
    public NTPaletteMetaInfo getMetaInfo(String region) {
        return metaInfoMap.get(region);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPaletteMetaInfoGroup)) {
            return false;
        }
        NTPaletteMetaInfoGroup other = (NTPaletteMetaInfoGroup) o;
        return (serial == null ? other.serial == null : serial.equals(other.serial))
                && metaInfoMap.equals(other.metaInfoMap);
    }

    @Override
    public int hashCode() {
        return 31 * (serial != null ? serial.hashCode() : 0) + metaInfoMap.hashCode();
    }
}
