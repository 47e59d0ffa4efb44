package biz.sysazo.fleet.app.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import stubs.backend.BackendServer;

/** The planning screen's jobs, opened as the schedule's edit action opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PlanningJobsTest {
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

    /** Logs in, opens the schedule and taps its edit action: the planning screen of today. */
    private PlanningActivity openPlanning() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        Driver.waitFor(() -> find(schedule.getWindow().getDecorView(), "Green Grocer") != null);
        schedule.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_edit));
        Intent next = Driver.nextStarted(5000);
        assertEquals(PlanningActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PlanningActivity.class, next).setup().get();
    }

    @Test
    public void theDaysDeliveryShowsItsMatters() throws Exception {
        PlanningActivity planning = openPlanning();
        View root = planning.getWindow().getDecorView();
        Driver.waitFor(() -> root.findViewById(R.id.matter_edit_container) != null);
        root.findViewById(R.id.matter_edit_container).performClick();
        Driver.waitFor(() -> !server.received("route/SearchRoundRoute").isEmpty());
        ListView matters = planning.findViewById(android.R.id.list);
        Driver.waitFor(() -> matters.getAdapter() != null && matters.getAdapter().getCount() == 1);
        assertEquals("9001", server.received("route/SearchRoundRoute").get(0).get("matterIdList"));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
