package biz.sysazo.fleet.service.fcm;

import static org.junit.Assert.assertEquals;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;

import app.util2.WorkerMatterUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recovery push (handed to the messaging library's receiver) for a matter of a running Solsania run that still has the first status: its status is sent again; for a matter the phone doesn't hold, nothing is. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryPushJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aRecoveryPushResendsTheMattersStatusAndOneForAMatterNotHeldNothing() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>(); // an uncaught exception on the push thread ends the app on a phone
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        Driver.startARun();
        Driver.waitFor(() -> WorkerMatterUtils.getDelivery(null) != null);
        MatterValue head = WorkerMatterUtils.getDelivery(null).getMatterList().get(0);
        Driver.push(Map.of("type", "recovery_matter", "matter_id", "987654")); // not on this phone
        Driver.push(Map.of("type", "recovery_matter", "matter_id", String.valueOf(head.getMatterId())));

        Driver.waitFor(() -> !backend.server().received("status/v3/UpdateMatterStatus").isEmpty());
        assertEquals(List.of(), crashes);
        assertEquals(1, backend.server().received("status/v3/UpdateMatterStatus").size());
        Map<String, String> sent = backend.server().received("status/v3/UpdateMatterStatus").get(0);
        assertEquals(String.valueOf(head.getMatterId()), sent.get("matterIdList"));
        assertEquals(AppDataStore.getInstance().getPrimaryTelvaNia().getId(), sent.get("telvaNiaId"));
        assertEquals("recovery", sent.get("updateType"));
    }
}
