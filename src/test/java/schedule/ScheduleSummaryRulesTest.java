/*
 * Checks how schedule summary deliveries count the matters whose status the TelvaNiaMaster
 * accepts: an ordinary delivery counts over its list, and a RalsaVan delivery counts only its goal
 * matter. The header factory is expected to tell the two kinds apart. Every matter comes from one
 * helper, so only the id and status vary between matters.
 */
package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.matter.menu.DeliveryHeaderUiModel;
import delivery2.DeliveryStatus;
import geo.GeoCoordinate;
import matter.TelvaNia;
import matter.TelvaNiaMaster;

/** How a day's deliveries count finished matters. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSummaryRulesTest {
    /**
     * The two entries have ids 2 and 3, and the assertions below show that status 3 is counted and
     * status 2 is not.
     */
    private static final TelvaNiaMaster MASTER = new TelvaNiaMaster(Arrays.asList(
            new TelvaNia(2, "work", 2, TelvaNia.TelvaNiaType.Companion.fromCode("2"), "#00ff00", null),
            new TelvaNia(3, "done", 3, TelvaNia.TelvaNiaType.Companion.fromCode("3"), "#0000ff", null)));

    /**
     * Every matter the helper builds shares this one merged matter, so getMergeMatterCount is 1
     * for each.
     */
    private static final ScheduleSummaryMergeMatter MERGED =
            new ScheduleSummaryMergeMatter(11L, "m11", "", "addr", "", true, false, true, 21L);

    /**
     * The visit and merged matter are fixed here, so id and status are the only inputs a test
     * controls.
     */
    private static ScheduleSummaryMatter matter(long id, int status) {
        ScheduleSummaryVisit visit = new ScheduleSummaryVisit(id, "v", "a", "p", null, null,
                new GeoCoordinate(1000, 2000, null), null, null);
        return new ScheduleSummaryMatter(id, null, null, null, visit, Collections.singletonList(MERGED), status, null);
    }

    @Test
    public void defaultDeliveryCountsOnlyWorkEndedMatters() {
        // Statuses 3 and 2 give one counted matter out of two, so not all are counted. The
        // FINISHED delivery below holds a single status-3 matter, so all of its matters are
        // counted.
        ScheduleSummaryDefaultDelivery delivery = new ScheduleSummaryDefaultDelivery(1, DeliveryStatus.STARTED, null,
                Arrays.asList(matter(1, 3), matter(2, 2)), null);

        assertEquals(1, delivery.countMattersWithStatus(MASTER));
        assertEquals(2, delivery.getTotalMatterCount());
        assertFalse(delivery.allMattersHaveStatus(MASTER));
        assertTrue(new ScheduleSummaryDefaultDelivery(1, DeliveryStatus.FINISHED, null,
                Collections.singletonList(matter(1, 3)), null).allMattersHaveStatus(MASTER));
        // An ordinary delivery yields getNotRalsaVan true, and the next test expects false for the
        // RalsaVan kind.
        assertTrue(DeliveryHeaderUiModel.FACTORY.create(LocalDate.of(2026, 1, 5), delivery, MASTER, true, false).getNotRalsaVan());
    }

    @Test
    public void designatedRouteDeliveryCountsItsGoalAlone() {
        // This delivery has a start matter plus a goal with status 3. The total is 1, not 2,
        // because only the goal is counted.
        ScheduleSummaryRalsaVanDelivery delivery = new ScheduleSummaryRalsaVanDelivery(2, DeliveryStatus.STARTED,
                new ScheduleSummaryRalsaVanStartMatter(5L, "start"), matter(6, 3));

        assertTrue(delivery.isGoalCompleted(MASTER));
        assertEquals(1, delivery.countMattersWithStatus(MASTER));
        assertEquals(1, delivery.getTotalMatterCount());
        assertFalse(DeliveryHeaderUiModel.FACTORY.create(LocalDate.of(2026, 1, 5), delivery, MASTER, true, false).getNotRalsaVan());
    }

    @Test
    public void matterFlagsComeFromMergedMattersAndVisit() {
        ScheduleSummaryMatter m = matter(1, 2);
        assertEquals(1, m.getMergeMatterCount());
        assertTrue(m.hasSpecialInstruction());
        assertFalse(m.hasParking());
    }
}
