/*
 * Switches the current driver through the congestion choices of a started run, then ends the run.
 * The test clicks the radio button that isn't checked and counts worker-status updates before and
 * after the click. It then checks that the run stays started, confirms the end dialog and reads
 * the last delivery update the server received.
 */
package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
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

/** A congestion picked during a started run (market2 of C003). One job a class (the run outlives a test). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaCongestionTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aCongestionPickedKeepsTheRunThatEndingThenFinishes() throws Exception {
        SolsaniaActivity solsania = Driver.startARun();
        RadioGroup congestion = solsania.findViewById(R.id.solsania_congestion_list);
        Driver.waitFor(() -> congestion.getChildCount() == 2);
        // Takes whichever of the two buttons isn't checked: if child 0 is checked this is child 1,
        // otherwise child 0.
        RadioButton other = (RadioButton) congestion.getChildAt(((RadioButton) congestion.getChildAt(0)).isChecked() ? 1 : 0);
        // Counted before the click, so the assertion below sees exactly one new status request.
        int sent = backend.server().received("status/UpdateWorkerStatus").size();
        other.performClick();
        // The pick is complete once the current worker's name matches the picked button's label.
        Driver.waitFor(() -> other.getText().toString().equals(AppDataStore.getInstance().getCurrentWorker().getName()));
        assertEquals(sent + 1, backend.server().received("status/UpdateWorkerStatus").size());
        assertEquals(OperationState.START, WorkerMatterUtils.getWorkStatus());
        assertEquals(1, AppDataStore.getInstance().getSolsaNiaValue().getCount());

        // Clears the latest dialog, so the wait below only passes for the end dialog and not for
        // one shown earlier.
        ShadowDialog.reset();
        int updated = backend.server().received("delivery/Update").size();
        solsania.findViewById(R.id.solsania_end_operation_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait compares against the count taken before the click, so only a new update request
        // ends it.
        Driver.waitFor(() -> backend.server().received("delivery/Update").size() > updated);
        List<Map<String, String>> updates = backend.server().received("delivery/Update");
        // The status travels as the ordinal of DELIVERY_FINISH, written as a string.
        assertEquals(String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_FINISH.ordinal()),
                updates.get(updates.size() - 1).get("deliveryStatus"));
        assertEquals("1", updates.get(updates.size() - 1).get("deliveryOrder"));
    }
}
