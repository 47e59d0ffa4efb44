/*
 * Steps MapPositionUiState through its with-methods from the default. The default centre is not
 * counted as specified but a set centre is, and adding then removing a centering offset returns a
 * state equal to the one before.
 */
package map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import geo.GeoCoordinate;
import map.layout.BorderWidth;

import org.junit.Test;

/** The map's camera position: which center counts as chosen, and how the offset is set and cleared. */
public class MapPositionUiStateTest {
    @Test
    public void defaultCenterCountsAsUnspecifiedAndAnOffsetIsSetThenClearedKeepingTheRest() {
        MapPositionUiState start = MapPositionUiState.Companion.getDefault();
        assertFalse(start.isCenterCoordinateSpecified());

        MapPositionUiState moved = start.withCenterCoordinate(GeoCoordinate.of(128_000_000, 503_000_000));
        assertTrue(moved.isCenterCoordinateSpecified());

        MapPositionUiState offset = moved.withCenteringAreaOffset(new BorderWidth.Fixed(40));
        assertEquals(40, ((BorderWidth.Fixed) offset.getSpecifiedCenteringAreaOffset()).getPixels());
        MapPositionUiState cleared = offset.withoutCenteringAreaOffset();
        assertNull(cleared.getSpecifiedCenteringAreaOffset());
        // Both equality and hash code match, so the cleared state compares and hashes exactly like
        // the state before the offset was added.
        assertEquals(moved, cleared);
        assertEquals(moved.hashCode(), cleared.hashCode());
    }
}
