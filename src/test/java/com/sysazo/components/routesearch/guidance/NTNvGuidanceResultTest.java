package com.sysazo.components.routesearch.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guidance result as a route search hands it on: it loads without its engines and, once closed, answers its fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class NTNvGuidanceResultTest {
    @Test
    public void parsedResultHoldsItsHandleUntilClosed() {
        NTNvGuidanceResult result = NTNvGuidanceResult.fromProtobuf(new byte[0], 1L);
        assertNotEquals(0L, result.getNativeHandle());

        result.close();
        result.close();

        assertEquals(0L, result.getNativeHandle());
        assertEquals(-1, result.getGpCount());
        assertEquals(0, result.getVoiceIDs(0, 0).length);
    }
}
