package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;

import app.location4.GpsData;
import app.navigation4.PositioningController;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.positioning.location.NTPositioningData;

import guidance.PositioningSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** While the screen is off, positions from the positioning controller are sent to gps/UpdateLocation once an interval has passed. */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffPositionJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A positioning result as the navigation state hands it on (its constructor is the engine side's). */
    private static PositioningSource fix(int latMillis, int lonMillis, int direction) throws ReflectiveOperationException {
        NTPositioningData data = new NTPositioningData();
        data.setPosition(latMillis, lonMillis);
        data.setDirection(direction);
        Location location = new Location("gps");
        location.setLatitude(latMillis / 3600000.0);
        location.setLongitude(lonMillis / 3600000.0);
        location.setAccuracy(10f);
        data.setOrgGpsData(new GpsData(location));
        Constructor<RouteLocationState> state = RouteLocationState.class.getDeclaredConstructor(NTGeoLocation.class, int.class, NTPositioningData.class);
        state.setAccessible(true);
        return new PositioningSource(state.newInstance(data.createLocation(), 1, data));
    }

    @Test
    public void positionIsSentWhileTheScreenIsOff() throws Exception {
        ScreenOffPositionUpdater updater = ScreenOffPositionUpdater.getInstance();
        updater.register();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        PositioningController positioning = (PositioningController) field(updater, "positioningSettings");

        positioning.submit(fix(128452320, 503161560, 90)); // the first fix after screen-off starts the interval
        Field last = ScreenOffPositionUpdater.class.getDeclaredField("lastUpdate");
        last.setAccessible(true);
        last.set(updater, new Date(System.currentTimeMillis() - positioning.getInterval() * 1000L)); // an interval later
        positioning.submit(fix(128370960, 503083440, 180));

        Driver.waitFor(() -> !backend.server().received("gps/UpdateLocation").isEmpty());
        Map<String, String> sent = backend.server().received("gps/UpdateLocation").get(0);
        assertEquals("128370960", sent.get("lat"));
        assertEquals("503083440", sent.get("lon"));
        assertEquals(1, backend.server().received("gps/UpdateLocation").size());
        updater.unregister();
    }
}
