/*
 * Exercises NTRouteSection's own rules through an anonymous subclass: the bounding region over
 * origin, destination and vias, and copying one section into another with setSectionInfo.
 */
package com.sysazo.components.routesearch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A route search's section: its start, goal and via points and its departure/arrival time condition. */
@RunWith(RobolectricTestRunner.class)
public class NTRouteSectionTest {
    /** The transport-specific sections are not in the build yet; the section rules live in the base class. */
    private static NTRouteSection section() {
        // Only the three abstract members are stubbed, so the behaviour under test is all the base
        // class's own.
        return new NTRouteSection() {
            @Override public int getPriority() { return 0; }
            @Override public TransportMode getTransportType() { return null; }
            @Override public void setPriority(int priority) { }
        };
    }

    @Test
    public void regionSpansStartGoalAndViasAndSkipsUnsetPoints() {
        NTRouteSection section = section();
        section.setOriginSpot(new NTGeoLocation(100, 1000));
        section.setDestinationSpot(new NTGeoLocation(300, 1400));
        section.addViaSpot(new NTGeoLocation(500, 1200));
        // The via at (-1, -1) is an unset point and must be left out of the region.
        section.addViaSpot(new NTGeoLocation(-1, -1));

        GeoRegion region = section.getRegion();
        // Latitudes 100, 300 and 500 give a span of 400 and a centre of 300; longitudes 1000, 1400
        // and 1200 give a span of 400 and a centre of 1200. Had the (-1, -1) point counted, both
        // spans would be larger.
        assertEquals(400, region.span.getLatitudeMillSec());
        assertEquals(400, region.span.getLongitudeMillSec());
        assertEquals(300, region.center.getLatitudeMillSec());
        assertEquals(1200, region.center.getLongitudeMillSec());
    }

    @Test
    public void copyTakesPointsAndTimeConditionButNotTheViaEntries() {
        NTRouteSection source = section();
        source.setOriginSpot(new NTGeoLocation(1, 2));
        source.addViaSpot(new NTGeoLocation(3, 4));
        Date departure = new Date(0);
        source.setSpecifyTime(NTRouteSection.SpecifyTimeType.DEPATURE, departure);

        NTRouteSection copy = section();
        copy.setSectionInfo(source);
        assertEquals(1, copy.getViaSpotList().size());
        // The copied via is a distinct entry object that holds the same coordinates as the
        // source's.
        assertNotSame(source.getViaSpotList().get(0), copy.getViaSpotList().get(0));
        assertEquals(3, copy.getViaSpotList().get(0).getFirstSpot().getLatitudeMillSec());
        assertEquals(2, copy.getOriginSpot().getFirstSpot().getLongitudeMillSec());
        assertEquals(NTRouteSection.SpecifyTimeType.DEPATURE, copy.getSpecifyTimeType());
        assertEquals(departure, copy.getSpecifyTimeDate());
    }
}
