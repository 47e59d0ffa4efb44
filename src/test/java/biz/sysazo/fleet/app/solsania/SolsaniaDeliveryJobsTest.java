/*
 * Ends a started run through the end dialog, then starts a second run on another route. Server
 * requests are read back from the backend rule. The last delivery update must carry the finish
 * status, and the second registration must carry the next order and the picked route's template.
 */
package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.DeliveryValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.solsania.state.OperationState;
import app.util2.WorkerMatterUtils;

/**
 * A run of the market-type-1 home whose company turns on sequence navigation and departure guidance (market2 of C003).
 * One job a class: the driver's status and the stored runs outlive a test in this process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaDeliveryJobsTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Shared with other tests in this package through a static import; it throws
     * ClassCastException if the id is not a TextView.
     */
    static String text(SolsaniaActivity solsania, int id) {
        return ((TextView) solsania.findViewById(id)).getText().toString();
    }

    @Test
    public void endingTheRunSendsItsFinishAndTheNextRunAdvancesTheOrder() throws Exception {
        SolsaniaActivity solsania = Driver.startARun();
        // Cleared first, so the wait below matches the end dialog this click opens.
        ShadowDialog.reset();
        solsania.findViewById(R.id.solsania_end_operation_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing the run returns the work status to PAUSE, and only then is the update list
        // read.
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.PAUSE);
        List<Map<String, String>> updates = backend.server().received("delivery/Update");
        assertEquals(String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_FINISH.ordinal()),
                updates.get(updates.size() - 1).get("deliveryStatus"));

        Driver.pickRoute(solsania, 1); // Afternoon round
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.START);
        // Index 1 is the second registration, because index 0 came from starting the first run.
        Map<String, String> second = backend.server().received("delivery/Regist").get(1);
        // The first run had order 1, so the next run on route index 1 sends order 2 and template
        // 2.
        assertEquals("2", second.get("deliveryOrder"));
        assertEquals("2", second.get("templateId"));
    }
}
