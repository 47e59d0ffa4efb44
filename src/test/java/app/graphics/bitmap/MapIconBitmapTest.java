/*
 * Robolectric tests with native graphics for BitmapHelper. They check the pin image's size at a
 * given density and which of its pixels are clear, and how tint blends a colour filter into opaque
 * pixels while leaving transparent ones alone.
 */
package app.graphics.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Map labels draw their pin and tint balloon images with these helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapIconBitmapTest {
    @Test
    public void thePinScalesWithDensityAndLeavesItsCornersClear() {
        // At density 2 the pin is 56×100, so 28×50 per unit of density.
        Bitmap pin = BitmapHelper.createPinBitmap(2f);
        assertEquals(56, pin.getWidth());
        assertEquals(100, pin.getHeight());
        assertEquals(0, Color.alpha(pin.getPixel(0, 0)));
        // The corner pixel (0, 0) is fully clear, while (28, 40) is fully opaque.
        assertEquals(255, Color.alpha(pin.getPixel(28, 40)));
    }

    @Test
    public void tintBlendsOpaquePixelsByTheFilterAlphaAndSkipsClearOnes() {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.WHITE);
        // The filter is black at alpha 0x80, which is 128; over white, red becomes 255 − 128 =
        // 127, within a tolerance of 1.
        Bitmap tinted = BitmapHelper.tint(bitmap, Color.argb(0x80, 0, 0, 0));
        int blended = tinted.getPixel(0, 0);
        assertEquals(255, Color.alpha(blended));
        assertEquals(127, Color.red(blended), 1);
        // Pixel (1, 0) was never set, so it starts as 0, fully transparent, and must stay exactly
        // 0.
        assertEquals(0, tinted.getPixel(1, 0));
    }
}
