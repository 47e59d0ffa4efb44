/*
 * Checks the status rules for matters and deliveries. TelvaNiaMaster is built from a list of
 * TelvaNia entries and answers which ids are start-move, start-work or end-work, and looks
 * statuses up by id. TelvaNiaType and DeliveryStatus turn string codes into enum values, and
 * DeliveryStatus marks which state is terminal.
 */
package matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import delivery2.DeliveryStatus;

/** The status rules a matter's status change and a delivery's start/finish rest on. */
public class TelvaNiaRulesTest {

    /**
     * Builds a status whose id is also used for its name ("s" plus the id) and its third field,
     * with its type read from the code.
     */
    private static TelvaNia status(int id, String typeCode) {
        return new TelvaNia(id, "s" + id, id, TelvaNia.TelvaNiaType.Companion.fromCode(typeCode), "#000000", null);
    }

    @Test
    public void masterFindsStartMoveStartWorkAndEveryEndWork() {
        // Code 4 is start-move and code 2 is start-work. Code 3 is given to both 7 and 8, and 9
        // has code 9.
        TelvaNiaMaster master = new TelvaNiaMaster(Arrays.asList(
                status(5, "4"), status(2, "2"), status(7, "3"), status(8, "3"), status(9, "9")));

        assertTrue(master.hasStatuses());
        assertTrue(master.isStartMoveId(5));
        assertTrue(master.isStartWorkId(2));
        assertFalse(master.isStartWorkId(5));
        assertTrue(master.isEndWorkId(7));
        // Two statuses of the end-work type both count, so end-work is matched by type, not by a
        // single id.
        assertTrue(master.isEndWorkId(8));
        assertFalse(master.isEndWorkId(9));
        assertEquals(9, master.findById(9).getId());
        // No status has id 3, so the lookup gives null rather than an element at a position.
        assertNull(master.findById(3));
    }

    @Test
    public void emptyMasterHasNoStatusesAndMatchesNothing() {
        // With no statuses, every id query is false, including id 0.
        TelvaNiaMaster master = new TelvaNiaMaster(Collections.<TelvaNia>emptyList());

        assertFalse(master.hasStatuses());
        assertFalse(master.isStartMoveId(0));
        assertFalse(master.isStartWorkId(0));
    }

    @Test
    public void unknownTypeCodeFallsBackToUnknown() {
        assertEquals(TelvaNia.TelvaNiaType.START_MOVE, TelvaNia.TelvaNiaType.Companion.fromCode("4"));
        // Any code that is not known maps to UNKNOWN instead of failing.
        assertEquals(TelvaNia.TelvaNiaType.UNKNOWN, TelvaNia.TelvaNiaType.Companion.fromCode("x"));
    }

    @Test
    public void deliveryStatusValuesAndTerminalState() {
        // Values 0, 1 and 2 map to INIT, STARTED and FINISHED.
        assertEquals(DeliveryStatus.STARTED, DeliveryStatus.companion.fromValue("1"));
        assertEquals(DeliveryStatus.FINISHED, DeliveryStatus.companion.fromValue("2"));
        assertEquals(DeliveryStatus.INIT, DeliveryStatus.companion.fromValue("0"));
        // Only FINISHED is checked as terminal here; STARTED is not.
        assertTrue(DeliveryStatus.FINISHED.isTerminal());
        assertFalse(DeliveryStatus.STARTED.isTerminal());
    }
}
