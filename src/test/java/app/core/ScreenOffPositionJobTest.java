/*
 * Robolectric test of ScreenOffPositionUpdater, which sends positions while the screen is off. The
 * singleton is registered, a screen-off broadcast is delivered, and reflection reads its
 * positioning controller and backdates its lastUpdate field. Two GPS fixes are then fed: the first
 * starts the interval, and the second comes after a full interval. The backend rule records
 * gps/UpdateLocation requests, and exactly one must arrive, carrying the second fix's coordinates.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.navigation4.PositioningController;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;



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
    /**
     * Records the requests the app sends, by path, as maps of parameter names to values.
     */
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Every test starts from a logged-in session.
        Driver.logIn();
    }

    /**
     * getDeclaredField only sees fields declared on the owner's own runtime class, not those
     * inherited from a superclass.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void positionIsSentWhileTheScreenIsOff() throws Exception {
        ScreenOffPositionUpdater updater = ScreenOffPositionUpdater.getInstance();
        // The updater must be registered before the broadcast, or the screen-off intent would not
        // reach it; idling the main looper then delivers the intent.
        updater.register();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // The interval used for backdating is read from this controller, so the test follows
        // whatever interval it holds.
        PositioningController positioning = (PositioningController) field(updater, "positioningSettings");

        Driver.gps(128452320, 503161560); // the first fix after screen-off starts the interval
        Field last = ScreenOffPositionUpdater.class.getDeclaredField("lastUpdate");
        last.setAccessible(true);
        // The 1000L literal makes the millisecond product a long, so a large interval in seconds
        // cannot overflow int arithmetic.
        last.set(updater, new Date(System.currentTimeMillis() - positioning.getInterval() * 1000L)); // an interval later
        Driver.gps(128370960, 503083440);

        // Polls until at least one location request has been recorded.
        Driver.waitFor(() -> !backend.server().received("gps/UpdateLocation").isEmpty());
        Map<String, String> sent = backend.server().received("gps/UpdateLocation").get(0);
        // Coordinates are sent as the same integers given to Driver.gps, as decimal strings.
        assertEquals("128370960", sent.get("lat"));
        assertEquals("503083440", sent.get("lon"));
        // Exactly one request proves that the first fix, taken before the interval had passed, was
        // not sent.
        assertEquals(1, backend.server().received("gps/UpdateLocation").size());
        // Undoes register() on the shared instance.
        updater.unregister();
    }
}
