/*
 * Starts a run step by step instead of through Driver.startARun, so the ActivityController stays
 * available. Once the run has started, the end dialog is opened, the activity is recreated as on a
 * screen turn, and the dialog shown after recreation is confirmed. The last delivery update must
 * carry the finish status.
 */
package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.DeliveryValue;

import org.junit.Rule;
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

/** A started run (market2 of C003) ended from the end dialog after the screen turned. One job a class (the run outlives a test). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaEndAfterRotationTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theEndDialogKeptOverARotationEndsTheRun() throws Exception {
        // As Driver.startARun, keeping the controller to turn the screen.
        Intent next = Driver.logIn("C003", "market2", "pass4");
        // The activity is built only after the location store has a latest row.
        Driver.waitFor(() -> LocationStore.getInstance().getLatest() != null);
        ActivityController<SolsaniaActivity> controller = Robolectric.buildActivity(SolsaniaActivity.class, next).setup();
        // The first click while off duty moves the work status to PAUSE; the second click, after a
        // route is picked, moves it to START.
        controller.get().findViewById(R.id.solsania_next_operation_button).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.PAUSE);
        // Runs the activity through pause and resume before the route is picked, and again once
        // the run has started.
        controller.pause().resume();
        Driver.pickRoute(controller.get(), 0);
        controller.get().findViewById(R.id.solsania_next_operation_button).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.START);
        controller.pause().resume();

        controller.get().findViewById(R.id.solsania_end_operation_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Reset after the first dialog appeared, so the wait after recreate only passes once the
        // rebuilt activity shows the dialog again.
        ShadowDialog.reset();
        // Destroys and rebuilds the activity with its saved state, as a configuration change does.
        controller.recreate();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming ends the run and returns the status to PAUSE.
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.PAUSE);
        List<Map<String, String>> updates = backend.server().received("delivery/Update");
        assertEquals(String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_FINISH.ordinal()),
                updates.get(updates.size() - 1).get("deliveryStatus"));
    }
}
