package app.positioning2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A positioning result's row in the positioning log. */
public class PositioningResultLogTest {

    @Test
    public void unsetFieldsAreEmptyColumns() {
        PositioningResult result = new PositioningResult();
        result.setDirection(90.5f);
        assertEquals("0,,,,90.5,,0,,,,,,,,,,,0,,,,", result.toLogString());
    }
}
