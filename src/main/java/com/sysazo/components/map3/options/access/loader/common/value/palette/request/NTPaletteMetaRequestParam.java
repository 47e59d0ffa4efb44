package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

/**
 * A request for the palette meta data: whether only the changes since the held serial are asked
 * for, whether the worldwide map is on, and the palette key.
 */
public final class NTPaletteMetaRequestParam {

    private final boolean isDifference;
    private final boolean worldwideEnable;
    private final NTPaletteKey key;

    public NTPaletteMetaRequestParam(boolean isDifference, boolean worldwideEnable, NTPaletteKey key) {
        this.isDifference = isDifference;
        this.worldwideEnable = worldwideEnable;
        this.key = key;
    }

    public boolean isDifference() {
        return isDifference;
    }

    public boolean isWorldwideEnable() {
        return worldwideEnable;
    }

    public NTPaletteKey getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPaletteMetaRequestParam)) {
            return false;
        }
        NTPaletteMetaRequestParam other = (NTPaletteMetaRequestParam) o;
        return isDifference == other.isDifference && worldwideEnable == other.worldwideEnable && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (isDifference ? 1 : 0) + (worldwideEnable ? 1 : 0)) + key.hashCode();
    }
}
