/*
 * Checks the location helpers on two fixed points: great-circle distance in metres, compass
 * bearing in degrees, the shift from WGS to the Tokyo datum and back, and which locations count as
 * set.
 */
package com.sysazo.components.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NTLocationUtilTest {

    private static final NTGeoLocation TOKYO = new NTGeoLocation(35.681236, 139.767125);
    private static final NTGeoLocation OSAKA = new NTGeoLocation(34.702485, 135.495951);

    @Test
    public void distanceAndBearing() {
        // The Tokyo–Osaka distance is accepted within 2,000 m either side of 403,000 m, so
        // anything from 401 km to 405 km passes.
        assertEquals(403_000, NTLocationUtil.getDistance(TOKYO, OSAKA), 2_000);
        assertEquals(0, NTLocationUtil.getDistance(TOKYO, new NTGeoLocation(TOKYO)));
        assertEquals(0, NTLocationUtil.getGPSDirection(OSAKA, new NTGeoLocation(36.0, 135.495951)));
        // Moving only east along the same latitude expects a bearing of 90; moving only north, in
        // the line above, expects 0.
        assertEquals(90, NTLocationUtil.getGPSDirection(TOKYO, new NTGeoLocation(35.681236, 140.0)));
    }

    @Test
    public void tokyoDatumIsAboutFourHundredMetresOffAndConvertsBack() {
        NTGeoLocation tokyoDatum = NTLocationUtil.changedLocationTokyo(TOKYO);
        int shift = NTLocationUtil.getDistance(TOKYO, tokyoDatum);
        assertTrue(shift > 300 && shift < 500);
        assertTrue(NTLocationUtil.getDistance(TOKYO, NTLocationUtil.changedLocationWGS(tokyoDatum)) <= 2);
    }

    @Test
    public void unsetLocationsAreNotEnabled() {
        assertFalse(NTLocationUtil.isEnableLocation(new NTGeoLocation()));
        assertFalse(NTLocationUtil.isEnableLocation(new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE)));
        assertFalse(NTLocationUtil.isEnableLocation(null));
        assertTrue(NTLocationUtil.isEnableLocation(TOKYO));
    }
}
