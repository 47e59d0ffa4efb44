/*
 * Drives the real login against the Backend rule and confirms it routes to SolsaniaActivity. It
 * then creates that activity and polls the job scheduler until job id 90001 is pending. Finally it
 * checks that this job targets FCMRegisterJobIntentService.
 */
package biz.sysazo.fleet.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.solsania.SolsaniaActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FCM token registration is reached: the main screen of a market-type-1 login queues the registration job. */
@RunWith(RobolectricTestRunner.class)
public class FcmRegistrationReachTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theMainScreenQueuesTheTokenRegistration() throws Exception {
        Intent main = Driver.logIn("C002", "market1", "pass3");
        assertEquals(SolsaniaActivity.class.getName(), main.getComponent().getClassName());

        // Only create() is driven, so the job must be queued during creation or by work creation
        // starts.
        Robolectric.buildActivity(SolsaniaActivity.class, main).create();
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Waits until id 90001 is pending before the stricter check below, which also matches the
        // job's service class.
        Driver.waitFor(() -> jobs.getAllPendingJobs().stream().anyMatch(job -> job.getId() == 90001));
        assertTrue(jobs.getAllPendingJobs().stream().anyMatch(job -> job.getId() == 90001
                && job.getService().getClassName().equals(FCMRegisterJobIntentService.class.getName())));
    }
}
