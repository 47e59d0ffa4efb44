/*
 * Checks that GeoCoordinate.of with longitude 0 yields an invalid point whose getLatitudeIfValid
 * is null, even though a latitude of 128_000_000 was given.
 */
package geo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map coordinates: a missing component voids the whole point. */
@RunWith(RobolectricTestRunner.class)
public class GeoCoordinateTest {

    @Test
    public void oneUnspecifiedComponentMakesThePointInvalid() {
        GeoCoordinate point = GeoCoordinate.of(128_000_000, 0);
        assertFalse(point.isValid());
        assertNull(point.getLatitudeIfValid());
    }
}
