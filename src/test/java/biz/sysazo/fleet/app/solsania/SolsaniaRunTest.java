package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.solsania.state.OperationState;
import app.util2.WorkerMatterUtils;

/** A run of the market-type-1 home (its own class: the driver's status outlives a test), opened as login opens it for market1 of C002. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaRunTest {
    @Rule
    public final Backend backend = new Backend();

    /** Logs in through the login form as market1 of C002: the screen login opens. */
    private ActivityController<SolsaniaActivity> openSolsania() throws Exception {
        Intent next = Driver.logIn("C002", "market1", "pass3");
        assertEquals(SolsaniaActivity.class.getName(), next.getComponent().getClassName());
        // The location store's default row is written off the main thread when its database is first opened.
        Driver.waitFor(() -> LocationStore.getInstance().getLatest() != null);
        return Robolectric.buildActivity(SolsaniaActivity.class, next).setup();
    }

    /** Off duty at the start: the next-operation button syncs and puts the driver on the road, between runs. */
    private SolsaniaActivity startTheDay() throws Exception {
        ActivityController<SolsaniaActivity> controller = openSolsania();
        controller.get().findViewById(R.id.solsania_next_operation_button).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.PAUSE);
        controller.pause().resume(); // the screen shows the state it finds on return
        TextView operation = controller.get().findViewById(R.id.solsania_operation_text);
        assertEquals(OperationState.PAUSE.getLabel(), operation.getText().toString());
        return controller.get();
    }

    /** Starts a run of the first route template (Morning round) from between runs. */
    private SolsaniaActivity startARun() throws Exception {
        SolsaniaActivity solsania = startTheDay();
        solsania.findViewById(R.id.solsania_course_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Morning round
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        Driver.waitFor(() -> WorkerMatterUtils.getWorkStatus() == OperationState.START);
        return solsania;
    }

    /** One test: the driver's status and the stored schedule of a run outlive a test in this process. */
    @Test
    public void aRunOfAChosenRouteStartsAndTodaysListShowsIt() throws Exception {
        SolsaniaActivity solsania = startARun();
        // startOperation looks the driver's working status up by what getFirstWorkerName gives: an id of the store
        assertTrue(AppDataStore.getInstance().getWorkerStatusList().stream()
                .anyMatch(status -> status.getId().equals(WorkerMatterUtils.getFirstWorkerName())));
        Map<String, String> sent = backend.server().received("delivery/Regist").get(0);
        assertEquals("1", sent.get("templateId"));
        assertEquals("1", sent.get("deliveryOrder"));
        solsania.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_solsania_schedule));
        Driver.waitFor(() -> find(solsania.getWindow().getDecorView(), "Morning round") != null);
    }


    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
