package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The market-type-1 home's jobs, opened as login opens it for market1 of C002. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaJobsTest {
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

    @Test
    public void openingSyncsTheDaysRoutes() throws Exception {
        SolsaniaActivity solsania = openSolsania().get();
        assertEquals(2, AppDataStore.getInstance().getRouteList().size()); // the company's templates, from login
        String today = app.util2.DateFormatUtils.formatNowWithOffset("yyyyMMdd");
        Driver.waitFor(() -> ScheduleStore.getInstance().hasDelivery(today)); // a day with no runs is kept as loaded
        backend.server().addTemplate("C002", "3", "Evening round", "503");
        solsania.findViewById(R.id.solsania_next_operation_button).performClick(); // off duty: sync and start the day
        Driver.waitFor(() -> AppDataStore.getInstance().getRouteList().size() == 3);
        assertEquals(AppDataStore.getInstance().getSolsaNiaSyncDate().length(), 12);
    }
}
