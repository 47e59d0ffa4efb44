/*
 * Logs a driver in against the Backend rule's test server and waits for the day's deliveries to
 * reach ScheduleStore. The stored rows are then read back three ways: as DeliveryValue and
 * MatterValue cursors from the store, as a status through GetCurrentTelvaNiaUseCase over
 * master.db's DAO, and as a Matter through MatterRecordRepository over the schedule database's
 * DAOs. The store is cleared before and after each test, so every test waits for its own fetch.
 */
package biz.sysazo.fleet.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import app.matter.MatterRecordRepository;
import app.matter4.Matter;
import app.matter4.MatterId;
import app.telvania.TelvaNiaRepositoryImpl;
import app.util2.DateFormatUtils;
import database.di.MasterDatabaseProvider;
import database.di.MasterFourthDaoProvider;
import database.di.ScheduleDatabaseProvider;
import database.di.ScheduleSecondDaoProvider;
import database.di.ScheduleSixthDaoProvider;
import database.di.ScheduleThirdDaoProvider;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import matter.TelvaNia;
import schedule2.GetCurrentTelvaNiaUseCase;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.MatterValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The day's schedule that the app fetches after login is kept in schedule.db (ScheduleContentProvider) and read back. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleStoreJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Without this, hasDelivery could already be true from an earlier test, and the wait would
        // not cover this login's fetch.
        ScheduleStore.getInstance().clearAll();
    }

    @After
    public void tearDown() {
        ScheduleStore.getInstance().clearAll();
    }

    /** Logs in and waits for the day's schedule that the app fetches then. */
    private static String logInAndWaitForTheDay() throws Exception {
        Driver.logIn();
        // The day key is yyyyMMdd taken from DateFormatUtils.getNowWithOffset. Driver.waitFor
        // polls until the store holds a delivery for that day.
        String today = DateFormatUtils.formatDateOrBlank(DateFormatUtils.getNowWithOffset(), "yyyyMMdd");
        Driver.waitFor(() -> ScheduleStore.getInstance().hasDelivery(today));
        return today;
    }

    @Test
    public void theDayFetchedAfterLoginIsReadBackAsDeliveries() throws Exception {
        String today = logInAndWaitForTheDay();
        ScheduleStore store = ScheduleStore.getInstance();
        List<DeliveryValue> deliveries = new ArrayList<>();
        // try-with-resources closes the cursor once every delivery has been copied out.
        try (DeliveryValue.DeliveryCursor cursor = store.loadDeliveries(today)) {
            cursor.forEach(deliveries::add);
        }
        // Both deliveries come back in stored order, and the first matter of each is checked by
        // name and visit.
        assertEquals(2, deliveries.size());
        assertEquals("Vegetables", deliveries.get(0).getMatterList().get(0).getMatterName());
        assertEquals("Flour", deliveries.get(1).getMatterList().get(0).getMatterName());
        assertEquals("Blue Bakery", deliveries.get(1).getMatterList().get(0).getVisitValue().getVisitNameText());
        assertTrue(store.loadMatterById("9002").moveToFirst());

        // a status change is written over the stored matter
        MatterValue matter = deliveries.get(0).getMatterList().get(0);
        // Status 9 is set on the value and written back. Rereading matter 9001 shows that the
        // stored row changed, not just the object.
        matter.setTelvaNiaId(9);
        store.updateMatter(matter);
        try (MatterValue.MatterCursor stored = store.loadMatterById("9001")) {
            assertTrue(stored.moveToFirst());
            assertEquals("9", stored.peek().getTelvaNiaIdString());
        }
    }

    @Test
    public void aStoredMattersStatusComesFromTheMasterDatabase() throws Exception {
        logInAndWaitForTheDay();
        // wired as the app component wires it: master.db's status DAO under the status repository
        GetCurrentTelvaNiaUseCase useCase = new GetCurrentTelvaNiaUseCase(new TelvaNiaRepositoryImpl(new app.matter.TelvaNiaRepository(
                MasterFourthDaoProvider.get(MasterDatabaseProvider.get(RuntimeEnvironment.getApplication())), Dispatchers.getIO())));
        // runBlocking drives the suspend execute from Java. The lambda receives the continuation
        // and returns the untyped result, which is cast to TelvaNia.
        TelvaNia status = (TelvaNia) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.execute(new MatterId(9001L), continuation));
        assertEquals("Not started", status.getName());
    }

    @Test
    public void aStoredMatterIsReadBackThroughTheScheduleDatabasesDaos() throws Exception {
        logInAndWaitForTheDay();
        ScheduleRoomDatabase db = ScheduleDatabaseProvider.get(RuntimeEnvironment.getApplication());
        // the matter source under the schedule repository's markTripDone, whose callers take a Matter
        MatterRecordRepository matters = new MatterRecordRepository(ScheduleThirdDaoProvider.get(db),
                ScheduleSixthDaoProvider.get(db), ScheduleSecondDaoProvider.get(db), Dispatchers.getIO());
        // The suspend loadHistoryById is run to completion the same way, and its result is cast to
        // Matter.
        Matter matter = (Matter) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> matters.loadHistoryById(9002L, continuation));
        assertEquals("Flour", matter.getName());
        // Matter 9002 reads back as Flour with value 502.
        assertEquals(502L, matter.getValue());
    }
}
