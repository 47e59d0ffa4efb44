/*
 * Checks the alert DAO's ordering and duplicate handling. After deleteAll, alerts with times 1000,
 * 3000 and 2000 are stored out of order, and a fourth repeats time 3000 with a different first
 * argument. getAll must then return only the two newest entries, in descending time.
 */
package biz.sysazo.fleet.infra.database.database;

import static org.junit.Assert.assertEquals;

import app.entity.SyneLioEntity;
import app.storage.CarTypeOperations;
import java.util.Arrays;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Weather-emergency alerts kept in synelio_data.db: the two newest come back, newest first. */
@RunWith(RobolectricTestRunner.class)
public class SyneLioRoomDatabaseTest {
    /**
     * Wraps runBlocking so each suspend DAO call can be written as a lambda that ignores the scope
     * and passes the continuation on.
     */
    private static Object run(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void keepsAlertsAndGivesBackTheTwoNewest() throws Exception {
        CarTypeOperations dao = SyneLioRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getEmergencyDao();
        // Empties the table first, so the expected list depends only on the rows written here.
        run((s, c) -> dao.deleteAll(c));
        // Times go in as 1000, 3000, 2000, so the result's order must come from sorting by time,
        // not from insertion order.
        for (long t : new long[] {1000L, 3000L, 2000L}) {
            run((s, c) -> dao.search(SyneLioEntity.create(2, t), c));
        }
        // A second alert at the same time is ignored.
        run((s, c) -> dao.search(SyneLioEntity.create(9, 3000L), c));
        Object all = run((s, c) -> dao.getAll(c));
        // The 1000 entry is dropped, and the 3000 row keeps 2 rather than 9, so the later
        // duplicate did not replace it.
        assertEquals(Arrays.asList(new SyneLioEntity(3000L, 2), new SyneLioEntity(2000L, 2)), all);
    }
}
