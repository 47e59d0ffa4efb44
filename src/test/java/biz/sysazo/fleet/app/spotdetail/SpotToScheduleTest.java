/*
 * Sends the save dialog's ClearAllocationRequest against the Backend rule's test server, after a
 * driver logs in, and waits for its Bundle through Answer. The request carries today's date,
 * delivery number 1 and visit 503. The test then checks the bundle's success flag, the schedule
 * and the new assignId, and checks what the server recorded at data/CreateAssignMatter.
 */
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

/** From a spot on the map to the schedule: a new matter in a delivery of the day (the request the save dialog sends; a new visit at a point: NavigationMapMoreJobsTest). */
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
        // The day is formatted as yyyyMMdd with Locale.US, so it is always eight ASCII digits
        // whatever the device locale is.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Answer answer = new Answer();
        // The save dialog's call: the day, the chosen delivery's number, the spot's visit.
        new ClearAllocationRequest(context, today, 1, 503L, answer).execute();
        // This blocks the test thread until the listener fires or the ten-second wait in await
        // runs out.
        Bundle result = answer.await();
        assertTrue(result.getBoolean("success"));
        assertNotNull(result.getParcelable("schedule"));
        assertEquals("1001", result.getString("assignId")); // the new matter, read beside the result
        // The server records each field as a string, so the long 503L is compared as "503" and
        // delivery 1 as "1".
        assertEquals("503", backend.server().received("data/CreateAssignMatter").get(0).get("visitId"));
        assertEquals("1", backend.server().received("data/CreateAssignMatter").get(0).get("deliveryOrder"));
    }

    /**
     * This listener only stores whichever callback arrives, so await can poll both fields from the
     * test thread.
     */
    private static final class Answer implements ResponseListener<Bundle> {
        private Bundle result;
        private Exception error;

        /**
         * Every 20 ms the loop idles the main looper, so callbacks posted there run. It stops once
         * result or error is set, or 10000 ms after the call. If neither arrives in time, it
         * returns null.
         */
        Bundle await() throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (result == null && error == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // An error is rethrown so that the test fails with the request's own exception rather
            // than a null bundle.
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

        /**
         * Force-update and force-logout are ignored, so a request that ends in either leaves await
         * to time out and return null.
         */
        @Override
        public void onForceUpdate() {
        }

        @Override
        public void onForceLogout() {
        }
    }
}
