/*
 * Draws indoor floor data on the map through a native indoor renderer, and is itself the symbol,
 * text and one-way callback target of the native canvas it owns. drawLayer keeps the frame's
 * graphic context and map state in fields and clears the collision set. It then has the renderer
 * draw either parts or shapes, and only the parts path receives the native canvas that calls back
 * into drawText, drawSymbol and drawOneWay. The context field is nulled afterwards, so those
 * callbacks depend on running inside that draw. Nothing draws until setPalette supplies a palette,
 * and drawText uses both paints set by setFontPaint.
 */
package app.indoor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.gl.indoor.NTNvIndoorRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint;
import com.sysazo.components.map3.util.RectCollider;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.overlay.AnchoredTexture;
import app.overlay.Symbol;

public class IndoorCanvas extends BaseLayer implements NTNvCanvas.INTNvSymbolCanvas, NTNvCanvas.INTNvTextCanvas, NTNvCanvas.INTNvOneWayCanvas {

    private final NTNvIndoorRenderer renderer;
    private final NTNvCanvas nativeCanvas;
    /**
     * Holds the screen boxes already taken this frame; drawLayer clears it before each render, and
     * symbols whose box it refuses are skipped.
     */
    private final RectCollider rectCollider;

    /**
     * Valid only while drawLayer runs; it is null outside a frame, and the text and symbol
     * callbacks draw with it.
     */
    private GraphicContext renderContext;
    private MapState mapState;
    private NTNvPaletteAnnotationPaint annotationPaint;
    private NTNvPaletteMatPaint matPaint;
    /**
     * Scratch bitmap and canvas reused for every text label; ensureBitmap decides when to
     * reallocate them.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * One texture shared by all labels; each drawText re-uploads the scratch bitmap into it and
     * draws at once, before the next label overwrites it.
     */
    private AnchoredTexture label;

    private INTNvPalette palette;
    /**
     * Selects drawParts, which produces text and symbol callbacks, over drawShape, which does not.
     */
    private boolean partsMode = false;

    private Symbol symbol;

    public IndoorCanvas(INTNvMeshLoader meshLoader, RenderContext renderContext) {
        super(renderContext);

        renderer = new NTNvIndoorRenderer(meshLoader);
        nativeCanvas = new NTNvCanvas();
        // Registering this object for all three roles routes the native canvas's draw requests to
        // drawText, drawSymbol and drawOneWay.
        nativeCanvas.setSymbolCanvas(this);
        nativeCanvas.setTextCanvas(this);
        nativeCanvas.setOneWayCanvas(this);
        rectCollider = new RectCollider(256);
    }

    /**
     * Shifts the point up by half or all of the height for codes 4-6 and 7-9, and left by half or
     * all of the width for codes 2/5/8 and 3/6/9; any other code leaves that axis alone. Halves
     * use integer division, so an odd size loses half a pixel. Example: width 40, height 20, code
     * 5 at (100, 50) gives (80, 40).
     */
    private static PointF anchorPoint(int width, int height, float x, float y, int orientation) {
        final PointF point = new PointF(x, y);
        // Vertical alignment by origin
        switch (orientation) {
            case 4:
            case 5:
            case 6:
                point.y -= (float) (height / 2);
                break;
            case 7:
            case 8:
            case 9:
                point.y -= (float) height;
                break;
            default:
                break;
        }

        // Horizontal alignment by origin
        switch (orientation) {
            case 2:
            case 5:
            case 8:
                point.x -= (float) (width / 2);
                break;
            case 3:
            case 6:
            case 9:
                point.x -= (float) width;
                break;
            default:
                break;
        }
        return point;
    }

    /**
     * Keeps the old bitmap only when the request is strictly smaller in both dimensions, clearing
     * it to transparent; an equal or larger size recycles it and allocates one of exactly the
     * requested size with a fresh Canvas. A reused bitmap can therefore be bigger than the label
     * drawn into it.
     */
    private void ensureBitmap(int width, int height) {
        if (bitmap != null) {
            if (width < bitmap.getWidth() && height < bitmap.getHeight()) {
                bitmap.eraseColor(Color.argb(0, 0, 0, 0));
            } else {
                bitmap.recycle();
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    @Override
    protected boolean canHandleTap(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public void onRenderBegin(final GraphicContext g) {
    }

    @Override
    protected void drawLayer(final GraphicContext g, final RenderContext renderContext) {
        // Without a palette the frame is skipped, and renderContext and mapState keep their
        // previous values.
        if (palette == null) {
            return;
        }
        this.renderContext = g;
        this.mapState = renderContext.getMapState();

        // Clearing per frame means collisions are only checked among symbols drawn in this frame.
        rectCollider.clear();

        if (partsMode) {
            renderer.drawParts(g, mapState, nativeCanvas);
        } else {
            renderer.drawShape(g, mapState);
        }

        this.renderContext = null;
    }

    /**
     * The label box is the measured text, truncated to int, plus the mat padding on each side. For
     * example, width 50.7 with padding 4 gives 50 + 8 = 58. The mat fills the whole box and the
     * text starts at (padding, padding). The method always reports the text as drawn.
     */
    @Override
    public boolean drawText(String content, float posX, float posY, int rotate) {
        final int padding = matPaint.getPadding();
        final float textWidth = annotationPaint.getDrawWidth(content);
        final float textHeight = annotationPaint.getDrawHeight(content);
        final int width = (int) textWidth + 2 * padding;
        final int height = (int) textHeight + 2 * padding;

        // Anchor point
        final PointF point = anchorPoint(width, height, posX, posY, annotationPaint.getOrigin());
        // Apply offset
        final PointF offset = annotationPaint.getOffset();
        point.offset(offset.x, offset.y);

        ensureBitmap(width, height);
        matPaint.draw(canvas, 0, 0, width, height);
        annotationPaint.drawText(canvas, content, padding, padding);

        if (label == null) {
            label = new AnchoredTexture(renderContext, bitmap);
        } else {
            label.updateBitmap(renderContext, bitmap);
            label.updateBuffers();
        }

        // The unrotated path uses the anchored and offset point; the rotated path draws at the raw
        // posX/posY and ignores both origin and offset.
        if (rotate == 0) {
            label.draw(renderContext, mapState, point.x, point.y);
        } else {
            // Java's % keeps the sign, so the sum lands in (-360, 360). An absolute value from 90
            // to 270 gets 180 added to keep text upright. Example: map 30 plus rotate 100 gives
            // 130, drawn at 310.
            float direction = (mapState.getDirection() + rotate) % 360;

            if (90 <= Math.abs(direction) && 270 >= Math.abs(direction)) {
                direction += 180;
            }

            label.drawAtScreen(renderContext, mapState, posX, posY, direction);
        }
        return true;
    }

    @Override
    public boolean drawCityText(String cityName, float x, float y, int cityNameAngle, float cityNamePowerRatio,
                                boolean isAvailableCluster) {
        // City names are never drawn here and are reported as not handled.
        return false;
    }

    @Override
    public boolean drawSymbol(int drawAnchor, int drawSymbol, float x, float y, float width, float height) {
        // With no symbol the call reports failure; once a symbol exists it reports success even
        // when the collision check skips the draw.
        if (symbol == null) {
            return false;
        }

        // The collision box uses the symbol's own size centered on (x, y), not the width and
        // height passed in.
        final float left = x - (symbol.getWidth() / 2);
        final float top = y - (symbol.getHeight() / 2);
        final float right = x + (symbol.getWidth() / 2);
        final float bottom = y + (symbol.getHeight() / 2);

        if (!rectCollider.take(new RectF(left, top, right, bottom))) {
            return true;
        }

        symbol.draw(renderContext, mapState, drawAnchor, drawSymbol, x, y, width, height);
        return true;
    }

    @Override
    public boolean drawOneWay(int drawAnchor, int drawSymbol, float x, float y, float width, float height, int angle) {
        if (symbol == null) {
            return false;
        }

        final float left = x - (symbol.getWidth() / 2);
        final float top = y - (symbol.getHeight() / 2);
        final float right = x + (symbol.getWidth() / 2);
        final float bottom = y + (symbol.getHeight() / 2);

        if (!rectCollider.take(new RectF(left, top, right, bottom))) {
            return true;
        }

        symbol.drawAt(renderContext, mapState, drawAnchor, drawSymbol, x, y, width, height, angle);
        return true;
    }

    public NTFloorData getFloor() {
        final NTFloorData floor = renderer.getFloor();
        // Never returns null; a missing floor becomes a default NTFloorData.
        return (floor != null) ? floor : new NTFloorData();
    }

    public void setPalette(INTNvPalette palette) {
        // The reference check stops the same palette from being pushed to the renderer again.
        if (this.palette == palette) {
            return;
        }
        this.palette = palette;
        renderer.setPalette(palette);
    }

    public void setPartsMode(boolean enable) {
        this.partsMode = enable;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
        nativeCanvas.destroy();
    }

    @Override
    public void onUnload() {
        // Dropping the label makes the next drawText build a new texture from the current context.
        label = null;
    }

    @Override
    public boolean setFontPaint(long annotationPaintId, long materialPaintId) {
        // Each call replaces both paints with new wrappers around the given ids.
        annotationPaint = new NTNvPaletteAnnotationPaint(annotationPaintId, 1.0f, null);
        matPaint = new NTNvPaletteMatPaint(materialPaintId);
        return true;
    }
}
