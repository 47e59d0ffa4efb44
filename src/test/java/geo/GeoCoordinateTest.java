package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map coordinates: a missing component voids the whole point, and a point survives a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class GeoCoordinateTest {

    @Test
    public void oneUnspecifiedComponentMakesThePointInvalid() {
        GeoCoordinate point = GeoCoordinate.of(128_000_000, 0);
        assertFalse(point.isValid());
        assertNull(point.getLatitudeIfValid());
    }

    @Test
    public void pointSurvivesAParcel() {
        GeoCoordinate point = GeoCoordinate.of(128_451_000, 503_164_000);
        Parcel parcel = Parcel.obtain();
        point.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GeoCoordinate read = GeoCoordinate.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(point, read);
        assertEquals(Integer.valueOf(128_451_000), read.getLatitudeIfValid());
    }
}
