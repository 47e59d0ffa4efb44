/*
 * Checks three handlers, each fed GuidanceStatus updates through update: OffRouteHandler for
 * leaving the route, NavigationDestinationSender for a new destination, and NavigationFinishSender
 * for arriving at a spot. Every handler gets the same send method, cast to the starter interface
 * that handler takes, so each send lands in the shared sent list. Speech from the off-route
 * handler lands in spoken. The scope uses the unconfined dispatcher, which starts a coroutine on
 * the calling thread. As a result, work launched inside update can finish before the assertions
 * run. All spots lie at HERE, and only the reported position moves between HERE and FAR.
 */
package app.offroute;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult.ONROUTE_STATE;

import app.navigation5.LocationNavigationStarter;
import app.navigation5.NavigationStarter;
import app.navigation5.ScheduledNavigationStarter;
import app.reroute.GuidanceStatus;
import app.route.model.RouteSpot;
import app.route.model.VisitRouteSpot;
import app.settings2.CompanySettingsLimitSource;
import geo.GeoCoordinate;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the guidance status makes a report go out: leaving the route, a new destination, the end at a spot. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceReportRulesTest {
    private static final NTGeoLocation HERE = new NTGeoLocation(128448000, 503136000);
    /**
     * FAR has the same longitude as HERE, with the latitude shifted by 360000. The destination
     * test expects this to fall outside the 100 limit.
     */
    private static final NTGeoLocation FAR = new NTGeoLocation(128448000 + 360000, 503136000);

    /**
     * The unconfined dispatcher lets a non-suspending send run to completion within the update
     * call.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
    private final List<RouteSpot> sent = new ArrayList<>();
    private final List<String> spoken = new ArrayList<>();
    private final RouteSpot first = spot("First");
    private final RouteSpot second = spot("Second");

    @Test
    public void offRouteIsReportedOnceAfterFiveOffRouteStatusesFollowingAnAcceptedOnRoutePeriod() {
        OffRouteHandler handler = new OffRouteHandler(RuntimeEnvironment.getApplication(), scope,
                (text, priority) -> spoken.add(text), (ScheduledNavigationStarter) this::send);
        // Five off-route statuses arrive before any on-route period has been accepted, and nothing
        // is sent.
        repeat(handler, status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_OFFROUTE, HERE), 5); // no on-route period yet
        assertEquals(0, sent.size());
        repeat(handler, status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, HERE), 6); // accepted at the fifth
        // Four off-route statuses after the accepted period are still too few to send anything.
        repeat(handler, status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_OFFROUTE, HERE), 4);
        assertEquals(0, sent.size());
        // These bring the off-route run to seven statuses. Exactly one report and one spoken text
        // are expected, so the later statuses in the run add nothing.
        repeat(handler, status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_OFFROUTE, HERE), 3);
        assertEquals(1, sent.size());
        assertEquals(1, spoken.size());
    }

    @Test
    public void oneOffRouteStatusRightAfterTheOnRoutePeriodIsAcceptedIsNotReported() {
        OffRouteHandler handler = new OffRouteHandler(RuntimeEnvironment.getApplication(), scope,
                (text, priority) -> spoken.add(text), (ScheduledNavigationStarter) this::send);
        repeat(handler, status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, HERE), 5); // accepted at the fifth
        // A single off-route status straight after acceptance neither sends nor speaks.
        handler.update(status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_OFFROUTE, HERE));
        assertEquals(0, sent.size());
        assertEquals(0, spoken.size());
    }

    @Test
    public void aNewDestinationIsSentOnlyOnceTheVehicleIsFarFromThePreviousOne() {
        // The limit lambda gives 100 as the distance from the previous destination that must be
        // exceeded.
        NavigationDestinationSender sender = new NavigationDestinationSender(scope, (NavigationStarter) this::send, limit(100));
        sender.update(status(first, 0, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, HERE));
        // Moving far away while keeping the same destination sends nothing more.
        sender.update(status(first, 0, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, FAR)); // same destination
        sender.update(status(second, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, HERE)); // still at the first
        assertEquals(List.of(first), sent);
        // Now that the vehicle is at FAR, away from the first destination at HERE, the new
        // destination goes out.
        sender.update(status(second, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, FAR));
        assertEquals(List.of(first, second), sent);
    }

    @Test
    public void theEndIsSentForSpotsOneTo299AndOncePerSpot() {
        NavigationFinishSender sender = new NavigationFinishSender(scope, (LocationNavigationStarter) this::send);
        // Spot index 0 and spot index 300 both lie outside the 1 to 299 range, so neither sends.
        sender.update(status(first, 0, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, HERE));
        sender.update(status(first, 300, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, HERE));
        sender.update(status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, HERE));
        // The same spot seen again sends nothing, even from another position.
        sender.update(status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, FAR));
        assertEquals(List.of(first), sent);
        // After stop, the same spot can be sent once more, as 242 and 243 show.
        sender.stop();
        sender.update(status(first, 1, ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, HERE));
        assertEquals(List.of(first, first), sent);
    }

    /**
     * This has the Java form of the starters' suspend function: spot, car type code and
     * continuation. It returns Unit at once, without suspending.
     */
    private Object send(RouteSpot spot, String carTypeCode, Continuation<? super Unit> continuation) {
        sent.add(spot);
        return Unit.INSTANCE;
    }

    /**
     * The parameter is typed RainfallCallback, which is the type OffRouteHandler is passed as
     * here.
     */
    private static void repeat(RainfallCallback callback, GuidanceStatus status, int times) {
        for (int i = 0; i < times; i++) {
            callback.update(status);
        }
    }

    private static GuidanceStatus status(RouteSpot target, int spotIndex, ONROUTE_STATE state, NTGeoLocation here) {
        // Only the target, spot index, state and position vary. The other constructor arguments
        // are fixed.
        return new GuidanceStatus(target, spotIndex, 600, "1", false, state, here);
    }

    private static CompanySettingsLimitSource limit(int metres) {
        // The suspend function returns the limit directly and never suspends.
        return continuation -> metres;
    }

    private static RouteSpot spot(String name) {
        return new RouteSpot() {
            @Override
            public GeoCoordinate getCoordinate() {
                // The coordinate is built from HERE, so every spot lies at HERE.
                return GeoCoordinate.of(HERE.getLatitudeMillSec(), HERE.getLongitudeMillSec());
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean isSpotAlongSideEnabled() {
                return false;
            }

            @Override
            public VisitRouteSpot toVisitRouteSpot() {
                // The handlers under test are expected not to need the conversion, so it returns
                // null.
                return null;
            }
        };
    }
}
