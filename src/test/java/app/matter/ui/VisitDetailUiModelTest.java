/*
 * Checks how VisitDetailUiModel turns a Visit into display text, colours and flags, run under
 * Robolectric so that a real Context resolves the string resources. A private builder fixes every
 * Visit field except the zip code, address, phone and parking. Because of that, the two tests
 * differ only in those four inputs. Each test builds one model and reads each getter once.
 */
package app.matter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.visit3.DefinitiveType;
import app.visit3.Parking;
import app.visit3.Visit;
import app.visit3.VisitRouteSearchCondition;
import biz.sysazo.fleet.R;
import display.BorderColor;
import domain.toll.TollType;
import geo.GeoCoordinate;

/** What a matter's visit detail shows: the address line, and parking and phone against their absence. */
@RunWith(RobolectricTestRunner.class)
public class VisitDetailUiModelTest {

    /**
     * Arguments are positional, in the constructor's order. Only the four parameters vary, and
     * everything else stays the same for both tests.
     */
    private static Visit visit(String zipCode, String address, String phone, Parking parking) {
        return new Visit(3L, "V3", "Shop", "", null, address, null, GeoCoordinate.of(128000000, 503000000),
                zipCode, phone, "", null, new VisitRouteSearchCondition(TollType.FREE, false),
                LocalDateTime.of(2024, 5, 1, 9, 0), Collections.emptyList(), DefinitiveType.DEFINITIVE, null, parking, null);
    }

    @Test
    public void addressJoinsZipAndAddressAndParkingNeedsAValidCoordinate() {
        Context context = RuntimeEnvironment.getApplication();
        // The parking has a name but an empty coordinate. The expected values show that this still
        // yields the "no parking" text and the gray colour, while hasAnyParking stays true.
        VisitDetailUiModel model = new VisitDetailUiModel(visit("100-0001", "Tokyo", "0312345678",
                new Parking("P", "", GeoCoordinate.empty(), "")));

        // The zip code and address are joined with one space: "100-0001" and "Tokyo" give
        // "100-0001 Tokyo".
        assertEquals("100-0001 Tokyo", model.getAddressText().toText(context));
        assertEquals(context.getString(R.string.spot_detail_no_parking), model.getParkingText().toText(context));
        assertEquals(new BorderColor.LineFillResource(R.color.common_gray_text_color), model.getParkingColor());
        assertTrue(model.hasAnyParking());
        assertTrue(model.hasPhone());
    }

    @Test
    public void noAddressAndNoPhoneShowTheirPlaceholders() {
        Context context = RuntimeEnvironment.getApplication();
        // Empty strings for zip code, address and phone, and null parking, should all fall back to
        // placeholders and the gray colour.
        VisitDetailUiModel model = new VisitDetailUiModel(visit("", "", "", null));

        assertEquals(context.getString(R.string.spot_detail_no_address), model.getAddressText().toText(context));
        assertEquals(new BorderColor.LineFillResource(R.color.common_gray_text_color), model.getAddressColor());
        assertFalse(model.hasPhone());
    }
}
