/*
 * Draws one marker overlay per frame in map ground coordinates. update copies style, locations and
 * visibility from a MarkerItem and marks the cached texture dirty when the floor index or bitmap
 * changes. In LOCATION mode, draw then paints a band between the target and base locations and an
 * icon at the base, turned toward the target. The icon texture is built lazily, from either a
 * floor index or a bitmap, and is rebuilt after it becomes dirty.
 */
package app.marker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.geo.LocationBuilder;
import app.gl.BlendFactor;
import app.gl.GraphicContext;
import app.gl.QuadRenderer;
import app.overlay3.Overlay;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.screen.Mat4;
import app.screen.Point2;
import app.overlay.AnchoredTexture;

public class MarkerRenderer {
    public static final NTGeoLocation ORIGIN;
    /**
     * A value of -1 means no floor texture; if there is also no bitmap, no icon is drawn.
     */
    private int floorIndex;
    /**
     * Overall opacity from the overlay. At 0 nothing is drawn; any other value scales the alpha of
     * every color.
     */
    private float alpha;
    private PointF pivot;
    private float headingOffset;
    private PointF anchor;
    private NTGeoLocation fromLocation;
    /**
     * Set when the floor index or bitmap changes, so the next icon draw releases the old texture.
     */
    private boolean dirty;
    private float strokeWidth;
    private NTGeoLocation toLocation;
    private int strokeColor;
    private float radius;
    private boolean enabled;
    private QuadRenderer shape;
    private int fillColor;
    private AnchoredTexture drawable;
    private Bitmap icon;
    protected Context context;
    private Mode mode;

    static {
        ORIGIN = new NTGeoLocation();
    }

    public MarkerRenderer(final Context context) {
        this.floorIndex = -1;
        this.icon = null;
        this.dirty = false;
        this.context = context;
        this.shape = new QuadRenderer();
        this.mode = null;
        this.enabled = false;
        this.alpha = 1.0f;
        this.fillColor = -1;
        this.strokeColor = -1;
        this.radius = 0.0f;
        this.strokeWidth = 0.0f;
        this.floorIndex = -1;
        this.pivot = new PointF(0.0f, 0.0f);
        this.fromLocation = new NTGeoLocation(LocationBuilder.DEFAULT_LOCATION);
        this.toLocation = new NTGeoLocation(LocationBuilder.DEFAULT_LOCATION);
    }

    /**
     * Prefers the floor index over the bitmap. A bitmap whose density differs from the screen's is
     * rescaled first: a 32x32 icon at 160 dpi becomes 96x96 on a 480 dpi screen.
     */
    private AnchoredTexture createDrawable(final GraphicContext graphicContext, final RenderContext renderContext) {
        AnchoredTexture drawable = null;
        if (this.floorIndex != -1) {
            drawable = new AnchoredTexture(this.context, graphicContext, this.floorIndex, renderContext.getTextureCache());
        } else if (this.icon != null) {
            final Resources resources = this.context.getResources();
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Bitmap bitmap;
            if (displayMetrics.densityDpi != (bitmap = this.icon).getDensity()) {
                final double n = (double) displayMetrics.densityDpi / this.icon.getDensity();
                bitmap = Bitmap.createScaledBitmap(this.icon, (int) (this.icon.getWidth() * n), (int) (n * this.icon.getHeight()), true);
            }
            drawable = new AnchoredTexture(graphicContext, bitmap);
        }
        return drawable;
    }

    private void drawHeadingMarker(final GraphicContext graphicContext, final RenderContext renderContext) {
        float n = 0.0f;
        if (this.dirty) {
            if (this.drawable != null) {
                this.drawable.release(graphicContext);
            }
            this.dirty = false;
            this.drawable = null;
        }
        if (this.floorIndex != -1 || this.icon != null) {
            if (this.drawable == null) {
                this.drawable = this.createDrawable(graphicContext, renderContext);
            }
            final MapState mapState = renderContext.getMapState();
            mapState.setProjectionPerspective();
            if (this.mode == Mode.HEADING) {
                n = this.headingOffset - mapState.getDirection();
            } else {
                // Angle from base toward target is the atan of dy/dx plus 90 when dx is
                // non-negative, otherwise plus 270. dx 10 and dy 0 give 90, and dx -10 gives 270.
                // A dx of 0 divides to an infinity, whose atan of ±90 gives 180 or 0.
                final PointF worldToGround = mapState.worldToGround(this.toLocation);
                final PointF worldToGround2 = mapState.worldToGround(this.fromLocation);
                final float n2 = worldToGround.x - worldToGround2.x;
                final float n3 = worldToGround.y - worldToGround2.y;
                n = (float) Math.toDegrees(Math.atan(n3 / n2));
                if (0.0f <= n2) {
                    n += 90.0f;
                } else {
                    n += 270.0f;
                }
            }
            // The pivot is the image centre, so the icon turns around its middle.
            this.pivot.set(this.drawable.getImageWidth() / 2.0f, this.drawable.getImageHeight() / 2.0f);
            final Point2 point2 = new Point2();
            point2.set(renderContext.getMapState().worldToGround(this.fromLocation));
            this.drawIcon(graphicContext, mapState, point2, n);
        }
    }

    /**
     * Builds the band as a rectangle along the x axis whose length is the distance between the two
     * points. It is then translated to the target's ground point and rotated toward the base.
     */
    private void drawLocationLine(final GraphicContext graphicContext, final RenderContext renderContext) {
        final MapState mapState = renderContext.getMapState();
        mapState.setProjectionPerspective();
        final PointF worldToGround = mapState.worldToGround(this.toLocation);
        final PointF worldToGround2 = mapState.worldToGround(this.fromLocation);
        final float n = worldToGround2.x - worldToGround.x;
        final float n2 = worldToGround2.y - worldToGround.y;
        final float sqrt = (float) Math.sqrt(n * n + n2 * n2);
        // atan only covers -90..90, so 180 is added when the base lies left of the target.
        float n3 = (float) Math.toDegrees(Math.atan(n2 / n));
        if (worldToGround2.x < worldToGround.x) {
            n3 += 180.0f;
        }
        // The loop below turns radius into integer edges n4 and n5 on either side of the line. A
        // radius of 3 gives 2 and -1, a band 3 wide, and 2 gives 1 and -1. Fractions are
        // truncated, so 2.5 also gives 1 and -1, and 0.5 gives an empty band.
        float radius = this.radius;
        int n4 = 0;
        int n5 = 0;
        // spend the radius alternately on the upper and the lower edge of the line
        while (radius > 0.0f) {
            float n6;
            if (radius >= 1.0f) {
                ++n4;
                n6 = radius - 1.0f;
            } else {
                n4 = (int) (n4 + radius);
                n6 = 0.0f;
            }
            if (n6 >= 1.0f) {
                --n5;
                radius = n6 - 1.0f;
                continue;
            }
            n5 = (int) (n5 - n6);
            radius = 0.0f;
        }
        final Mat4 matrixStack = graphicContext.getMatrixStack();
        matrixStack.reset();
        matrixStack.translate(worldToGround.x, worldToGround.y, 0.0f);
        matrixStack.rotate(n3, 0.0f, 0.0f, 1.0f);
        graphicContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        if (0.0f < this.strokeWidth) {
            // The stroke rectangle extends strokeWidth beyond each edge and is drawn before the
            // fill, so only its border stays visible. With radius 3 and stroke 1, the stroke spans
            // -2 to 3 around the fill's -1 to 2.
            this.drawRect(graphicContext, mapState, matrixStack, new RectF(0.0f, n4 + this.strokeWidth, sqrt, n5 - this.strokeWidth), this.strokeColor);
        }
        if (0.0f < this.radius) {
            this.drawRect(graphicContext, mapState, matrixStack, new RectF(0.0f, n4, sqrt, n5), this.fillColor);
        }
        graphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    /**
     * The map state serves as the projection camera. Each channel is scaled to 0..1 and alpha is
     * multiplied by the overall alpha: an ARGB alpha of 128 at overall 0.5 gives about 0.25.
     */
    private void drawRect(final GraphicContext graphicContext, final NTNvProjectionCamera ntNvProjectionCamera, final Mat4 mat4, final RectF rectF, final int n) {
        this.shape.draw(graphicContext, ntNvProjectionCamera, mat4, rectF.left, rectF.top, rectF.right, rectF.bottom, Color.red(n) / 255.0f, Color.green(n) / 255.0f, Color.blue(n) / 255.0f, Color.alpha(n) / 255.0f * this.alpha);
    }

    /**
     * Moves to the point, rotates about z by the given degrees, scales by anchor, then offsets by
     * minus the pivot so the image centre lands on the point.
     */
    private void drawIcon(final GraphicContext graphicContext, final NTNvProjectionCamera ntNvProjectionCamera, final Point2 point2, final float n) {
        final Mat4 matrixStack = graphicContext.getMatrixStack();
        matrixStack.reset();
        matrixStack.translate(point2.x, point2.y, 0.0f);
        matrixStack.rotate(n, 0.0f, 0.0f, 1.0f);
        matrixStack.scale(this.anchor.x, this.anchor.y, 1.0f);
        matrixStack.translate(-this.pivot.x, -this.pivot.y, 0.0f);
        this.drawable.drawWithMatrix(graphicContext, ntNvProjectionCamera, matrixStack);
    }

    /**
     * Frees the cached texture but keeps the reference; MarkerLayer calls this only just before
     * discarding the whole pool.
     */
    void release(final GraphicContext graphicContext) {
        if (this.drawable != null) {
            this.drawable.release(graphicContext);
        }
    }

    /**
     * Forgets the texture without releasing it, so the next icon draw builds a new one. It is
     * called from onUnload, which has no graphic context to pass.
     */
    void reset() {
        this.drawable = null;
        this.dirty = false;
    }

    /**
     * Skips drawing when the marker is disabled, fully transparent, or its base location has no
     * value. The band is drawn before the icon so the icon sits on top. A NullPointerException
     * during drawing is caught, and this marker is skipped for the frame.
     */
    protected synchronized void draw(final GraphicContext graphicContext, final RenderContext renderContext) {
        if (!this.enabled || this.alpha == 0.0f) {
            return;
        }
        try {
            if (this.fromLocation.existValue()) {
                if (this.mode == Mode.LOCATION && this.toLocation.existValue()) {
                    this.drawLocationLine(graphicContext, renderContext);
                    this.drawHeadingMarker(graphicContext, renderContext);
                } else if (this.mode == Mode.HEADING) {
                    this.drawHeadingMarker(graphicContext, renderContext);
                }
            }
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Only MarkerItem overlays change the fields. Locations are kept as references, so later edits
     * to the item's locations show without another update. The marker is enabled only when the
     * overlay's flag is set and it is in view.
     */
    final void update(final RenderContext renderContext, final Overlay overlay) {
        if (overlay == null) {
            this.mode = null;
        }
        renderContext.getMapState();
        final NTFloorData floorData = renderContext.getFloorData();
        final boolean enabled = overlay.isEnabled();
        if (overlay instanceof MarkerItem) {
            this.mode = Mode.LOCATION;
            final MarkerItem markerItem = (MarkerItem) overlay;
            this.enabled = (enabled && markerItem.isVisible());
            this.anchor = markerItem.getPoint();
            this.alpha = markerItem.toFloorLevel(floorData);
            this.fromLocation = markerItem.getBaseLocation();
            this.toLocation = markerItem.getTargetLocation();
            this.headingOffset = markerItem.getHeightOffset();
            this.fillColor = markerItem.getColor();
            this.radius = markerItem.getWidth();
            this.strokeColor = markerItem.getBorderColor();
            this.strokeWidth = markerItem.getHeight();
            // Floor index and bitmap identity are compared, so the texture is marked dirty only on
            // a real change, even when MarkerLayer hands this renderer a different overlay.
            if (this.floorIndex != markerItem.getFloorIndex()) {
                this.dirty = true;
                this.floorIndex = markerItem.getFloorIndex();
            }
            if (this.icon != markerItem.getBitmap()) {
                this.dirty = true;
                this.icon = markerItem.getBitmap();
            }
        }
    }

    private enum Mode {
        LOCATION,
        HEADING
    }
}
