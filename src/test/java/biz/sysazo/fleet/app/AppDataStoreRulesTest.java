/*
 * Feeds master data built from JSON into the AppDataStore singleton. It checks which status
 * becomes the default and which ones mark work and moving. It also checks that an update flag of
 * "0" keeps the stored list, and that reset clears the user, the statuses and the synced version.
 * Each check made after AppDataStore.init reads state reloaded from storage, not the instance that
 * was written.
 */
package biz.sysazo.fleet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MasterDataValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the master data AppDataStore keeps: which status is which, the update flags, logout. */
@RunWith(RobolectricTestRunner.class)
public class AppDataStoreRulesTest {
    /**
     * The fields of the user's master data. The trailing ", " lets master() append more fields
     * before the closing brace.
     */
    private static final String USER = "\"companyId\": \"1\", \"userId\": \"101\", \"userName\": \"Driver One\", \"workerStatusId\": \"1\", \"naviSetting\": {\"sequenceNavi\": \"0\"}, "
            + "\"editableVisitMaster\": {\"addVisitFlg\": \"1\", \"editVisitPositionFlg\": \"1\"}, \"routeSearchPreferenceSettings\": {}, \"matterCardMenuList\": \"\", "
            + "\"workerStatusList\": [{\"workerStatusId\": \"1\", \"workerStatusName\": \"Off\"}], ";
    /**
     * Three statuses listed in the order 3, 2, 1, so the default is picked by id, not by position.
     * Only ids 2 and 1 carry a matterType.
     */
    private static final String STATUSES = "\"telvaNiaList\": [{\"telvaNiaId\": \"3\", \"telvaNiaName\": \"Done\"}, "
            + "{\"telvaNiaId\": \"2\", \"telvaNiaName\": \"Moving\", \"matterType\": \"4\"}, "
            + "{\"telvaNiaId\": \"1\", \"telvaNiaName\": \"Working\", \"matterType\": \"2\"}]";
    @Rule
    public final Backend backend = new Backend();

    /**
     * Wraps the user fields and the given fields in one JSON object and parses it with Gson.
     */
    private static MasterDataValue master(String json) {
        return new Gson().fromJson("{" + USER + json + "}", MasterDataValue.class);
    }

    @Test
    public void theLowestIdIsTheDefaultAndTheTypesMarkWorkAndMove() {
        AppDataStore store = AppDataStore.getInstance();
        // With the flag "1" the list is taken, and updateFromMasterData reports true.
        assertTrue(store.updateFromMasterData(master("\"telvaNiaListUpdateFlg\": \"1\", " + STATUSES)));
        // Of the ids 3, 2 and 1, the lowest, "1", is the default.
        assertEquals("1", store.getDefaultTelvaNia().getId());
        assertEquals("1", store.getSecondaryTelvaNia().getId()); // start of work
        // Id 2 carries matterType "4" and id 1 carries matterType "2". That is what splits them
        // into moving and work.
        assertEquals("2", store.getPrimaryTelvaNia().getId()); // start of moving
    }

    @Test
    public void withoutTheUpdateFlagTheStoredStatusesStay() {
        AppDataStore.getInstance().updateFromMasterData(master("\"telvaNiaListUpdateFlg\": \"1\", " + STATUSES));
        // Flag "0" with an empty list must not wipe the three statuses stored by the first update;
        // the reload proves they were kept in storage.
        AppDataStore.getInstance().updateFromMasterData(master("\"telvaNiaListUpdateFlg\": \"0\", \"telvaNiaList\": []"));
        AppDataStore.init(RuntimeEnvironment.getApplication());
        assertEquals(3, AppDataStore.getInstance().getTelvaNiaList().size());
    }

    @Test
    public void logoutForgetsTheUserAndTheMasterData() {
        AppDataStore.getInstance().updateFromMasterData(master("\"telvaNiaListUpdateFlg\": \"1\", " + STATUSES));
        // Logout's reset must reach storage, because the store is re-read by init before the
        // checks.
        AppDataStore.getInstance().reset();
        AppDataStore.init(RuntimeEnvironment.getApplication());
        assertNull(AppDataStore.getInstance().getCurrentUser());
        assertEquals(0, AppDataStore.getInstance().getTelvaNiaList().size());
        assertEquals(false, AppDataStore.getInstance().isAppVersionSynced());
    }
}
