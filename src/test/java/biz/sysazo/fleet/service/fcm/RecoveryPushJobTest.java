package biz.sysazo.fleet.service.fcm;

import static org.junit.Assert.assertEquals;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;

import app.util2.WorkerMatterUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A recovery push for a matter of a running Solsania run that still has the first status: its status is sent again. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryPushJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aRecoveryPushResendsTheMattersStatus() throws Exception {
        Driver.startARun();
        Driver.waitFor(() -> WorkerMatterUtils.getDelivery(null) != null);
        MatterValue head = WorkerMatterUtils.getDelivery(null).getMatterList().get(0);
        Map<String, String> data = new HashMap<>();
        data.put("type", "recovery_matter");
        data.put("matter_id", String.valueOf(head.getMatterId()));
        Robolectric.buildService(FCMMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("fleet@fcm.googleapis.com").setData(data).build());

        Driver.waitFor(() -> !backend.server().received("status/v3/UpdateMatterStatus").isEmpty());
        Map<String, String> sent = backend.server().received("status/v3/UpdateMatterStatus").get(0);
        assertEquals(String.valueOf(head.getMatterId()), sent.get("matterIdList"));
        assertEquals(AppDataStore.getInstance().getPrimaryTelvaNia().getId(), sent.get("telvaNiaId"));
        assertEquals("recovery", sent.get("updateType"));
    }
}
