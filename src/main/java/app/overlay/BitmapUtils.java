/*
 * Static helpers that build ARGB_8888 bitmaps: a resource image scaled to a square, a dashed grid
 * placeholder used when decoding fails, and a text bitmap sized from font metrics and rounded to
 * even dimensions. A singleton instance exposes a synchronized clear of a static SparseArray
 * cache.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.SparseArray;

public class BitmapUtils {
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final BitmapUtils INSTANCE = new BitmapUtils();
    /**
     * Static and shared by every caller; it is only emptied through clearCache on the singleton.
     */
    private static final SparseArray cache = new SparseArray();

    private BitmapUtils() {
    }

    /**
     * Ensures the provided $size is even
     * @param size The input size
     * @return An even number, the size or the size increased one unit
     */
    public static int makeEven(int size) {
        // Odd sizes are bumped by one, e.g. 7 becomes 8; with Java's signed %, -3 becomes -2.
        return size % 2 != 0 ? size + 1 : size;
    }

    /**
     * Doubles from 2 until it reaches size, so the result is never below 2: 0 or 1 give 2, 5 gives
     * 8, 8 stays 8.
     */
    public static int nextPowerOfTwo(int size) {
        // returns the next power of 2 value if $size is not already
        // a power of 2
        int pot = 2;

        while (pot < size)
            pot <<= 1;

        return pot;
    }

    /**
     * A failed decode yields the grid placeholder. Any size other than reqSize by reqSize is
     * rescaled to that square without filtering.
     */
    public static Bitmap loadBitmap(Context c, int reqSize, int id) {
        Bitmap bmp = BitmapFactory.decodeResource(c.getResources(), id);

        if (bmp == null)
            return createPlaceholder(reqSize);

        if (reqSize != bmp.getWidth() || reqSize != bmp.getHeight())
            bmp = Bitmap.createScaledBitmap(bmp, reqSize, reqSize, false);

        return bmp;
    }

    public static Bitmap createPlaceholder(int size) {
        // fill a texture with a simple grid
        return createGridBitmap(size, 16);
    }

    /**
     * The cell step is size / count in integer division, e.g. 64 / 16 = 4, giving lines at 0 and
     * 3, 4 and 7, and so on. Each cell draws its own first and last row and column, so neighbors
     * form double lines. Lines run from -1 to size + 1 so the dashes reach the edges.
     */
    public static Bitmap createGridBitmap(int size, int count) {
        Bitmap bmp = Bitmap.createBitmap(size, size, BITMAP_CONFIG);
        Canvas g = new Canvas(bmp);
        g.drawColor(0xffded7d6);

        Paint p = new Paint();
        p.setPathEffect(new DashPathEffect(new float[] { 2f, 2f }, 0f));
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1f);
        p.setColor(0xffc6bebd);

        int step = size / count;

        for (int y = 0; y < count; y++) {
            float start = y * step;
            float end = (y + 1) * step - 1;
            g.drawLine(-1, start, size + 1, start, p);
            g.drawLine(-1, end, size + 1, end, p);
            g.drawLine(start, -1, start, size + 1, p);
            g.drawLine(end, -1, end, size + 1, p);
        }

        return bmp;
    }

    /**
     * With a stroke paint, its metrics size the bitmap plus the truncated stroke width on each
     * side. The baseline is the ascent's magnitude, and the stroke is drawn before the fill so the
     * fill sits on top. Example: width 41.3 with stroke 2 gives 41 + 4 = 45, made even as 46.
     */
    public static Bitmap createTextBitmap(String content, Paint fill, Paint stroke) {
        float baseline;
        int w, h;

        if (stroke != null) {
            Paint.FontMetrics metrics = stroke.getFontMetrics();
            baseline = Math.abs(metrics.ascent);
            w = (int)stroke.measureText(content) + 2 * ((int)stroke.getStrokeWidth()) ;
            h = (int)Math.ceil(metrics.bottom - metrics.top) + 2 * ((int)stroke.getStrokeWidth());
        } else {
            Paint.FontMetrics metrics = fill.getFontMetrics();
            baseline = Math.abs(metrics.ascent);
            w = (int)fill.measureText(content);
            h = (int)Math.ceil(metrics.bottom - metrics.top);
        }

        Bitmap bmp = Bitmap.createBitmap(makeEven(w), makeEven(h), BITMAP_CONFIG);
        Canvas g = new Canvas(bmp);

        if (stroke != null)
            g.drawText(content, 0, baseline, stroke);

        g.drawText(content, 0, baseline, fill);

        return bmp;
    }

    public static BitmapUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void clearCache() {
        if (cache.size() == 0)
            return;

        // - Clear cache
        cache.clear();
    }
}
