/*
 * Checks that a designated route is enabled only on days within its term, with both the first and
 * the last day counted.
 */
package route.designated;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

/** A company's designated route is offered only within its term, both end days included. */
public class RalsaVanTest {
    /**
     * Only the term varies; the other two constructor values are the same in every case.
     */
    private static RalsaVan routeFor(LocalDate start, LocalDate end) {
        return new RalsaVan(3, new EnabledTerm(start, end), 11);
    }

    @Test
    public void routeIsEnabledFromItsFirstToItsLastDay() {
        LocalDate today = LocalDate.now();
        // A term of one day that is today counts, so both ends are inclusive.
        assertTrue(routeFor(today, today).isEnabled());
        assertTrue(routeFor(today.minusDays(5), today.plusDays(5)).isEnabled());
        // A term that starts tomorrow, or one that ended yesterday, is not enabled.
        assertFalse(routeFor(today.plusDays(1), today.plusDays(9)).isEnabled());
        assertFalse(routeFor(today.minusDays(9), today.minusDays(1)).isEnabled());
    }
}
