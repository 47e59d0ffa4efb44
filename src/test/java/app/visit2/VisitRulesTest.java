/*
 * Checks how visit data is converted: customer responses into customers, schedule visits into the
 * route-search Visit, codes into DefinitiveType, and address accuracy into alert levels. A helper
 * builds one schedule visit whose fields are fixed except the address code and the parking. This
 * shows how each conversion handles an absent value.
 */
package app.visit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.util.Collections;

import org.junit.Test;

import app.visit.CustomerMapper;
import app.visit.CustomerResponse;
import app.visit3.AddressAccuracy;
import app.visit3.AlertLevels;
import app.visit3.DefinitiveType;
import app.visit3.Parking;
import app.visit3.VisitRouteSearchCondition;
import domain.toll.TollType;
import geo.GeoCoordinate;

/** The rules a matter's visit detail and its route search rest on: customer, parking, flags, accuracy. */
public class VisitRulesTest {

    /**
     * Builds a schedule visit with id 7, phone 0312345678 and a route condition of TOLL with the
     * flag true. addressCode and parking may be null.
     */
    private static app.visit3.Visit scheduleVisit(String addressCode, Parking parking) {
        return new app.visit3.Visit(7L, "V7", "Shop", "ショップ", null, "Tokyo", addressCode,
                GeoCoordinate.of(128000000, 503000000), "100-0001", "0312345678", "", "memo",
                new VisitRouteSearchCondition(TollType.TOLL, true), LocalDateTime.of(2024, 5, 1, 9, 30),
                Collections.emptyList(), DefinitiveType.DEFINITIVE, null, parking, null);
    }

    @Test
    public void customerNeedsIdAndNameAndParsesTheId() {
        // A null second field, the id, makes the mapper return null even though the name and kana
        // are set.
        assertNull(CustomerMapper.toCustomer(new CustomerResponse(15, null, "A", "エー", "c", null)));
        // The id arrives as the string "42" and comes out as the long 42. A null code stays null.
        app.visit3.Customer customer = CustomerMapper.toCustomer(new CustomerResponse(15, "42", "A", null, null, null));
        assertEquals(42L, customer.getId());
        assertNull(customer.getCode());
    }

    @Test
    public void scheduleVisitWithoutParkingOrAddressCodeGivesEmptyParkingAndCode() {
        // A null address code and a null parking both come out as empty strings and an invalid
        // coordinate, not as nulls.
        Visit visit = Visit.FACTORY.fromScheduleVisit(scheduleVisit(null, null));

        assertEquals("", visit.getVisitAddressCode());
        assertEquals("", visit.getParkingName());
        assertEquals("", visit.getParkingNameKana());
        assertFalse(visit.getParkingCoordinate().isValid());
        // The along-side flag and the toll type come from the VisitRouteSearchCondition(TOLL,
        // true) in the helper.
        assertTrue(visit.isConsidersAlongSide());
        assertEquals(TollType.TOLL, visit.getTollRoadType());
        assertEquals("0312345678", visit.getTel());
    }

    @Test
    public void scheduleVisitKeepsItsParking() {
        GeoCoordinate parkingAt = GeoCoordinate.of(128001000, 503001000);
        // A parking with a null kana still gives "" for the kana, while its name and coordinate
        // are kept as given.
        Visit visit = Visit.FACTORY.fromScheduleVisit(scheduleVisit("13101", new Parking("P1", null, parkingAt, "")));

        assertEquals("13101", visit.getVisitAddressCode());
        assertEquals("P1", visit.getParkingName());
        assertEquals("", visit.getParkingNameKana());
        assertEquals(parkingAt, visit.getParkingCoordinate());
    }

    @Test
    public void definitiveFlagAndAccuracyWarning() {
        // Code "2" gives a dummy via point and "1" gives DEFINITIVE. A null code falls back to
        // PROVISIONAL.
        assertTrue(DefinitiveType.Companion.fromCode("2").isDummyVia());
        assertEquals(DefinitiveType.DEFINITIVE, DefinitiveType.Companion.fromCode("1"));
        assertEquals(DefinitiveType.PROVISIONAL, DefinitiveType.Companion.fromCode(null));

        // No accuracy and accuracy B raise no warning; C does.
        assertFalse(AlertLevels.alertLevelOf(null).isWarning());
        assertFalse(AlertLevels.alertLevelOf(AddressAccuracy.B).isWarning());
        assertTrue(AlertLevels.alertLevelOf(AddressAccuracy.C).isWarning());
    }
}
