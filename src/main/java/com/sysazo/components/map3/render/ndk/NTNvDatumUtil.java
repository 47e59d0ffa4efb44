package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

/**
 * Datum conversions for the renderers, and the datum number their native calls take.
 */
public final class NTNvDatumUtil {

    private static final int NV_DATUM_TOKYO = 0;
    private static final int NV_DATUM_WGS84 = 1;

    private NTNvDatumUtil() {
    }

    public static int getNvDatumType(NTDatum datum) {
        return datum == NTDatum.TOKYO ? NV_DATUM_TOKYO : NV_DATUM_WGS84;
    }

    /**
     * Tokyo datum to WGS84.
     */
    public static NTGeoLocation toWgs84(NTGeoLocation tokyo) {
        return NTLocationUtil.changedLocationWGS(tokyo);
    }

    /**
     * WGS84 to Tokyo datum.
     */
    public static NTGeoLocation toTokyo(NTGeoLocation wgs) {
        return NTLocationUtil.changedLocationTokyo(wgs);
    }
}
