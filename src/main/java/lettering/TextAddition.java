/*
 * Renders its text, which may span several lines, into a bitmap texture, stroke under fill, and
 * draws it beside the item's offset point according to its alignment and padding. The texture is
 * built on the first visible draw and reused until release, and the text width and height are read
 * back from it. Any change of alignment, offset or padding sets the dirty flag, and getBounds or
 * drawLabel then recompute the bounds. Before the first draw the width and height are 0, so
 * getBounds yields a zero-size rectangle.
 */
package lettering;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

import app.geo.FloatRect;
import app.gl.GraphicContext;
import app.traffic.model.MapTypes;
import app.overlay.BitmapUtils;
import app.overlay.TextureImage;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.screen.Point2;

import kotlin.text.StringsKt;

public final class TextAddition extends LetteringItem {

    public static final Companion DEFAULT = new Companion();

    private final Context context;
    private final String text;
    private final float textSize;
    private final int textColor;
    private final int strokeColor;
    /** Padding around the text. */
    private FloatRect style;
    private final Paint fillPaint;
    private final Paint strokePaint;

    private TextureImage label;
    private float textWidth;
    private float textHeight;
    /**
     * True whenever bounds must be recomputed; it starts true and updateBounds clears it.
     */
    private boolean dirty;
    private final RectF bounds;

    @Override
    public void setAlignment(MapTypes.Anchor alignment) {
        this.dirty = true;
        super.setAlignment(alignment);
    }

    @Override
    protected void setOffset(Point2 offset) {
        this.dirty = true;
        super.setOffset(offset);
    }

    @Override
    protected void release(GraphicContext gc) {
        if (this.label != null) {
            this.label.release(gc);
        }
        // Nulling the texture makes the next visible draw rebuild it from the text.
        this.label = null;
    }

    @Override
    protected RectF getBounds() {
        this.updateBounds();
        return this.bounds;
    }

    @Override
    protected void drawLabel(GraphicContext gc, RenderContext rc, NTMapSpotLetteringStyleInfoModifier modifier) {
        // Hidden items return before a texture is created, so creation waits until an item is
        // first shown.
        if (gc == null || rc == null || !this.isVisible()) {
            return;
        }

        if (this.text == null || this.text.length() == 0) {
            return;
        }

        TextureImage img = this.label;
        if (img == null) {
            img = this.createLabel(gc, this.text);
            this.label = img;
            this.textWidth = img.getImageWidth();
            this.textHeight = img.getImageHeight();
            // The texture size has just changed, so bounds computed with the old zero size must be
            // redone.
            this.dirty = true;
        }

        this.updateBounds();

        img.setAlpha(this.getMargin());
        MapState mapState = rc.getMapState();
        float width = this.textWidth;
        float height = this.textHeight;
        RectF rectF = this.bounds;
        // Copies the whole texture, unscaled, with its top-left corner at the bounds' top-left.
        img.drawRegion(gc, mapState, 0.0f, 0.0f, width, height, rectF.left, rectF.top, width, height, false);
    }

    public final void setStyle(FloatRect value) {
        this.dirty = true;
        this.style = value;
    }

    public TextAddition(Context context, String text, float textSize, int textColor, int strokeColor) {
        super();
        this.context = context;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.style = new FloatRect();
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        this.dirty = true;
        this.bounds = new RectF();
        Resources resources = context.getResources();
        // The stroke width is 3 density-independent pixels; at density 2 this gives 6 pixels.
        float density = resources.getDisplayMetrics().density;
        this.fillPaint.setColor(textColor);
        this.fillPaint.setTextSize(textSize);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        // The stroke paint copies the fill's text size and antialiasing, then changes only color,
        // style and width.
        this.strokePaint.set(this.fillPaint);
        this.strokePaint.setColor(strokeColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(3.0f * density);
    }

    private final TextureImage createLabel(GraphicContext gc, String str) {
        return new TextureImage(gc, this.renderText(str));
    }

    /**
     * Gives the horizontal shift of one line inside the bitmap. Center anchors center the line,
     * left-side anchors push it right, and right-side anchors keep it at 0. For maxW 100 and w 60
     * this gives 20 for center anchors and 40 for left-side ones.
     */
    private final float alignOffset(float w, float maxW) {
        if (w == maxW) {
            return 0.0f;
        }
        float o = 0;
        MapTypes.Anchor alignment = this.getAlignment();
        if (alignment != null) {
            switch (alignment) {
                case TOP:
                case CENTER:
                case BOTTOM:
                    o += (maxW - w) / 2.0f;
                    break;
                case TOP_LEFT:
                case LEFT:
                case BOTTOM_LEFT:
                    o += maxW - w;
                    break;
                default:
                    break;
            }
        }
        return o;
    }

    /**
     * Gives the text's top-left corner relative to the offset point, placing the text on the far
     * side of the anchor with padding between. For TOP_LEFT, a text size of 80 by 30 and padding
     * right 4, bottom 2, it returns (-84,-32). A null alignment gives (0,0).
     */
    private final PointF anchorOffset(float w, float h) {
        float x = 0;
        float y = 0;
        MapTypes.Anchor alignment = this.getAlignment();
        if (alignment != null) {
            switch (alignment) {
                case TOP_LEFT:
                    return new PointF(-w - this.style.getRight(), -h - this.style.getBottom());
                case LEFT:
                    return new PointF(-w - this.style.getRight(), -h / 2.0f);
                case BOTTOM_LEFT:
                    return new PointF(-w - this.style.getRight(), this.style.getTop() + y);
                case TOP:
                    return new PointF(-w / 2.0f, -h - this.style.getBottom());
                case CENTER:
                    return new PointF(-w / 2.0f, -h / 2.0f);
                case BOTTOM:
                    return new PointF(-w / 2.0f, this.style.getTop() + y);
                case TOP_RIGHT:
                    return new PointF(x + this.style.getLeft(), -h - this.style.getBottom());
                case RIGHT:
                    return new PointF(x + this.style.getLeft(), -h / 2.0f);
                case BOTTOM_RIGHT:
                    return new PointF(x + this.style.getLeft(), this.style.getTop() + y);
                default:
                    break;
            }
        }
        return new PointF(0.0f, 0.0f);
    }

    private final Bitmap renderText(String str) {
        float baseLine;
        Paint.FontMetrics fm = this.strokePaint.getFontMetrics();
        // The baseline sits one ascent below each line top; ascent is negative, hence the absolute
        // value.
        baseLine = Math.abs(fm.ascent);

        // Split into lines, each paired with its measured width.
        Iterable parts = (Iterable) StringsKt.split(str, new char[]{'\n'}, false, 0);
        // Splitting with no limit keeps empty segments, so a trailing newline adds an empty line
        // that still takes height.
        ArrayList lines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            lines.add(new Pair(part, this.strokePaint.measureText(part)));
        }

        // Each line takes the full top-to-bottom font extent.
        float lineHeight = fm.bottom - fm.top;

        // Pick largest width.
        Object widthItem;
        Iterator iterator = lines.iterator();
        if (!iterator.hasNext()) {
            widthItem = null;
        } else {
            widthItem = iterator.next();
            if (iterator.hasNext()) {
                float maxValue = ((Number) ((Pair) widthItem).getSecond()).floatValue();
                do {
                    Object candidate = iterator.next();
                    float value = ((Number) ((Pair) candidate).getSecond()).floatValue();
                    // A strict comparison keeps the first of several equally wide lines.
                    if (Float.compare(maxValue, value) < 0) {
                        widthItem = candidate;
                        maxValue = value;
                    }
                } while (iterator.hasNext());
            }
        }

        Pair widest = (Pair) widthItem;
        Float widestWidth;
        float maxWidth;
        if (widest != null && (widestWidth = (Float) widest.getSecond()) != null) {
            maxWidth = widestWidth;
        } else {
            // With no lines the width is 0.
            maxWidth = 0.0f;
        }
        float bmpHeight = lines.size() * lineHeight;
        float strokeWidth = this.strokePaint.getStrokeWidth();
        // Rounded-up text width plus a whole stroke, half on each side; a widest line of 99.2 with
        // stroke 6 gives 106.
        int widthInt = (int) ((float) Math.ceil(maxWidth) + strokeWidth);
        // Trims the fill font's bottom extent plus 0.5 from below the last line; two lines of
        // height 30, stroke 6 and bottom 7 give 60 + 6 - 7.5 = 58.5, cast to 58.
        int heightInt = (int) ((float) Math.ceil(bmpHeight) + strokeWidth - (this.fillPaint.getFontMetrics().bottom + 0.5f));

        Bitmap bmp = Bitmap.createBitmap(
                BitmapUtils.makeEven(widthInt),
                BitmapUtils.makeEven(heightInt),
                BitmapUtils.BITMAP_CONFIG);

        Canvas canvas = new Canvas(bmp);

        float halfStroke = strokeWidth / 2.0f;
        float yPos = 0.0f;

        for (Pair measuredText : (ArrayList<Pair>) lines) {
            float x = alignOffset(((Number) measuredText.getSecond()).floatValue(), maxWidth) + halfStroke;
            float y = baseLine + yPos + halfStroke;
            // The stroke is drawn first so the fill covers its inner half and leaves an outline.
            canvas.drawText((String) measuredText.getFirst(), x, y, this.strokePaint);
            canvas.drawText((String) measuredText.getFirst(), x, y, this.fillPaint);
            yPos += lineHeight;
        }

        return bmp;
    }

    private final void updateBounds() {
        // Skips recomputing while neither the alignment, the offset, the padding nor the texture
        // size has changed.
        if (!this.dirty) {
            return;
        }

        // Update text position.
        PointF anchor = this.anchorOffset(this.textWidth, this.textHeight);
        float leftTopX = this.getOffset().x + anchor.x;
        float leftTopY = this.getOffset().y + anchor.y;
        this.bounds.set(leftTopX, leftTopY, this.textWidth + leftTopX, this.textHeight + leftTopY);
        this.dirty = false;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
