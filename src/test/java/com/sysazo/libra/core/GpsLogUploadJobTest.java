package com.sysazo.libra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.location.Location;

import app.location4.GpsData;
import app.network.NetworkHeaderManager;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.navilog.GPSLogConverter;
import com.sysazo.components.navilog.NTGPSLogService;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.libra.setting.GpsLogUploadSetting;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GPS log: the handler binds NTGPSLogService, the track is recorded and stored, and sent to gps/UploadLogV4 when logging ends. */
@RunWith(RobolectricTestRunner.class)
public class GpsLogUploadJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    private static GpsLogUploadSetting upload(int mode) {
        GpsLogUploadSetting setting = new GpsLogUploadSetting();
        setting.setMode(mode);
        setting.setInterval(60);
        return setting;
    }

    /** A fix as navigation writes it to the log (no route: the configured travel mode). */
    private static void submit(NTGPSLogService service, long time, int latMillis, int lonMillis) {
        Location location = new Location("gps");
        location.setLatitude(latMillis / 3600000.0);
        location.setLongitude(lonMillis / 3600000.0);
        location.setAccuracy(8f);
        location.setTime(time);
        NTPositioningData data = new NTPositioningData();
        data.setPosition(latMillis, lonMillis);
        data.setOrgGpsData(new GpsData(location));
        service.submitRecord(GPSLogConverter.createRecord(null, null,
                NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR, data, 0, false));
    }

    @Test
    public void recordedTrackIsStoredAndSentWhenLoggingEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GpsLogController handler = new GpsLogController(api.ApiUrls.getGpsUploadUrl(), GPSLogConverter.TravelMode.CAR);
        handler.setHeaderProvider(new HeaderWebRequestConfig(context, api.ApiUrls.getBaseUrl(),
                c -> NetworkHeaderManager.getInstance(c).getParams(c)));
        AtomicReference<NTGPSLogService> bound = new AtomicReference<>();
        GpsLogController.BindCallback callback = new GpsLogController.BindCallback() {
            @Override
            public void onBound(NTGPSLogService service) {
                bound.set(service);
            }

            @Override
            public void onUnbound() {
            }
        };
        // The app's start bound the log service with the URL of that moment, before this test pointed
        // the app here: turn that logging off, then bind again as the SDK does on its next start.
        handler.setDynamicSetting(upload(0));
        handler.bind(context, callback);
        Driver.waitFor(() -> bound.get() != null);
        handler.release();
        bound.set(null);
        handler.setDynamicSetting(upload(1));
        handler.bind(context, callback);
        Driver.waitFor(() -> bound.get() != null);
        assertNotNull(bound.get());

        long start = System.currentTimeMillis() - 600000;
        submit(bound.get(), start, 128452320, 503161560);
        submit(bound.get(), start + 60000, 128370960, 503083440);
        submit(bound.get(), start + 120000, 128290000, 503000000);
        Thread.sleep(200); // the service records on its own thread
        handler.setDynamicSetting(upload(0));
        Driver.waitFor(() -> !backend.server().posted("gps/UploadLogV4").isEmpty());

        assertFalse(backend.server().posted("gps/UploadLogV4").isEmpty());
        assertEquals("android", backend.server().received("gps/UploadLogV4").get(0).get("os"));
    }
}
