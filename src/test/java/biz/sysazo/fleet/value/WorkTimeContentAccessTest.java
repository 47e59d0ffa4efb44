/*
 * Saves a work-timer setting through WorkTimeContentAccess, reads each part back, then deletes
 * everything and expects no setting left. Only the provider registered in the before step stands
 * behind the access, so each test starts it anew under the authority the access queries.
 */
package biz.sysazo.fleet.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import biz.sysazo.fleet.content.WorkTimeContentAccess;
import biz.sysazo.fleet.content.WorkTimeContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The work-timer settings kept in work_time_data.db through WorkTimeContentProvider. */
@RunWith(RobolectricTestRunner.class)
public class WorkTimeContentAccessTest {
    @Before
    public void startProvider() {
        Robolectric.setupContentProvider(WorkTimeContentProvider.class, "biz.sysazo.fleet.worktime");
    }

    @Test
    public void workTimeRoundTripsAndIsDeleted() {
        WorkTimeValue value = new WorkTimeValue();
        value.setWorkerStatusTimerEnabled(true);
        // Start and end times are strings and must come back exactly as written.
        value.setStartTime("0830");
        value.setEndTime("1730");
        value.setStartWorkerStatusId("2");
        // Only Monday and Friday are set; Sunday is left at its default and must read false after
        // the round trip.
        WorkTimeValue.WorkDays days = new WorkTimeValue.WorkDays();
        days.setMonday(true);
        days.setFriday(true);
        value.setWorkDays(days);
        WorkTimeContentAccess access = WorkTimeContentAccess.getInstance();
        // insertWorkTime reports success as a boolean, which must be true before reading.
        assertTrue(access.insertWorkTime(value));

        WorkTimeValue stored = access.getWorkTime();
        assertTrue(stored.isWorkerStatusTimerEnabled());
        assertEquals("0830", stored.getStartTime());
        assertEquals("1730", stored.getEndTime());
        assertEquals("2", stored.getStartWorkerStatusId());
        assertTrue(stored.getWorkDays().isMonday());
        assertFalse(stored.getWorkDays().isSunday());

        assertTrue(access.deleteAll());
        // After deleteAll no row remains, so getWorkTime gives null instead of an empty value.
        assertNull(access.getWorkTime());
    }
}
