package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.DeliveryValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.solsania.state.OperationState;
import app.util2.WorkerMatterUtils;

import stubs.backend.BackendServer;

/**
 * A run of the market-type-1 home whose company turns on sequence navigation and departure guidance (market2 of C003).
 * One job a class: the driver's status and the stored runs outlive a test in this process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaDeliveryJobsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppDataStore.getInstance().reset();
        server = Driver.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
        AppDataStore.getInstance().reset();
    }

    /** Logs in as market2, goes on duty and starts a run of the first route template (Morning round: Green Grocer, Blue Bakery). */
    static SolsaniaActivity startARun() throws Exception {
        Intent next = Driver.logIn("C003", "market2", "pass4");
        Driver.waitFor(() -> LocationStore.getInstance().getLatest() != null);
        ActivityController<SolsaniaActivity> controller = Robolectric.buildActivity(SolsaniaActivity.class, next).setup();
        SolsaniaActivity solsania = controller.get();
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.PAUSE);
        controller.pause().resume();
        pickRoute(solsania, 0);
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.START);
        controller.pause().resume();
        return solsania;
    }

    private static void pickRoute(SolsaniaActivity solsania, int index) throws Exception {
        ShadowDialog.reset();
        solsania.findViewById(R.id.solsania_course_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    static String text(SolsaniaActivity solsania, int id) {
        return ((TextView) solsania.findViewById(id)).getText().toString();
    }

    @Test
    public void endingTheRunSendsItsFinishAndTheNextRunAdvancesTheOrder() throws Exception {
        SolsaniaActivity solsania = startARun();
        ShadowDialog.reset();
        solsania.findViewById(R.id.solsania_end_operation_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.PAUSE);
        List<Map<String, String>> updates = server.received("delivery/Update");
        assertEquals(String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_FINISH.ordinal()),
                updates.get(updates.size() - 1).get("deliveryStatus"));

        pickRoute(solsania, 1); // Afternoon round
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.START);
        Map<String, String> second = server.received("delivery/Regist").get(1);
        assertEquals("2", second.get("deliveryOrder"));
        assertEquals("2", second.get("templateId"));
    }
}
