package biz.sysazo.fleet.app.spotdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import app.network.ResponseListener;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import fleet.request.ClearAllocationRequest;
import fleet.request.ObviNorRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** From a spot on the map to the schedule: a new matter in a delivery of the day, a new visit at a point (the requests the save dialogs send). */
@RunWith(RobolectricTestRunner.class)
public class SpotToScheduleTest {
    @Rule
    public final Backend backend = new Backend();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    @Test
    public void aSpotBecomesANewMatterOfTheChosenDelivery() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Answer answer = new Answer();
        // The save dialog's call: the day, the chosen delivery's number, the spot's visit.
        new ClearAllocationRequest(context, today, 1, 503L, answer).execute();
        Bundle result = answer.await();
        assertTrue(result.getBoolean("success"));
        assertNotNull(result.getParcelable("schedule"));
        assertEquals("1001", result.getString("assignId")); // the new matter, read beside the result
        assertEquals("503", backend.server().received("data/CreateAssignMatter").get(0).get("visitId"));
        assertEquals("1", backend.server().received("data/CreateAssignMatter").get(0).get("deliveryOrder"));
    }

    @Test
    public void aPointBecomesANewVisit() throws Exception {
        Answer answer = new Answer();
        // The new-visit dialog's call: the name, the address code and the point.
        new ObviNorRequest(context, "Corner Shop", "13101001", 128452000, 503160000, answer).execute();
        assertNotNull(answer.await());
        assertEquals("Corner Shop", backend.server().received("data/RegisterVisit").get(0).get("visitName"));
        assertEquals("128452000", backend.server().received("data/RegisterVisit").get(0).get("lat"));
    }

    private static final class Answer implements ResponseListener<Bundle> {
        private Bundle result;
        private Exception error;

        Bundle await() throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (result == null && error == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            if (error != null) {
                throw error;
            }
            return result;
        }

        @Override
        public void onSuccess(Bundle result) {
            this.result = result;
        }

        @Override
        public void onError(Exception error) {
            this.error = error;
        }

        @Override
        public void onForceUpdate() {
        }

        @Override
        public void onForceLogout() {
        }
    }
}
