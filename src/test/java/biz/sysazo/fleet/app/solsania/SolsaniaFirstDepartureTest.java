package biz.sysazo.fleet.app.solsania;

import static biz.sysazo.fleet.app.solsania.SolsaniaDeliveryJobsTest.text;
import static org.junit.Assert.assertEquals;

import app.core.TelvaNiaSendManager;
import app.util2.WorkerMatterUtils;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first departure of a started run (market2 of C003): it fills once guidance sends a stop's start-work status. One job a class (the run outlives a test). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaFirstDepartureTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theFirstRowShowsTheStopWhoseWorkStartedDuringGuidance() throws Exception {
        SolsaniaActivity solsania = Driver.startARun();
        Driver.waitFor(() -> WorkerMatterUtils.getDelivery(null) != null); // the run as the schedule came back
        MatterValue head = WorkerMatterUtils.getDelivery(null).getMatterList().get(0);
        // guidance passing the run's first stop sends the company's start-work status for it, as the navigation screen does
        TelvaNiaSendManager.getInstance(solsania).sendStatusUpdate(AppDataStore.getInstance().getSecondaryTelvaNia(), head, false,
                TelvaNiaSendManager.SendTrigger.navigation.name());
        Driver.waitFor(() -> "Green Grocer".equals(text(solsania, R.id.solsania_departure_list_first_text)));
        assertEquals("2", backend.server().received("status/v3/UpdateMatterStatus").get(0).get("telvaNiaId"));
    }
}
