package biz.sysazo.fleet.infra.database.database;

import static org.junit.Assert.assertEquals;

import app.entity.LocationEntity;
import app.storage.LocationHistoryDao;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** location_history.db is seeded with the default location and keeps the latest one in row 1. */
@RunWith(RobolectricTestRunner.class)
public class LocationRoomDatabaseTest {
    private static LocationEntity first(LocationHistoryDao dao) throws InterruptedException {
        return (LocationEntity) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> dao.getFirst(continuation));
    }

    @Test
    public void seedsTheDefaultAndKeepsTheLatestLocation() throws Exception {
        // as at the first start: no database file yet (the one of earlier tests holds their positions)
        LocationRoomDatabase.setInstance(null);
        RuntimeEnvironment.getApplication().deleteDatabase("location_history.db");
        LocationRoomDatabase database = LocationRoomDatabase.getDatabase(RuntimeEnvironment.getApplication());
        LocationHistoryDao dao = database.locationDao();
        database.getOpenHelper().getWritableDatabase();
        // The seed row is written on the database's executor after the file is created.
        LocationEntity seeded = first(dao);
        for (int i = 0; seeded == null && i < 100; i++) {
            Thread.sleep(20);
            seeded = first(dao);
        }
        assertEquals(35.67766759, seeded.getLatitude(), 1e-9);
        assertEquals(Integer.valueOf(-1), seeded.getDirection());

        LocationRoomDatabase.getExecutor().submit(() -> dao.insert(new LocationEntity(1, 34.7, 135.5, 1000L, 5.0, 90, 80))).get();
        LocationEntity latest = first(dao);
        assertEquals(34.7, latest.getLatitude(), 1e-9);
        assertEquals(Integer.valueOf(80), latest.getOrgDirection());
    }
}
