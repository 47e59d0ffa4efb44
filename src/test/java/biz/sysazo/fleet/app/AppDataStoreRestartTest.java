package biz.sysazo.fleet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.map.settings.AppPreferences;
import app.repository2.AppRepositoryImpl;
import app.repository2.AppRepositoryImpl2;
import app.settings.LicenseRenewalCheck;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What login stores (user, master data in master.db, its synced version) and the road-regulation display count are
 * read back by a fresh AppDataStore.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataStoreRestartTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void loginSurvivesARestart() throws Exception {
        assertNotNull(Driver.logIn());
        // the road-regulation layer shown once: its daily count goes up in the app's preference store
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication(), Dispatchers.getIO());
        LicenseRenewalCheck shown = new LicenseRenewalCheck(new AppRepositoryImpl2(preferences), new AppRepositoryImpl(preferences));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> shown.fetch(continuation));

        AppDataStore.init(RuntimeEnvironment.getApplication()); // as at the next start: all from storage
        AppDataStore store = AppDataStore.getInstance();
        assertEquals("101", store.getCurrentUser().getUserId());
        assertTrue(store.isAppVersionSynced());
        assertEquals("Off", store.getCurrentWorker().getName());
        assertEquals("Moving", store.getTelvaNia("1").getName());
        assertEquals("2t truck", store.getCarType("2").getCarTypeName());
        assertEquals(1, store.getSoldaVoClickCount());
    }
}
