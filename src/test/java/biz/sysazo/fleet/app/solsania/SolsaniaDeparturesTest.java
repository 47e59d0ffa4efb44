package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import android.view.Window;

import java.util.Map;

import biz.sysazo.fleet.R;

import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.app.schedule.ScheduleJobsTest;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static biz.sysazo.fleet.app.solsania.SolsaniaDeliveryJobsTest.text;

/** A started run (market2 of C003, departure guidance on): its registration, its departures (the next stops, the last one, the clock) and today's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaDeparturesTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aStartedRunIsRegisteredAndShowsItsDeparturesAndTodaysList() throws Exception {
        SolsaniaActivity solsania = Driver.startARun();
        Map<String, String> sent = backend.server().received("delivery/Regist").get(0);
        assertEquals("1", sent.get("templateId"));
        assertEquals("1", sent.get("deliveryOrder"));
        // no stop has changed the work status yet: the first row waits, the next rows name the run's stops from its start
        assertEquals("Green Grocer", text(solsania, R.id.solsania_departure_list_second_text));
        assertEquals("Blue Bakery", text(solsania, R.id.solsania_departure_list_third_text));
        assertEquals("Blue Bakery", text(solsania, R.id.solsania_departure_list_last_text));
        Driver.waitFor(() -> text(solsania, R.id.solsania_now_time_hhmm).matches("\\d{1,2}:\\d{2}"));
        solsania.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_solsania_schedule));
        Driver.waitFor(() -> ScheduleJobsTest.findText(solsania.getWindow().getDecorView(), "Morning round") != null);
    }
}
