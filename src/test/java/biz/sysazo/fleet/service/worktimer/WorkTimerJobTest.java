package biz.sysazo.fleet.service.worktimer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The work timer's end alarm turns the worker to the outside status, on the server and in the app. */
@RunWith(RobolectricTestRunner.class)
public class WorkTimerJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    @Test
    public void endOfWorkTimeSendsTheOutsideStatus() throws Exception {
        Robolectric.buildService(WorkTimerJobIntentService.class).create().get()
                .onHandleWork(new Intent("biz.sysazo.fleet.manager.STOP_WORK_TIMER"));
        Driver.waitFor(() -> "0".equals(AppDataStore.getInstance().getCurrentWorker().getId()));
        assertEquals("0", backend.server().received("status/UpdateWorkerStatus").get(0).get("workerStatusId"));
        assertEquals("0", AppDataStore.getInstance().getCurrentWorker().getId());
    }
}
