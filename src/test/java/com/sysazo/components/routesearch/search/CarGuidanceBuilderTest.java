/*
 * Builds a car search request through CarGuidanceBuilder with every option off and reads back its
 * rsp1 query parameter; a walking section must give no request at all.
 */
package com.sysazo.components.routesearch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

import http.HttpRequestInfo;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The car route search request with no condition chosen (the chosen ones go with RouteConditionsJobTest), and a section it does not build. */
@RunWith(RobolectricTestRunner.class)
public class CarGuidanceBuilderTest {
    /**
     * The stub request info supplies only a URL and empty headers; buildQueryText may return null,
     * which this helper passes on as null instead of parsing it.
     */
    private static Uri build(NTRouteSection section, RouteSearchTask.SearchMode mode) {
        CarGuidanceBuilder builder = new CarGuidanceBuilder(new HttpRequestInfo() {
            @Override public String getUrl() { return "http://localhost/route/search"; }
            @Override public Map getHeaders() { return Collections.emptyMap(); }
        });
        String text = builder.buildQueryText(section, null, mode, 0, false, false, false, NTGuideLanguage.JA_JP, NTDatum.TOKYO);
        return text == null ? null : Uri.parse(text);
    }

    private static NTCarSection section() {
        NTCarSection section = new NTCarSection();
        section.setOriginSpot(new NTGeoLocation(1, 2));
        section.setDestinationSpot(new NTGeoLocation(3, 4));
        return section;
    }

    @Test
    public void defaultsSendOnlyRecommendedPriorityAndOtherSectionsAreRefused() {
        Uri uri = build(section(), RouteSearchTask.SearchMode.NORMAL);
        // Coordinates go out longitude first: origin (1, 2) becomes "2,1" and destination (3, 4)
        // becomes "4,3", with the entries joined by dots.
        assertEquals("trans:1.priority:0.fuel:0.opos1_coord:2,1.dpos1_coord:4,3", uri.getQueryParameter("rsp1"));
        assertNull(build(new NTWalkSection(), RouteSearchTask.SearchMode.NORMAL));
    }
}
