/*
 * Identifies one palette request by its key and region. Equality and hashing both use exactly
 * these two fields, so the param can serve as a hash key, and params built from equal keys and
 * regions count as one request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

/**
 * A request for the palette of one key in one region. Equal params are one request.
 */
public final class NTPaletteMainRequestParam {

    private final NTPaletteKey key;
    private final NTMapRegion region;

    public NTPaletteMainRequestParam(NTPaletteKey key, NTMapRegion region) {
        this.key = key;
        this.region = region;
    }

    public NTPaletteKey getKey() {
        return key;
    }

    public NTMapRegion getRegion() {
        return region;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPaletteMainRequestParam)) {
            return false;
        }
        NTPaletteMainRequestParam other = (NTPaletteMainRequestParam) o;
        // Compares by value through each field's own equals, so key and region must be non-null
        // here and in hashCode.
        return key.equals(other.key) && region.equals(other.region);
    }

    @Override
    public int hashCode() {
        // With a key hash of 2 and a region hash of 5, the result is 31 * 2 + 5 = 67. It stays
        // consistent with equals because both use only key and region.
        return 31 * key.hashCode() + region.hashCode();
    }
}
