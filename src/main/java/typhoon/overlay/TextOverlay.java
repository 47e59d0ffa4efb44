/*
 * Renders a text label into a bitmap for ImageOverlay: a rounded background, then an outline
 * stroke, then filled text on top. Sizes are scaled by screen density when the overlay is built,
 * and the outline and background start fully transparent. Each setter changes a paint or a flag
 * and then calls markDirty, so the label's texture is rebuilt on the next draw.
 */
package typhoon.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import app.overlay.BitmapUtils;

public class TextOverlay extends ImageOverlay
{
    private String text;
    private Paint textPaint;
    private Paint strokePaint;
    private Paint backgroundPaint;
    private float padding;
    private float cornerRadius;
    private boolean bold;

    public TextOverlay(Context context, NTGeoLocation geoLocation, String text) {
        super(context, geoLocation);
        this.text = text;

        float density = context.getResources().getDisplayMetrics().density;
        this.textPaint = new Paint();
        this.textPaint.setColor(0xff000000);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(12.0f * density);

        this.strokePaint = new Paint(this.textPaint);
        this.strokePaint.setColor(0x00000000);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(density * 2.0f);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(0x00000000);
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.padding = density * 2.0f;
        this.cornerRadius = density * 3.0f;
        this.bold = false;
    }

    @Override
    protected Bitmap createBitmap(Context context) {
        // Null or empty text gives no bitmap, so the overlay draws nothing.
        if (TextUtils.isEmpty(this.text)) return null;

        // The typeface is applied to both paints on every call, so a change to bold also changes
        // the measurement below.
        if (this.bold) {
            this.textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.strokePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            this.textPaint.setTypeface(null);
            this.strokePaint.setTypeface(null);
        }

        // Measuring uses the stroke paint, which has the same size and typeface as the text paint
        // because the bold branch and setTextSize update both.
        Paint.FontMetrics metrics = this.strokePaint.getFontMetrics();
        float top = Math.abs(metrics.ascent);
        int width = (int) this.strokePaint.measureText(this.text);
        int height = (int) Math.ceil(metrics.bottom - metrics.top);
        // Example at density 1: the field padding is 2, so strokePadding is (int)(4 + 0.5) = 4,
        // which is padding on both sides.
        int strokePadding = (int) ((2.0f * this.padding) + 0.5f);
        // This local shadows the field: it is the text paint's bottom extent, rounded, and it is
        // subtracted from the height to trim space below the baseline.
        int padding = (int) (this.textPaint.getFontMetrics().bottom + 0.5f);

        width = BitmapUtils.makeEven(width + strokePadding);
        height = BitmapUtils.makeEven(height + strokePadding - padding);

        Bitmap bitmap = Bitmap.createBitmap(width, height, BitmapUtils.BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);

        // The background fills the whole bitmap, with corners rounded by cornerRadius.
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
        // outline first, then the filled text on top of it
        canvas.drawText(this.text, this.padding, this.padding + top, this.strokePaint);
        canvas.drawText(this.text, this.padding, this.padding + top, this.textPaint);

        return bitmap;
    }

    public void setBackgroundColor(int color) {
        this.backgroundPaint.setColor(color);
        this.markDirty();
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        this.markDirty();
    }

    /**
     * The first colour fills the glyphs and the second colours the outline.
     */
    public void setTextColors(int color, int color2) {
        this.textPaint.setColor(color);
        this.strokePaint.setColor(color2);
        this.markDirty();
    }

    /**
     * Takes a size in pixels, unlike the constructor, which scales 12 by density; both paints are
     * set so measurement and drawing stay consistent.
     */
    public void setTextSize(float textSize) {
        this.textPaint.setTextSize(textSize);
        this.strokePaint.setTextSize(textSize);
        this.markDirty();
    }
}
