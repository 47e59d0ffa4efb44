package biz.sysazo.fleet.app.solsania;

import static org.junit.Assert.assertEquals;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

import static biz.sysazo.fleet.app.solsania.SolsaniaDeliveryJobsTest.startARun;

/** A started run's next operation (market2 of C003, sequence navigation on): guidance along the run's stops. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SolsaniaNavigateTest {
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

    @Test
    public void theNextOperationNavigatesAlongTheRunsStops() throws Exception {
        SolsaniaActivity solsania = startARun();
        solsania.findViewById(R.id.solsania_next_operation_button).performClick();
        assertEquals(NavigationMapActivity.class.getName(), Driver.nextStarted(5000).getComponent().getClassName());
    }
}
