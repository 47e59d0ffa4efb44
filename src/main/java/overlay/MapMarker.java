/*
 * Collects data markers queued by addItems and, on each draw, sorts them, projects each to the
 * screen, and keeps only those that land in the draw area and find free space. pendingItems holds
 * the full set across frames, while visibleItems is rebuilt on every onDraw, drawn in its order,
 * and hit-tested from last to first by onTap. Image markers are placed through
 * polygonReductor.isSpace and labels through bitmapCache.take, which is cleared at the start of
 * each frame. Label textures are cut lazily from region bitmaps registered with putRegionBitmap.
 * onLoad must run before any marker with the show-point option is drawn, because it creates the
 * dot texture.
 */
package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.util.ExcludedAreas;
import com.sysazo.components.map3.util.RectCollider;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.map.annotation.AnnotationData;
import app.map.overlay.AbstractMarker;
import app.map.overlay.AnnotationMarker;
import app.map.overlay.DataMarker;
import app.map.overlay.ImageMarker;
import app.gl.GraphicContext;
import app.gl.Texture;
import app.gl.TextureFilter;
import app.gl.TextureWrap;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.traffic.model.MapTypes;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.screen.Point2;
import app.overlay.AnchoredTexture;
import app.overlay.BitmapUtils;
import app.overlay.TextureImage;

/**
 * マップマーカー
 */
public class MapMarker extends BaseLayer {

    /**
     * Sentinel with Integer.MIN_VALUE in both coordinates; onDraw skips any annotation whose
     * latitude or longitude equals that value.
     */
    public static final NTGeoLocation INVALID_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * Every marker added and not yet removed; it persists across frames and is sorted in place by
     * each onDraw.
     */
    private final List pendingItems;

    /**
     * Markers that passed placement in the latest onDraw, in draw order; drawOrder also reads it,
     * so during sorting it still holds the previous frame's result.
     */
    private final List visibleItems;

    /**
     * Source sheets for label textures keyed by region; cropRotated returns null for a region with
     * no entry.
     */
    private Map regionBitmaps = new HashMap();

    /**
     * Locations this filter contains are skipped entirely by onDraw, before projection.
     */
    private final ExcludedAreas collisionFilter;

    /**
     * Rectangles claimed by labels in the current frame; take fails for a rectangle it cannot
     * grant, so earlier labels in sort order win.
     */
    private final RectCollider bitmapCache;

    /**
     * Sort order: an annotation marker comes before an image marker, clickable before
     * non-clickable, then higher getPriority2, then lower getNtjCode, then markers already visible
     * last frame. Keeping last frame's winners ahead on ties stops overlapping equals from
     * swapping places between frames.
     */
    private final Comparator drawOrder = new Comparator() {
        public int compareItems(DataMarker marker1, DataMarker marker2) {
            if ((marker1 instanceof AnnotationMarker) && (marker2 instanceof ImageMarker)) {
                return -1;
            } else if ((marker1 instanceof ImageMarker) && (marker2 instanceof AnnotationMarker)) {
                return 1;
            }

            // Both clickable: priority, then code, then previous visibility, with no use of the
            // angle.
            if (marker1.isClickable() && marker2.isClickable()) {
                if (marker1.getPriority2() > marker2.getPriority2()) {
                    return -1;
                } else if (marker1.getPriority2() < marker2.getPriority2()) {
                    return 1;
                } else {
                    if (marker1.getAnnotationOptions().getAnnotation().getNtjCode() < marker2.getAnnotationOptions().getAnnotation().getNtjCode()) {
                        return -1;
                    } else if (marker1.getAnnotationOptions().getAnnotation().getNtjCode() > marker2.getAnnotationOptions().getAnnotation().getNtjCode()) {
                        return 1;
                    } else {
                        if (visibleItems.contains(marker1) && !visibleItems.contains(marker2)) {
                            return -1;
                        }
                        if (!visibleItems.contains(marker1) && visibleItems.contains(marker2)) {
                            return 1;
                        }
                        return 0;
                    }
                }
            } else if (marker1.isClickable() && !marker2.isClickable()) {
                return -1;
            } else if (!marker1.isClickable() && marker2.isClickable()) {
                return 1;
            } else {
                // Both non-clickable with equal priority and no rotation: code, then previous
                // visibility decide.
                if (marker1.getPriority2() == marker2.getPriority2()
                        && marker1.getAngle2() == 0 && marker2.getAngle2() == 0) {
                    if (marker1.getAnnotationOptions().getAnnotation().getNtjCode() < marker2.getAnnotationOptions().getAnnotation().getNtjCode()) {
                        return -1;
                    } else if (marker1.getAnnotationOptions().getAnnotation().getNtjCode() > marker2.getAnnotationOptions().getAnnotation().getNtjCode()) {
                        return 1;
                    } else {
                        if (visibleItems.contains(marker1) && !visibleItems.contains(marker2)) {
                            return -1;
                        }
                        if (!visibleItems.contains(marker1) && visibleItems.contains(marker2)) {
                            return 1;
                        }
                        return 0;
                    }
                } else if (marker1.getPriority2() > marker2.getPriority2()) {
                    return -1;
                } else if (marker1.getPriority2() < marker2.getPriority2()) {
                    return 1;
                } else if (marker1.getAnnotationOptions().getAnnotation().getNtjCode() < marker2.getAnnotationOptions().getAnnotation().getNtjCode()) {
                    return -1;
                } else if (marker1.getAnnotationOptions().getAnnotation().getNtjCode() > marker2.getAnnotationOptions().getAnnotation().getNtjCode()) {
                    return 1;
                } else {
                    if (marker1.getAngle2() == 0 && marker2.getAngle2() == 0) {
                        if (visibleItems.contains(marker1) && !visibleItems.contains(marker2)) {
                            return -1;
                        }
                        if (!visibleItems.contains(marker1) && visibleItems.contains(marker2)) {
                            return 1;
                        }
                    }
                    // With equal priority and code, an unrotated marker sorts before a rotated
                    // one; for example, angle 0 against angle 30 returns -1.
                    if (marker1.getAngle2() == 0 && marker2.getAngle2() != 0) {
                        return -1;
                    }
                    if (marker1.getAngle2() != 0 && marker2.getAngle2() == 0) {
                        return 1;
                    }
                    return 0;
                }
            }
        }

        // Raw Comparator entry point; a non-DataMarker element throws ClassCastException, which
        // the sort in onDraw does not catch.
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareItems((DataMarker) obj1, (DataMarker) obj2);
        }
    };

    /**
     * Free-space test for image markers; it takes the rectangle, its centre and a rotation angle.
     */
    private final NTNvPolygonReductor polygonReductor;

    /**
     * Read for display density here and again in drawLabel.
     */
    private Context context;;

    /**
     * Side of the square dot bitmap in pixels; density 2.0 gives 10 and density 3.0 gives 15.
     */
    private final int iconSize;

    /**
     * Dot texture created in onLoad and drawn at a marker's map position when its options enable
     * the point.
     */
    private TextureImage iconLayer;

    /**
     * {@link MapMarker}コンストラクタ
     * @param context コンテキスト
     * @param renderContext 描画情報
     * @param polygonReductor 衝突判定
     * @param collisionFilter 表示除外判定
     */
    public MapMarker(Context context, RenderContext renderContext, NTNvPolygonReductor polygonReductor, ExcludedAreas collisionFilter) {
        super(renderContext);

        // 衝突判定管理クラスを登録
        this.bitmapCache = new RectCollider(256);

        this.context = context;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates, so density 1.5 gives 7 rather than 7.5.
        iconSize = (int) (metrics.density * 5.0f);
        // 衝突判定クラスを登録
        this.polygonReductor = polygonReductor;
        // フィルタークラスを登録
        this.collisionFilter = collisionFilter;

        // Each list is wrapped so that single calls lock it; whole iterations rely instead on the
        // synchronized methods of this layer.
        pendingItems = Collections.synchronizedList(new LinkedList());
        visibleItems = Collections.synchronizedList(new LinkedList());
    }

    /**
     * Walks visibleItems from the end, so the marker drawn last, which is on top, is tested first;
     * returns true at the first hit and false when the list is empty or nothing is hit.
     */
    @Override
    protected synchronized boolean onTap(TouchEvent touch) {
        final ListIterator iterator = visibleItems.listIterator(visibleItems.size());
        while (iterator.hasPrevious()) {
            final AbstractMarker marker = (AbstractMarker) iterator.previous();
            if (marker.hitTest(touch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries are appended without a duplicate check, so adding a marker twice keeps two entries;
     * the render request makes them appear in the next onDraw.
     */
    public synchronized void addItems(List items) {
        pendingItems.addAll(items);
        requestRender();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Builds the dot texture; markers with the point option need it before they can be drawn.
     */
    @Override
    public void onLoad(GraphicContext gc) {
        iconLayer = createIconLayer(gc);
    }

    @Override
    public void onUnload() {
    }

    /**
     * Paints an anti-aliased dark grey circle that fills the square bitmap; with iconSize 10 the
     * centre is (5, 5) and the radius is 5. The bitmap is recycled right after the TextureImage is
     * built.
     */
    private TextureImage createIconLayer(GraphicContext gc) {
        final Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, BitmapUtils.BITMAP_CONFIG);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(iconSize / 2.0f, iconSize / 2.0f, iconSize / 2.0f, paint);
        final TextureImage layer = new TextureImage(gc, bitmap);
        bitmap.recycle();
        return layer;
    }

    @Override
    protected synchronized void onDraw(GraphicContext gc, RenderContext context) {
        // Claims from the previous frame are dropped so labels compete afresh.
        bitmapCache.clear();

        final MapState state = renderContext.getMapState();
        // Placement and drawing use screen coordinates; both exits below restore the perspective
        // projection.
        state.setProjectionOrtho2D();

        final NTGeoLocation location = new NTGeoLocation();
        final Point2 position = new Point2();

        // 描画対象がなければ処理しない
        if (pendingItems.isEmpty()) {
            visibleItems.clear();
            state.setProjectionPerspective();
            return;
        }

        try {
            // If the sort throws IllegalArgumentException, the frame continues with the list in
            // whatever order it was left.
            Collections.sort(pendingItems, drawOrder);
        } catch (IllegalArgumentException e) {
        }

        // Cleared only after sorting, because drawOrder reads the previous frame's visibility
        // during the sort.
        visibleItems.clear();
        final Iterator pendingIter = pendingItems.iterator();
        while(pendingIter.hasNext()) {
            final DataMarker item = (DataMarker) pendingIter.next();

            final int lat = item.getAnnotationOptions().getAnnotation().getLat();
            final int lon = item.getAnnotationOptions().getAnnotation().getLon();
            location.set(lat, lon);

            // Sentinel coordinates mean the annotation has no position, so the marker is neither
            // placed nor made visible.
            if (lat == Integer.MIN_VALUE || lon == Integer.MIN_VALUE) {
                continue;
            }

            // Markers outside excluded areas are projected to client coordinates; the projected
            // point is stored on the marker before the type-specific placement.
            if (!collisionFilter.contains(location)) {
                state.worldToClient(location, position);
                item.setPosition(position);
                drawItem(gc, state, position, item);
            }
        }

        // Only markers that passed placement are drawn.
        drawItems(gc, context);
        state.setProjectionPerspective();
    }

    /**
     * Draws in list order, so a marker added later paints over earlier ones.
     */
    private synchronized void drawItems(GraphicContext g, RenderContext context) {
        final Iterator visIter = visibleItems.iterator();
        while(visIter.hasNext()) {
            final AbstractMarker dataMarker = (AbstractMarker) visIter.next();
            dataMarker.drawWithState(g, context);
        }
    }

    /**
     * Town images are always rotated, other images with angle 0 are axis-aligned, and the rest get
     * the angled path; markers of any other type are ignored.
     */
    private void drawItem(GraphicContext gc, MapState state, Point2 position, DataMarker item) {
        if (item instanceof ImageMarker) {
            final int angle = item.getAnnotationOptions().getAnnotation().getAngle();

            if (item.getAnnotationOptions().getAnnotation().isTown()) {
                drawTown(gc, state, position, angle, (ImageMarker) item);
            } else if (angle == 0) {
                drawPoint(gc, state, position, (ImageMarker) item);
            } else {
                drawAngled(gc, state, position, angle, (ImageMarker) item);
            }
        } else if (item instanceof AnnotationMarker) {
            drawLabel(gc, state, position, (AnnotationMarker) item);
        }
    }

    /**
     * Anchor codes form a 3×3 grid: 1–3 top row, 4–6 middle, 7–9 bottom, with columns 1/4/7 left,
     * 2/5/8 centre and 3/6/9 right. Here top and right hold horizontal coordinates, while left and
     * bottom hold vertical ones, in the argument order intersects and isSpace take. For code 5,
     * width 40 and height 20 at (100, 50), the rectangle spans x 80–120 and y 40–60.
     */
    private void drawPoint(GraphicContext gc, MapState state, PointF position, ImageMarker item) {
        final PointF adjusted = offsetByAnchor(position, item);
        float top = adjusted.x;
        float left = adjusted.y;

        final float width = item.getAnnotationOptions().getWidth();
        final float height = item.getAnnotationOptions().getHeight();

        // アンカー位置に合わせて矩形をずらす
        switch (item.getAnnotationOptions().getAnchorCode()) {
            case 4:
            case 5:
            case 6:
                left = left - height / 2;
                break;
            case 7:
            case 8:
            case 9:
                left = left - height;
                break;
        }

        switch (item.getAnnotationOptions().getAnchorCode()) {
            case 2:
            case 5:
            case 8:
                top = top - width / 2;
                break;
            case 3:
            case 6:
            case 9:
                top = top - width;
                break;
        }

        final float right = top + width;
        final float bottom = left + height;

        // Rectangles entirely outside the draw area are dropped without claiming space.
        if (!state.getDrawArea().intersects(top, left, right, bottom)) {
            return;
        }

        // Angle 0 because these markers are axis-aligned; without free space the marker stays
        // hidden this frame.
        if (!polygonReductor.isSpace(top, left, right, bottom, adjusted.x, adjusted.y, 0.0f)) {
            return;
        }

        item.setPosition(new Point2(adjusted.x, adjusted.y));
        visibleItems.add(item);

        // The dot goes at the unadjusted map position, not the anchored point.
        if (item.getAnnotationOptions().isShowPoint()) {
            iconLayer.drawSized(gc, state, position.x, position.y, true);
        }
    }

    /**
     * Copies p so the caller's point is unchanged, applies the anchor code as the marker's style,
     * and shifts the copy by the options' offset.
     */
    private PointF offsetByAnchor(PointF p, ImageMarker item) {
        final PointF adjusted = new PointF(p.x, p.y);
        item.setStyle(MapTypes.Anchor.fromCode(item.getAnnotationOptions().getAnchorCode()));
        final PointF anchor = item.getAnnotationOptions().getOffset();
        adjusted.offset(anchor.x, anchor.y);
        return adjusted;
    }

    /**
     * Skipped when the tilt is above 20. The longer half-extent pads the other axis so that a
     * rotated marker still passes the area test: width 60 and height 20 at (100, 100) test x
     * 70–130 and y 60–140.
     */
    private void drawTown(GraphicContext gc, MapState state, PointF position, int angle, ImageMarker item) {
        if (state.getTilt() > 20f) {
            return;
        }

        float halfHeight = item.getAnnotationOptions().getWidth() / 2;
        float halfWidth = item.getAnnotationOptions().getHeight() / 2;

        float top = position.x - halfHeight;
        float left = position.y - halfWidth;
        float right = position.x + halfHeight;
        float bottom = position.y + halfWidth;

        if (halfHeight > halfWidth) {
            if (!state.getDrawArea().intersects(top, left - halfHeight, right, bottom + halfHeight)) {
                return;
            }
        } else if (halfHeight < halfWidth) {
            if (!state.getDrawArea().intersects(top - halfWidth, left, right + halfWidth, bottom)) {
                return;
            }
        } else {
            if (!state.getDrawArea().intersects(top, left, right, bottom)) {
                return;
            }
        }

        // Java's % keeps the sign: 350 + 20 gives 10, and -30 + 10 stays -20.
        float rotate = (angle + state.getDirection()) % 360.0f;

        // 傾きがある場合は地面上の向きから回転角を補正する
        if (state.getTilt() != 0.0f) {
            final double angleRadian = Math.toRadians(rotate);
            final PointF leftPixel = state.clientToGround(new PointF(position.x, left));
            final PointF rightPixel = state.clientToGround(new PointF(position.x, bottom));
            final double radian = Math.toRadians(rotate + new Point2(leftPixel.x, leftPixel.y)
                    .minus(new Point2(rightPixel.x, rightPixel.y)).normalize().angle() - 270.0f);
            final double halfClientHeight = state.getClientHeight() / 2.0f;
            final double baseAngle = (halfClientHeight - position.y) / halfClientHeight;
            final double radianBase = Math.toRadians(22.5f * baseAngle + state.getTilt());
            final Point2 fixedPolygonRect = new Point2((float) Math.cos(radian),
                    (float) Math.sin(angleRadian) * (float) Math.cos(radianBase));
            rotate = fixedPolygonRect.normalize().angle();
        }

        // The same negated angle goes to isSpace and setRotation. Unlike drawAngled, no 180-degree
        // flip is applied here.
        if (!polygonReductor.isSpace(top, left, right, bottom, position.x, position.y, -rotate)) {
            return;
        }

        // The stored rotation matches the angle just tested for space, so the drawn marker
        // occupies the area that was claimed.
        item.setRotation(-rotate);
        visibleItems.add(item);

        if (item.getAnnotationOptions().isShowPoint()) {
            iconLayer.drawSized(gc, state, position.x, position.y, true);
        }
    }

    /**
     * Same culling and tilt correction as drawTown, plus a flip that keeps the image upright.
     */
    private void drawAngled(GraphicContext gc, MapState state, PointF position, int angle, ImageMarker item) {
        if (state.getTilt() > 20f) {
            return;
        }

        float halfHeight = item.getAnnotationOptions().getWidth() / 2;
        float halfWidth = item.getAnnotationOptions().getHeight() / 2;

        float top = position.x - halfHeight;
        float left = position.y - halfWidth;
        float right = position.x + halfHeight;
        float bottom = position.y + halfWidth;

        if (halfHeight > halfWidth) {
            if (!state.getDrawArea().intersects(top, left - halfHeight, right, bottom + halfHeight)) {
                return;
            }
        } else if (halfHeight < halfWidth) {
            if (!state.getDrawArea().intersects(top - halfWidth, left, right + halfWidth, bottom)) {
                return;
            }
        } else {
            if (!state.getDrawArea().intersects(top, left, right, bottom)) {
                return;
            }
        }

        float rotate = (angle + state.getDirection()) % 360.0f;

        // 傾きがある場合は地面上の向きから回転角を補正する
        if (state.getTilt() != 0.0f) {
            final double angleRadian = Math.toRadians(rotate);
            final PointF leftPixel = state.clientToGround(new PointF(position.x, left));
            final PointF rightPixel = state.clientToGround(new PointF(position.x, bottom));
            final double radian = Math.toRadians(rotate + new Point2(leftPixel.x, leftPixel.y)
                    .minus(new Point2(rightPixel.x, rightPixel.y)).normalize().angle() - 270.0f);
            final double halfClientHeight = state.getClientHeight() / 2.0f;
            final double baseAngle = (halfClientHeight - position.y) / halfClientHeight;
            final double radianBase = Math.toRadians(22.5f * baseAngle + state.getTilt());
            final Point2 fixedPolygonRect = new Point2((float) Math.cos(radian),
                    (float) Math.sin(angleRadian) * (float) Math.cos(radianBase));
            rotate = fixedPolygonRect.normalize().angle();
        }

        // 上下逆さまにならないよう180度回転する
        if (90.0f <= Math.abs(rotate) && 270.0f >= Math.abs(rotate)) {
            // For example, 120 becomes 300; -100, whose absolute value is 100, becomes 80.
            rotate += 180.0f;
        }

        if (!polygonReductor.isSpace(top, left, right, bottom, position.x, position.y, -rotate)) {
            return;
        }

        item.setRotation(-rotate);
        visibleItems.add(item);

        if (item.getAnnotationOptions().isShowPoint()) {
            iconLayer.drawSized(gc, state, position.x, position.y, true);
        }
    }

    /**
     * Labels are placed as unrotated rectangles centred on the projected point and claim space
     * through bitmapCache rather than polygonReductor.
     */
    private void drawLabel(GraphicContext gc, MapState state, PointF position, AnnotationMarker item) {
        float labelW = item.getAnnotationOptions().getWidth() / 2.0f;
        float labelH = item.getAnnotationOptions().getHeight() / 2.0f;

        float x = position.x;
        float y = position.y;

        float top = x - labelW;
        float left = y - labelH;
        float right = x + labelW;
        float bottom = y + labelH;

        if (!state.getDrawArea().intersects(top, left, right, bottom)) {
            return;
        }

        // A label whose rectangle is already claimed this frame is hidden.
        if (!bitmapCache.take(top, left, right, bottom)) {
            return;
        }

        // The texture is built only once per marker; if cropping yields null, the label stays
        // hidden and the build is retried on the next frame.
        if (item.getMarkerBounds() == null) {
            final AnnotationData marker = item.getAnnotationOptions();
            final Point drawPoint = marker.getCell();
            final Bitmap bitmap = cropRotated(drawPoint.x, drawPoint.y,
                    marker.getWidth(), marker.getHeight(), marker.getAnnotation().getAngle(), marker.getScale(), marker.getRegion());
            if (bitmap == null) {
                return;
            }
            final Texture.TextureOptions textureOptions = new Texture.TextureOptions(
                    TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE,
                    TextureFilter.LINEAR, TextureFilter.LINEAR);
            final AnchoredTexture anchoredTexture = new AnchoredTexture(gc, bitmap, textureOptions);
            item.setBounds(anchoredTexture);
            float ratio = context.getResources().getDisplayMetrics().density;
            // The texture is scaled by device density over the data's density, so 3.0 over 2.0
            // gives 1.5.
            item.setSize(ratio / marker.getDensity());
        }

        visibleItems.add(item);
    }

    /**
     * Cell (x, y) indexes a grid of width × height cells, so x 2, y 1 and cell size 32 × 16 start
     * at (64, 16). Null is returned when there is no map, no usable bitmap for the region, or the
     * cell runs past the sheet's edge. A negative angle is treated as 0, and scaling is applied
     * after rotation.
     */
    private Bitmap cropRotated(int x, int y, float width, float height, int angle, float ratio, NTMapRegion region) {
        if (regionBitmaps == null) {
            return null;
        }

        final Bitmap source = (Bitmap) regionBitmaps.get(region);
        if (source == null || source.isRecycled()) {
            return null;
        }

        final int sourceBitmapOffsetX = (int) (x * width);
        final int sourceBitmapOffsetY = (int) (y * height);
        if (source.getHeight() < sourceBitmapOffsetY + height
                || source.getWidth() < sourceBitmapOffsetX + width) {
            return null;
        }

        final Matrix matrix = new Matrix();
        final float drawAngle = (angle < 0) ? 0 : angle;
        matrix.postRotate(drawAngle);
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(source, sourceBitmapOffsetX, sourceBitmapOffsetY,
                (int) width, (int) height, matrix, true);
    }

    /**
     * Returns the same collider that onDraw clears at the start of each frame and drawLabel fills.
     */
    public RectCollider getBitmapCache() {
        return bitmapCache;
    }

    /**
     * removeAll drops every entry equal to any given item, including duplicates added earlier.
     */
    public synchronized void removeItems(List items) {
        pendingItems.removeAll(items);
        requestRender();
    }

    /**
     * A later bitmap for the same region replaces the earlier one; labels that already have a
     * texture keep it, since textures are built only once.
     */
    public void putRegionBitmap(NTMapRegion mapRegion, Bitmap bitmap) {
        regionBitmaps.put(mapRegion, bitmap);
    }
}
