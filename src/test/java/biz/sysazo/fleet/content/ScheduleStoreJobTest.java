package biz.sysazo.fleet.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import app.util2.DateFormatUtils;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.DeliveryValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/** The day's schedule that the app fetches after login is kept in schedule.db (ScheduleContentProvider) and read back. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleStoreJobTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDayFetchedAfterLoginIsReadBackAsDeliveries() throws Exception {
        Driver.logIn();
        String today = DateFormatUtils.formatDateOrBlank(DateFormatUtils.getNowWithOffset(), "yyyyMMdd");
        ScheduleStore store = ScheduleStore.getInstance();
        for (int i = 0; i < 200 && !store.hasDelivery(today); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        List<DeliveryValue> deliveries = new ArrayList<>();
        try (DeliveryValue.DeliveryCursor cursor = store.loadDeliveries(today)) {
            cursor.forEach(deliveries::add);
        }
        assertEquals(2, deliveries.size());
        assertEquals("Vegetables", deliveries.get(0).getMatterList().get(0).getMatterName());
        assertEquals("Flour", deliveries.get(1).getMatterList().get(0).getMatterName());
        assertEquals("Blue Bakery", deliveries.get(1).getMatterList().get(0).getVisitValue().getVisitNameText());
        assertTrue(store.loadMatterById("9002").moveToFirst());
    }
}
