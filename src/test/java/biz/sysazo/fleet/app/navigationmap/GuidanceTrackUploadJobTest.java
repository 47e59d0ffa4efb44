package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import java.nio.ByteBuffer;

import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The GPS track driven during guidance: the device's fixes are logged and the log is uploaded at the company's interval. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTrackUploadJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theTrackDrivenDuringGuidanceIsUploaded() throws Exception {
        Driver.navigateToVisitOf("9001");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // the device's GPS, a fix a second as the car drives north, until the log goes out (the seed's interval: 30 s)
        for (int i = 0; i < 60 && backend.server().posted("gps/UploadLogV4").isEmpty(); i++) {
            shadowOf(manager).simulateLocation(Driver.gpsFix(35.6 + i * 0.0005, 139.7));
            ShadowLooper.idleMainLooper();
            Thread.sleep(1000);
        }
        assertEquals("android", backend.server().received("gps/UploadLogV4").get(0).get("os"));
        // the body is the 128-byte header and 80 bytes a record, as the header's size field says
        ByteBuffer track = ByteBuffer.wrap(backend.server().posted("gps/UploadLogV4").get(0));
        assertEquals(track.getInt(4), track.capacity());
    }
}
