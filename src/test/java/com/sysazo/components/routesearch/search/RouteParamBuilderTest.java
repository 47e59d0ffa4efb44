/*
 * Feeds one section to RouteParamBuilder.addSectionParams, plus a RouteSearchParam in the reroute
 * case, and compares the exact ordered list of "key:value" entries it appends. Both the entries
 * and their order are fixed by these tests.
 */
package com.sysazo.components.routesearch.search;

import static org.junit.Assert.assertEquals;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route search request's section part: start, goal, vias, the departure time and the current position on reroute. */
@RunWith(RobolectricTestRunner.class)
public class RouteParamBuilderTest {
    private static NTRouteSection section() {
        return new NTRouteSection() {
            @Override public int getPriority() { return 0; }
            @Override public TransportMode getTransportType() { return TransportMode.CAR; }
            @Override public void setPriority(int priority) { }
        };
    }

    @Test
    public void startGoalViaAndDepartureTimeBecomeSectionEntries() {
        NTRouteSection section = section();
        // The second constructor argument is a heading, sent as opos1_dir:90; the express road
        // category is sent as opos1_rcategory:-2.
        NTRouteSpotLocation start = new NTRouteSpotLocation(new NTGeoLocation(128000000, 502000000), 90);
        start.setRoadCategory(NTCarRoadCategory.EXPRESS);
        section.setOriginSpot(start);
        RouteSpotRequest goal = new RouteSpotRequest(new NTRouteSpotLocation(new NTGeoLocation(129000000, 503000000)));
        // The goal's start name and code are sent joined by a hyphen as dest_spotid, ahead of the
        // goal's coordinates.
        goal.setStartName("東京駅");
        goal.setStartCode("00001");
        section.setDestinationSpot(goal);
        section.addViaSpot(new NTGeoLocation(128500000, 502500000));
        Date departure = new Date(1765760400000L);
        // A departure time becomes basis:0 plus assigntime. The expected text is formatted here
        // with the JVM's default time zone, so the assertion holds only if the builder formats it
        // the same way.
        section.setSpecifyTime(NTRouteSection.SpecifyTimeType.DEPATURE, departure);

        List<String> params = new ArrayList<>();
        RouteParamBuilder.addSectionParams(params, section, null, false);

        assertEquals(Arrays.asList(
                "opos1_coord:502000000,128000000", "opos1_dir:90", "opos1_rcategory:-2",
                "dest_spotid:東京駅-00001", "dpos1_coord:503000000,129000000",
                "via1_method:2", "vpos1_coord:502500000,128500000",
                "basis:0", "assigntime:" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(departure)),
                params);
    }

    @Test
    public void rerouteSendsTheCurrentPositionAndDropsTheTimeWhenTheRouteIsForced() {
        NTRouteSection section = section();
        section.setOriginSpot(new NTGeoLocation(1, 2));
        section.setDestinationSpot(new NTGeoLocation(3, 4));
        // Arguments 2 and 5 come out as subrouteidx:2 and linkidx:5, and the current position (10,
        // 20) comes out as curpos_coord:20,10.
        RouteSearchParam reroute = new RouteSearchParam(section, 2, 5, "s", new NTGeoLocation(10, 20));
        reroute.setDepartureTime(new Date(0));

        List<String> params = new ArrayList<>();
        // With the forced flag true, the departure time set above is not sent, and rtres:3 ends
        // the list.
        RouteParamBuilder.addSectionParams(params, section, reroute, true);

        assertEquals(Arrays.asList("opos1_coord:2,1", "dpos1_coord:4,3",
                "subrouteidx:2", "linkidx:5", "curpos_coord:20,10", "rtres:3"), params);
    }
}
