/*
 * Builds the three guidance reports and compares their URLs with the backend's status endpoints.
 * Each request turns its constructor values into a query under /smart/status/, and empty values
 * are left out. The field order in the query differs from the order of the constructor arguments.
 */
package navigation.request;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import api.ApiEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reports sent during guidance: arrival time, off-route and finish, built to the backend's status URLs. */
@RunWith(RobolectricTestRunner.class)
public class NavigationReportRequestsTest {
    /**
     * Full URL of a status endpoint, with scheme and host from ApiEndpoints, so the expected
     * string follows whatever endpoint is configured.
     */
    private static String base(String path) {
        return ApiEndpoints.getScheme() + "://" + ApiEndpoints.getHost() + "/smart/status/" + path;
    }

    @Test
    public void arrivalTimeReportCarriesOnlyTheGivenValues() {
        // The two empty arguments do not appear in the expected query, while the five filled ones
        // keep their order.
        UpdateNavigationArrivalTimeRequest request = new UpdateNavigationArrivalTimeRequest(
                "20261215093000", "C1", "M9", "", "", "20261215", "3");
        assertEquals(base("UpdateArrivalTime")
                + "?arrivalTime=20261215093000&carTypeCode=C1&matterId=M9&targetDate=20261215&deliveryOrder=3",
                request.getPath());
    }

    @Test
    public void offRouteAndFinishReportsOrderThePositionDifferently() {
        SendNavigationOffRouteEventRequest offRoute = new SendNavigationOffRouteEventRequest(
                "20261215100000", "C1", "139.7", "35.6", "30", "90", "", "", "M9", "", "");
        // Parsing the URL lets the path and the query be compared apart from scheme and host.
        Uri off = Uri.parse(offRoute.getPath());
        assertEquals("/smart/status/OffRouteNavigation", off.getPath());
        // Arguments are given as dateTime, car type, lon, lat, margin, direction and then the
        // matter id. The query starts with the matter id and puts lat before lon.
        assertEquals("matterId=M9&lat=35.6&lon=139.7&margin=30&direction=90&dateTime=20261215100000&carTypeCode=C1",
                off.getEncodedQuery());

        SendNavigationFinishEventRequest finish = new SendNavigationFinishEventRequest(
                "20261215100000", "C1", "139.7", "35.6", "", "", "", "", "", "V2", "O3");
        Uri fin = Uri.parse(finish.getPath());
        assertEquals("/smart/status/FinishNavigation", fin.getPath());
        // The finish report keeps lon before lat and starts with the visit and office ids, which
        // are its last two arguments.
        assertEquals("visitId=V2&officeId=O3&lon=139.7&lat=35.6&dateTime=20261215100000&carTypeCode=C1",
                fin.getEncodedQuery());
    }
}
