/*
 * Builds DeliveryMapUiState with two matter pins and a route plan, then checks the coordinates the
 * map fits and when it asks to close.
 */
package deliverymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import biz.sysazo.fleet.app.schedule.deliverymap.RoutePlan;

import geo.GeoCoordinate;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the delivery map rests on: what the map fits, and when it closes. */
public class DeliveryMapRulesTest {
    private static final GeoCoordinate A = GeoCoordinate.of(128452320, 503161560);
    private static final GeoCoordinate B = GeoCoordinate.of(128370960, 503083440);
    private static final GeoCoordinate OFFICE = GeoCoordinate.of(128400000, 503100000);
    private static final GeoCoordinate DEPOT = GeoCoordinate.of(128500000, 503200000);

    /**
     * Starts from an empty state and adds pin 9001 at A and pin 9002 at B, with the given office
     * plan, through updateMatterList.
     */
    private static DeliveryMapUiState pinned(RoutePlan offices) {
        List<MatterPinUiModel> pins = Arrays.asList(new MatterPinUiModel(9001, 1, A, null), new MatterPinUiModel(9002, 2, B, null));
        return new DeliveryMapUiState(Collections.emptyList(), RoutePlan.EmptyRoute.INSTANCE).updateMatterList(pins, offices);
    }

    @Test
    public void theMapFitsThePinsThenTheOffices() {
        // Coordinates come out pins first, then the start office, then the end office.
        assertEquals(Arrays.asList(A, B, OFFICE, DEPOT), pinned(RoutePlan.factory.createRoute(OFFICE, DEPOT)).getCoordinates());
        assertEquals(Arrays.asList(A, B, OFFICE), pinned(RoutePlan.factory.createRoute(OFFICE, OFFICE)).getCoordinates()); // one office for both ends
        // A null start is skipped; an invalid start with a null end leaves only the pins.
        assertEquals(Arrays.asList(A, B, DEPOT), pinned(RoutePlan.factory.createRoute(null, DEPOT)).getCoordinates());
        assertEquals(Arrays.asList(A, B), pinned(RoutePlan.factory.createRoute(GeoCoordinate.INVALID, null)).getCoordinates());
    }

    @Test
    public void aDeliveryWithNoMattersLeftClosesTheMap() {
        DeliveryMapUiState state = pinned(RoutePlan.EmptyRoute.INSTANCE);
        // A state that still holds pins does not ask to close.
        assertFalse(state.getShouldCloseMap());
        // Opening the detail of 9001 and then clearing the matter list gives an empty list and a
        // request to close the map.
        DeliveryMapUiState emptied = state.withMatterIdToShowDetail(9001).updateMatterList(Collections.emptyList(), RoutePlan.EmptyRoute.INSTANCE);
        assertTrue(emptied.getShouldCloseMap());
        assertTrue(emptied.getMatterList().isEmpty());
        assertEquals(9001L, emptied.getMatterIdToShowDetail().getValue()); // a detail asked for still opens
    }
}
