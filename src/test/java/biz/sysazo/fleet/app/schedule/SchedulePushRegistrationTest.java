package biz.sysazo.fleet.app.schedule;

import android.app.job.JobScheduler;
import android.content.Context;

import biz.sysazo.fleet.service.fcm.FCMRegisterJobIntentService;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A schedule user's main screen starts the push registration (its job, 90001). A class of its own: JobIntentService
 * keeps its first enqueuer, bound to the first test's job scheduler, for the rest of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulePushRegistrationTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theSchedulesStartQueuesThePushRegistration() throws Exception {
        Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).create();
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Driver.waitFor(() -> jobs.getAllPendingJobs().stream().anyMatch(job -> job.getId() == 90001
                && job.getService().getClassName().equals(FCMRegisterJobIntentService.class.getName())));
    }
}
