package com.sysazo.components.map3.options.access.loader.common.value.palette;

/**
 * A downloaded palette: its zipped data and whether the server said it may be outdated.
 */
public final class NTPaletteMainInfo {

    private final byte[] paletteData;
    private final boolean isPossiblyOutdated;

    public NTPaletteMainInfo(byte[] paletteData, boolean isPossiblyOutdated) {
        this.paletteData = paletteData;
        this.isPossiblyOutdated = isPossiblyOutdated;
    }

    public byte[] getPaletteData() {
        return paletteData;
    }

    public boolean getIsPossiblyOutdated() {
        return isPossiblyOutdated;
    }
}
