package biz.sysazo.fleet.service.worktimer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The work timer's end alarm turns the worker to the outside status, on the server and in the app. */
@RunWith(RobolectricTestRunner.class)
public class WorkTimerJobTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
        Driver.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
        biz.sysazo.fleet.app.AppDataStore.getInstance().reset(); // log out as the app does: the next test starts with no user
    }

    @Test
    public void endOfWorkTimeSendsTheOutsideStatus() throws Exception {
        Robolectric.buildService(WorkTimerJobIntentService.class).create().get()
                .onHandleWork(new Intent("biz.sysazo.fleet.manager.STOP_WORK_TIMER"));
        Driver.waitFor(() -> "0".equals(AppDataStore.getInstance().getCurrentWorker().getId()));
        assertEquals("0", server.received("status/UpdateWorkerStatus").get(0).get("workerStatusId"));
        assertEquals("0", AppDataStore.getInstance().getCurrentWorker().getId());
    }
}
