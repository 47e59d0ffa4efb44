package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import biz.sysazo.fleet.R;

import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static biz.sysazo.fleet.app.solsania.SolsaniaDeliveryJobsTest.text;

/** The departures of a started run (market2 of C003, departure guidance on): the next stops, the last one and the clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaDeparturesTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aStartedRunShowsItsNextAndLastDeparturesWithAClock() throws Exception {
        SolsaniaActivity solsania = Driver.startARun();
        // no stop has changed the work status yet: the first row waits, the next rows name the run's stops from its start
        assertEquals("Green Grocer", text(solsania, R.id.solsania_departure_list_second_text));
        assertEquals("Blue Bakery", text(solsania, R.id.solsania_departure_list_third_text));
        assertEquals("Blue Bakery", text(solsania, R.id.solsania_departure_list_last_text));
        Driver.waitFor(() -> text(solsania, R.id.solsania_now_time_hhmm).matches("\\d{1,2}:\\d{2}"));
    }
}
