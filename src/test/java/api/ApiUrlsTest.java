/*
 * Checks that the base URL falls back to the default host when neither system property is set, and
 * that the meta URL hangs off that base.
 */
package api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {
    @Test
    public void endpointsHangOffTheSmartBaseOfTheConfiguredHost() {
        // the given host is the default when no setting points elsewhere (the test host points it here)
        String scheme = System.clearProperty("fleet.api.scheme");
        // clearProperty returns the earlier value, and finally puts it back, so other tests keep
        // their scheme and host.
        String host = System.clearProperty("fleet.api.host");
        try {
            assertEquals("https://fleet-sp.vendor.example/smart/", ApiUrls.getBaseUrl());
            assertEquals(ApiUrls.getBaseUrl() + "mars/GetMeta", ApiUrls.getMetaUrl());
        } finally {
            if (scheme != null) {
                System.setProperty("fleet.api.scheme", scheme);
            }
            if (host != null) {
                System.setProperty("fleet.api.host", host);
            }
        }
    }
}
