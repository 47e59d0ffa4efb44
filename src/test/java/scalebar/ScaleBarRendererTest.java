/*
 * Checks the scale bar's step choice and bar reading at mdpi, where one dp is one pixel. The first
 * float is metres per pixel. computeScaleRatio gives a step's length in pixels when it is 40 to
 * 120 long, and a negative code when it is not. createScaleResult gives the distance and length a
 * bar reads. The expected values show a reading rounded down to whole units of the step and never
 * below one unit.
 */
package scalebar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.geo.Distance;
import app.geo.ScaleResult;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The map's scale bar: which step fits the bar (40 to 120 dp), and the distance a full bar reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class ScaleBarRendererTest {
    /**
     * With the mdpi qualifier, the dp bounds of the scale bar are the same numbers in pixels.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final ScaleBarRenderer renderer = new ScaleBarRenderer(context);

    private ScaleBarEntry step(int value, Distance.DistanceUnit unit) {
        return new ScaleBarEntry(context, new Distance(new BigDecimal(value), unit));
    }

    @Test
    public void aStepFitsOnlyBetween40And120Dp() {
        // At 10 m per pixel a kilometre spans 1000 / 10 = 100 px, inside 40 to 120, so the length
        // itself comes back.
        assertEquals(100f, renderer.computeScaleRatio(10f, step(1, Distance.DistanceUnit.KILOMETER)), 0.001f);
        // At 5 m per pixel a kilometre would be 200 px, longer than 120, and gives -1.
        assertEquals(-1f, renderer.computeScaleRatio(5f, step(1, Distance.DistanceUnit.KILOMETER)), 0f);
        // At 50 m per pixel it would be 20 px, shorter than 40, and gives -2.
        assertEquals(-2f, renderer.computeScaleRatio(50f, step(1, Distance.DistanceUnit.KILOMETER)), 0f);
    }

    @Test
    public void aFullBarReadsWholeUnitsAndNeverZero() {
        ScaleResult metres = renderer.createScaleResult(2.5f, step(500, Distance.DistanceUnit.METER));
        // The 500 m step would be 200 px, so the full 120 px bar is used: 120 × 2.5 = 300 m.
        assertEquals(300.0, metres.getDistance().toMeters(), 0.0);
        assertEquals(120f, metres.getLength(), 0f);

        ScaleResult tiny = renderer.createScaleResult(0.5f, step(1, Distance.DistanceUnit.KILOMETER));
        // 120 × 0.5 = 60 m is 0.06 km, which rounds down to 0 km and is raised to one kilometre.
        assertEquals(1000.0, tiny.getDistance().toMeters(), 0.0);
    }

    @Test
    public void aBarIsAsLongAsTheDistanceItReads() {
        // No step fits at 0.03 m/px (5 m is too long, 1 m too short): 120 px would span 3.6 m.
        ScaleResult result = renderer.createScaleResult(0.03f, step(5, Distance.DistanceUnit.METER));
        // 3.6 m rounds down to 3 m in the step's unit, and the bar shrinks to match: 3 / 0.03 =
        // 100 px.
        assertEquals(3.0, result.getDistance().toMeters(), 0.0);
        assertEquals(100f, result.getLength(), 0.01f);
    }
}
