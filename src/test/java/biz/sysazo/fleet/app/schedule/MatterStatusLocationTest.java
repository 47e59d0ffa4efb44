/*
 * Robolectric tests that drive the schedule screen against the stub server from the Backend rule,
 * then read the status update requests that server received. The first test feeds a GPS fix
 * through the shadow LocationManager and waits until LocationStore holds it. It then picks a
 * status from the card's dialog and compares the request's lat, lon and datetime with that stored
 * fix. The second test makes the server fail once and expects two identical requests, followed by
 * the card showing the new status.
 */
package biz.sysazo.fleet.app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.LocationInfoValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** A status chosen on the schedule goes out with where and when the device last was, and again after a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MatterStatusLocationTest {
    /**
     * Each test gets its own stub server from this rule, and reads the requests it received by
     * endpoint path.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theStatusCarriesTheLastFix() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        // The card is the parent of the TextView holding the matter's name, so the status view
        // found inside it belongs to this matter and not to another card.
        View card = (View) ScheduleJobsTest.waitForText(activity.getWindow().getDecorView(), "Green Grocer", 10000).getParent();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.5);
        fix.setLongitude(139.5);
        fix.setAccuracy(10f);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        // The store can lag behind the simulated fix, so the test polls until the latitude is
        // within 0.01 of 35.5 rather than reading it at once.
        Driver.waitFor(() -> LocationStore.getInstance().getLatest() != null
                && Math.abs(LocationStore.getInstance().getLatest().getLocation().getLatitude() - 35.5) < 0.01);
        // The fix is read before the click so that the assertions compare against the value the
        // status send would pick up.
        LocationInfoValue latest = LocationStore.getInstance().getLatest();
        card.findViewById(R.id.TelvaNiaTextView).performClick();
        // The dialog and its list are built on the main thread after the click, so the test waits
        // for both before tapping position 1.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The send is asynchronous, and the test polls until at least one request has reached the
        // endpoint.
        Driver.waitFor(() -> !backend.server().received("status/v2/UpdateMatterStatus").isEmpty());
        Map<String, String> sent = backend.server().received("status/v2/UpdateMatterStatus").get(0);
        // the fix as the positioning engine kept it (Tokyo datum, milliseconds of arc), at the time it came in
        assertEquals(String.valueOf(latest.getLocation().getLatitudeMillSec()), sent.get("lat"));
        assertEquals(String.valueOf(latest.getLocation().getLongitudeMillSec()), sent.get("lon"));
        // The datetime field is the fix's own time, formatted as yyyyMMddHHmmss in the default
        // locale, and not the time the status was sent.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(latest.getTime())), sent.get("datetime"));
        // The fix must be under 60000 ms old, which shows it is the one simulated in this test.
        assertTrue(System.currentTimeMillis() - latest.getTime() < 60_000);
    }

    @Test
    public void aStatusThatFailedIsSentAgain() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        View root = activity.getWindow().getDecorView();
        // This arms a single failure for the endpoint, so the first status send gets it and the
        // next one is answered normally.
        backend.server().failNext("status/v2/UpdateMatterStatus");
        ((View) ScheduleJobsTest.waitForText(root, "Green Grocer", 10000).getParent()).findViewById(R.id.TelvaNiaTextView).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // the client sends it again after the server's failure, and the card shows the status the second answer holds
        Driver.waitFor(() -> backend.server().received("status/v2/UpdateMatterStatus").size() == 2);
        // The two received parameter maps must be equal field by field, so the resend carries
        // exactly the same data.
        assertEquals(backend.server().received("status/v2/UpdateMatterStatus").get(0), backend.server().received("status/v2/UpdateMatterStatus").get(1));
        Driver.waitFor(() -> ScheduleJobsTest.findText(root, "Moving") != null);
    }
}
