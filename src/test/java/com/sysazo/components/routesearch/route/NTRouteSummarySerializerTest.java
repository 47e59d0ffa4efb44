/*
 * Parses summary JSON with NTRouteSummarySerializer.parseSummary and checks three things: the
 * transport argument picks the summary class, the route id argument is carried through, and tolls
 * come through with their ETC breakdown. A field of the wrong type must raise org.json's
 * JSONException, even though the input is a Gson object.
 */
package com.sysazo.components.routesearch.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A searched route's summary as the results screen compares it: time, distance, tolls and their ETC details. */
@RunWith(RobolectricTestRunner.class)
public class NTRouteSummarySerializerTest {
    /**
     * Turns a JSON literal into the Gson object that parseSummary takes; a text that is not an
     * object fails here rather than in the code under test.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void carSummaryCarriesTimeDistanceTollsAndEtcDetails() throws Exception {
        NTRouteSummary summary = NTRouteSummarySerializer.parseSummary(json(
                "{\"Transport\":2,\"Time\":1800,\"Distance\":24000,\"Tolls\":1320,\"Fuel\":1.5,"
                        + "\"TollsDetail\":[{\"Road\":\"首都高速\",\"Sum\":1320,\"EtcDetail\":[{\"TollType\":\"ETC\",\"Sum\":1200}]}],"
                        + "\"SameRoute\":[{\"Priority\":2,\"Index\":1}]}"),
                1, null, "route-7");

        assertTrue(summary instanceof NTCarRouteSummary);
        NTCarRouteSummary car = (NTCarRouteSummary) summary;
        // The JSON says Transport 2 but the argument is 1, so the expected 1 shows that the
        // argument wins over the field.
        assertEquals(1, car.getTransport());
        assertEquals("route-7", car.getRouteId());
        assertEquals(1800, car.getTime());
        assertEquals(24000, car.getDistance());
        assertEquals(1320, car.getCharge());
        assertEquals("首都高速", car.getChargeDetailList().get(0).getName());
        assertEquals(1200, car.getChargeDetailList().get(0).getEtcDetails().get(0).getCharge());
        assertEquals(2, car.getSameRouteSearchIdentifierList().get(0).getPriority());
    }

    @Test
    public void walkingSummaryHasNoTollsAndBadJsonIsAJsonError() throws Exception {
        assertTrue(NTRouteSummarySerializer.parseSummary(json("{\"Time\":60}"), 2, null, "") instanceof NTWalkRouteSummary);
        NTCarRouteSummary car = (NTCarRouteSummary) NTRouteSummarySerializer.parseSummary(json("{\"Time\":60}"), 1, null, null);
        // With no TollsDetail in the JSON, the detail list is null rather than an empty list.
        assertNull(car.getChargeDetailList());
        try {
            NTRouteSummarySerializer.parseSummary(json("{\"Time\":\"soon\"}"), 1, null, null);
            throw new AssertionError("parsed a text time");
        } catch (JSONException expected) {
        }
    }
}
