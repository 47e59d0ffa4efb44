package api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {
    @Test
    public void endpointsHangOffTheSmartBaseOfTheConfiguredHost() {
        System.clearProperty("fleet.api.scheme"); // the test host points the app at this machine: the given host is the default
        System.clearProperty("fleet.api.host");
        assertEquals("https://fleet-sp.vendor.example/smart/", ApiUrls.getBaseUrl());
        assertEquals(ApiUrls.getBaseUrl() + "mars/GetMeta", ApiUrls.getMetaUrl());
    }
}
