/*
 * Draws a set of GeoJSON figure items as stroked line groups on the map, and turns taps into click
 * callbacks on the nearest line. addItem registers an item and creates a stroke-style cache for
 * each of its line infos. On each frame onRender copies the camera, takes the visible infos in
 * priority order and gathers each info's segment groups from all items. It then drops caches that
 * no item uses, rebuilds caches whose style tag has changed, and draws every group with every
 * painter. Groups drawn in the latest frame become the only candidates for onTouch, which projects
 * a tap to the ground and notifies the closest hit segment. The public entry points are
 * synchronized on the overlay.
 */
package figure;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureItem;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * 作成したNTGeoJsonFigureItemを描画します。
 */
public class GeoJsonFigureOverlay extends BaseLayer {

    /**
     * Figure items to draw. Removing one does not remove its caches at once, because onRender
     * prunes them later.
     */
    private final Set items;

    /**
     * Maps each line info to its built painters. A LinkedHashMap keeps insertion order, and put on
     * an existing key keeps that order.
     */
    private final Map caches;

    /**
     * Scratch list rebuilt on every frame from the cache keys.
     */
    private final List visibleInfos;

    /**
     * Scratch list of the groups that belong to the line info being drawn.
     */
    private final List segments;

    /**
     * Groups drawn in the latest frame that had painters. Only these are hit-tested on touch.
     */
    private final List renderedSegments;

    /**
     * Side of the square touch area in pixels.
     */
    private int touchSize;

    /**
     * A copy of the render camera taken on each frame, so that touch handling can project
     * coordinates between frames.
     */
    private NTNvCamera camera;

    private Context context;

    /**
     * Sorts infos by ascending priority, so lower priority values are drawn first.
     */
    private final Comparator priorityComparator = new Comparator() {
        @Override
        public int compare(Object obj1, Object obj2) {
            NTGeoJsonFigureLineInfo info1 = (NTGeoJsonFigureLineInfo)obj1;
            NTGeoJsonFigureLineInfo info2 = (NTGeoJsonFigureLineInfo)obj2;
            return info1.getPriority() - info2.getPriority();
        }
    };

    /**
     * 初期化をします。
     * 
     * @param context コンテキストを指定します。
     * @param renderContext レンダーコンテキストを指定します。
     */
    public GeoJsonFigureOverlay(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        items = new HashSet();
        caches = new LinkedHashMap();
        visibleInfos = new ArrayList();
        segments = new ArrayList();
        renderedSegments = new ArrayList();
        // Converts 28 density-independent pixels to pixels. At density 2.0 this gives 56, and the
        // cast truncates any fraction.
        touchSize = (int)(28 * context.getResources().getDisplayMetrics().density);
        camera = new NTNvCamera();
    }

    @Override
    public void onPrepare(GraphicContext gc) {
    }



    /**
     * Builds a ground-space square centred on the tap. The pixel size becomes degrees at the
     * camera's zoom, so 56 px at 0.0001 degrees per pixel gives 0.0056 degrees, or 0.0028 on each
     * side. min and max order the corners, whichever way the projection maps them.
     */
    private RectF hitRect(NTGeoLocation location) {
        // タッチ判定用の範囲を求める。
        double size = touchSize * com.sysazo.components.map3.util.MapScaleUtils.getDegreesPerPixel(location,
                camera.getTileZoomLevel(), camera.getTileSize());
        double haf = size / 2d;
        NTGeoLocation leftTop = new NTGeoLocation(location.getLatitude() - haf, location.getLongitude() -
                haf);
        NTGeoLocation rightBottom = new NTGeoLocation(location.getLatitude() + haf, location.getLongitude() + haf);
        PointF ptA = camera.worldToGround(leftTop);
        PointF ptB = camera.worldToGround(rightBottom);
        return new RectF(Math.min(ptA.x, ptB.x), Math.min(ptA.y, ptB.y),
                Math.max(ptA.x, ptB.x), Math.max(ptA.y, ptB.y));
    }

    /**
     * Painters are the outer loop, so one stroke layer is drawn over all groups before the next
     * layer begins. The method returns false when nothing could be drawn, and the caller then
     * leaves those groups out of hit testing.
     */
    private boolean drawSegments(GraphicContext gc, NTNvProjectionCamera camera,
            List items, List painters) {
        if (painters == null || painters.isEmpty() || items.isEmpty()) {
            return false;
        }
        Iterator painterIterator = painters.iterator();
        while (painterIterator.hasNext()) {
            INTNvGLStrokePainter currentPainter = (INTNvGLStrokePainter)painterIterator.next();
            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                FigureSegmentGroup item = (FigureSegmentGroup)itemIterator.next();
                item.render(gc, camera, currentPainter);
            }
        }
        return true;
    }

    private boolean clickAt(NTGeoLocation location) {
        // One shiftPoint is reused. Each findSegment call overwrites it with that group's hit
        // point.
        PointF shiftPoint = new PointF();
        RectF rect = hitRect(location);
        PointF loc = camera.worldToGround(location.getLatitudeMillSec(), location.getLongitudeMillSec());

        ClickableFigureSegment nearestSegment = null;
        PointF nearestPoint = null;
        float nearestDist = Float.MAX_VALUE;

        // 全ての線分を取得し、線分から一番近い点を選び、その点が一番近い線分を選ぶ。
        Iterator it = renderedSegments.iterator();
        while (it.hasNext()) {
            FigureSegmentGroup item = (FigureSegmentGroup)it.next();
            if (!item.isEnabled()) {
                continue;
            }
            ClickableFigureSegment current = item.findSegment(camera, rect, 0, shiftPoint);
            if (current != null) {
                float dx = loc.x - shiftPoint.x;
                float dy = loc.y - shiftPoint.y;
                // Squared distance is enough to find the minimum, so no square root is taken.
                float d = dx * dx + dy * dy;
                if (d < nearestDist) {
                    nearestDist = d;
                    // A copy is taken because shiftPoint is overwritten on the next iteration.
                    nearestPoint = new PointF(shiftPoint.x, shiftPoint.y);
                    nearestSegment = current;
                }
            }
        }
        if (nearestSegment != null) {
            if (nearestPoint != null) {
                PointF p = nearestPoint;
                // The nearest hit point is converted back to world coordinates, with the ground
                // coordinates truncated to int.
                nearestSegment.notifyClick(camera.groundToWorld((int) p.x, (int) p.y));
            }
        } else {
            return false;
        }
        return true;
    }

    private void updateCamera(RenderContext com) {
        camera.set(com.getCamera());
    }

    @Override
    protected synchronized void onRender(GraphicContext gc, RenderContext com) {
        updateCamera(com);
        
        NTNvProjectionCamera cm = com.getCamera();
        // The perspective projection is set before the early return, so it is applied on every
        // frame.
        cm.setProjectionPerspective();
        
        if (items.isEmpty() && caches.isEmpty()) {
            return;
        }

        visibleInfos.clear();
        // The keys are copied so that caches can be removed from or replaced inside the loop below
        // without disturbing this iteration.
        visibleInfos.addAll(caches.keySet());
        renderedSegments.clear();

        // 不可視なレイヤを削除する。
        Iterator it = visibleInfos.iterator();
        while (it.hasNext()) {
            NTGeoJsonFigureLineInfo tmpInfo = (NTGeoJsonFigureLineInfo)it.next();
            if (!tmpInfo.isVisible()) {
                // iterator.remove drops hidden infos from the snapshot only, and their caches stay
                // in place.
                it.remove();
            }
        }

        // 優先順位順に並び替える。
        try {
            // If the comparator breaks the sort contract, the exception is swallowed, and drawing
            // goes on with the list in whatever order the sort left it.
            Collections.sort(visibleInfos, priorityComparator);
        } catch (IllegalArgumentException ignore) {
        }

        it = visibleInfos.iterator();
        while (it.hasNext()) {
            NTGeoJsonFigureLineInfo info = (NTGeoJsonFigureLineInfo)it.next();

            // 現在のLineInfoを持ったSegmentGroupを収集する。
            segments.clear();
            Iterator i = items.iterator();
            while (i.hasNext()) {
                NTGeoJsonFigureItem item = (NTGeoJsonFigureItem) i.next();
                // A null return means this item has no group for the info.
                FigureSegmentGroup tmpSegments = item.getMultiSegment(info);
                if (tmpSegments != null) {
                    segments.add(tmpSegments);
                }
            }

            // No item uses this info any more, so its cache entry is removed and its painters are
            // destroyed while a GraphicContext is available. The key came from caches, so remove
            // returns an entry.
            if (segments.isEmpty()) {
                // このLineInfoを持ったSegment群が存在しないため、キャッシュストロークスタイル情報を削除する。
                StrokeStyleCache remove = (StrokeStyleCache) caches.remove(info);
                Iterator itPainters = remove.getPainters().iterator();
                while (itPainters.hasNext()) {
                    INTNvGLStrokePainter painter = (INTNvGLStrokePainter) itPainters.next();
                    painter.destroy(gc);
                }
            } else {
                // キャッシュにある線の種類を取得する。
                StrokeStyleCache cache = (StrokeStyleCache) caches.get(info);
                // A changed style tag means the info's stroke styles have changed, so the old
                // painters are destroyed and new ones are built under the same key.
                if (!cache.getTag().equals(info.getStrokeStyleTag())) {
                    cache.destroy(gc);
                    cache = StrokeStyleCache.create(info);
                    caches.put(info, cache);
                }
                // Groups become clickable only when they have actually been drawn.
                if (drawSegments(gc, cm, segments, cache.getPainters())) {
                    renderedSegments.addAll(segments);
                }
            }

            segments.clear();
        }
    }

    @Override
    public void onDestroy() {
        Iterator it = caches.values().iterator();
        while (it.hasNext()) {
            StrokeStyleCache cache = (StrokeStyleCache) it.next();
            // No GraphicContext exists here, so the painters receive null.
            cache.destroy(null);
        }
        camera.destroy();
    }

    @Override
    protected synchronized boolean onTouch(TouchEvent event) {
        // A hidden layer does not consume touches.
        if (!isVisible()) {
            return false;
        }

        if (event.getAction() != TouchEvent.TouchAction.TOUCH_UP) {
            return false;
        } else if (camera.getSkyRect().contains(event.getPoint().x, event.getPoint().y)) {
            return false;
        }

        // The event is consumed only when clickAt found and notified a segment.
        return ((event.getAction() == TouchEvent.TouchAction.TOUCH_UP) &&
                clickAt(camera.clientToWorld(event.getPoint().x, event.getPoint().y)));
    }

    /**
     * アイテムを追加します。
     * 
     * @param item アイテムを指定します。
     */
    public synchronized void addItem(NTGeoJsonFigureItem item) {
        items.add(item);
        Iterator it = item.getLineInfoList().iterator();
        while (it.hasNext()) {
            NTGeoJsonFigureLineInfo info = (NTGeoJsonFigureLineInfo) it.next();
            // Infos already cached are reused. The lookup relies on the info's equals and
            // hashCode.
            if (!caches.containsKey(info)) {
                caches.put(info, StrokeStyleCache.create(info));
            }
        }
    }

    public synchronized void removeItem(NTGeoJsonFigureItem item) {
        // The caches for this item's infos are pruned on a later frame, once no item yields groups
        // for them.
        items.remove(item);
    }

    @Override
    public synchronized void onUnload() {
        // Painters are unloaded but the cache entries are kept.
        Iterator it = caches.values().iterator();
        while (it.hasNext()) {
            StrokeStyleCache cache = (StrokeStyleCache) it.next();
            cache.unload();
        }
    }
}
