/*
 * Draws map items from a pending list each frame, drawing an item only when it is flagged visible,
 * lies outside the excluded areas, has a symbol for its region and is on screen. It also skips
 * items too close to a shown item with equal data, or whose box collides with boxes already
 * placed. Items drawn in the previous pass are sorted first so they keep their place. Each
 * accepted item draws its region symbol scaled, then its lazily created texture. addItems flags
 * items visible and queues them, removeItems dequeues them, and both request a render.
 */
package app.marker2;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.overlay.Symbol;
import app.map.render.MapState;
import app.map.render.RenderContext;

public class ItemLayer extends BaseLayer {
    /**
     * Items drawn in the previous pass; the comparator reads it, which is why drawItems sorts
     * before clearing it.
     */
    private final List visibleItems;
    /**
     * Reset each pass; take returns false when a rectangle cannot be placed, and the item is then
     * skipped.
     */
    private final com.sysazo.components.map3.util.RectCollider cache;
    /**
     * Squared screen distance: 320 times the display density, then squared. At density 2 this is
     * 640 squared, 409600.
     */
    private float minDistanceSq;
    private Map renderers = new HashMap();
    private final List pending;
    // 描画対象から除外するエリア
    private final com.sysazo.components.map3.util.ExcludedAreas excludeArea;
    private Context context;
    /**
     * Only the previous visibility decides order; two items both shown or both unshown compare
     * equal and keep their relative order. Each comparison scans visibleItems linearly.
     */
    private final Comparator priorityComparator = new Comparator() {

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((MapItem) o1, (MapItem) o2);
        }

        int compareItems(MapItem item1, MapItem item2) {
            // NOTE: visible な要素を優先的に表示しなければならない
            if (visibleItems.contains(item1) && !visibleItems.contains(item2)) {
                return -1;
            }
            if (!visibleItems.contains(item1) && visibleItems.contains(item2)) {
                return 1;
            }

            return 0;
        }
    };

    public ItemLayer(Context context, RenderContext renderContext, com.sysazo.components.map3.util.ExcludedAreas excludeArea) {
        super(renderContext);

        this.context = context;
        this.pending = Collections.synchronizedList(new LinkedList());
        this.visibleItems = new LinkedList();
        this.cache = new com.sysazo.components.map3.util.RectCollider(128);
        this.excludeArea = excludeArea;

        minDistanceSq = 320.0f * context.getResources().getDisplayMetrics().density;
        minDistanceSq *= minDistanceSq;
    }

    /**
     * Checks the new item only against already accepted items with equal data, skipping an
     * identical item. At density 2, dx 300 and dy 400 give 250000, below 409600, so it returns
     * true.
     */
    private boolean overlapsVisibleItem(MapState mapState, MapItem converted, PointF point) {
        for (final MapItem visibleItem : (List<MapItem>) visibleItems) {
            if (!converted.hasSameData(visibleItem)) {
                continue;
            }

            // NOTE: 同じデータの間隔が近いものは描画されないようにする
            if (converted.equals(visibleItem)) {
                continue;
            }

            final PointF visiblePoint = mapState.worldToClient(visibleItem.getLocation());
            final float dx = point.x - visiblePoint.x;
            final float dy = point.y - visiblePoint.y;
            if (dx * dx + dy * dy < minDistanceSq) {
                return true;
            }
        }
        return false;
    }

    private void drawItems(GraphicContext gl, MapState mapState, List items) {
        if (items == null) {
            return;
        }

        // NOTE: visible な要素を優先的に描画する（Collection.sort が stable sort でないと機能しない）
        Collections.sort(items, priorityComparator);

        cache.clear();
        visibleItems.clear();
        // Reused as the out-parameter of worldToClient for every item.
        PointF point = new PointF(0.0f, 0.0f);

        // アイテム描画ループ
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            final MapItem item = (MapItem) i.next();
            if (!item.isVisible()) {
                continue;
            }
            if (excludeArea.contains(item.getLocation())) {
                continue;
            }

            final Symbol symbol = (Symbol) renderers.get(item.getData().getRegion());
            if (symbol == null) {
                continue;
            }

            mapState.worldToClient(item.getLocation(), point);

            // Box centred on the item's screen point, used for both the on-screen test and the
            // collision test.
            final float mw = item.getWidth() / 2;
            final float mh = item.getHeight() / 2;
            final float left = point.x - mw;
            final float top = point.y - mh;
            final float right = point.x + mw;
            final float bottom = point.y + mh;

            // Off-screen items are skipped but keep their visible flag, so they can reappear once
            // back on screen.
            if (!mapState.getDrawArea().intersects(left, top, right, bottom)) {
                continue;
            }

            // The flag is cleared here and only addItems sets it again, so such an item stays
            // hidden in later passes.
            if (overlapsVisibleItem(mapState, item, point)) {
                item.setVisible(false);
                continue;
            }

            if (!cache.take(left, top, right, bottom)) {
                continue;
            }

            visibleItems.add(item);

            // Density divided by item scale; density 3 and item scale 1.5 give 2.
            final float scale = context.getResources().getDisplayMetrics().density / item.getScale();
            symbol.drawScaled(
                    gl,
                    mapState,
                    (int) item.getScreenPoint().x,
                    (int) item.getScreenPoint().y,
                    point.x,
                    point.y,
                    item.getWidth() * item.getRatio(),
                    item.getHeight() * item.getRatio(),
                    scale
            );

            //==================================================================
            // テクスチャデータがなければ生成しておく。
            //==================================================================
            if (item.getRenderer() == null) item.initRenderer(gl);

            item.getRenderer().drawSized(gl,
                    mapState,
                    point.x,
                    point.y,
                    true);
        }

    }

    /* (非 Javadoc)
     * @see layer.BaseLayer#onLoad(app.gl.GraphicContext)
     */
    @Override
    public void onLoad(GraphicContext gl) {

    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onDestroy() {
    }

    public void putRenderer(NTMapRegion categoryType, Symbol symbol) {
        renderers.put(categoryType, symbol);
    }

    /* (非 Javadoc)
     * @see layer.BaseLayer#onDraw(app.gl.GraphicContext, app.map.render.RenderContext)
     */
    @Override
    protected synchronized void onDraw(GraphicContext context, RenderContext renderContext) {
        if (renderers == null) {
            return;
        }

        final MapState mapState = renderContext.getMapState();

        // Set before drawing because items are placed in client pixel coordinates.
        mapState.setProjectionOrtho2D();

        // The pending list itself is sorted in place under the layer lock, which addItems and
        // removeItems also take.
        drawItems(context, mapState, pending);
    }

    /* (非 Javadoc)
     * @see layer.BaseLayer#onTouch(app.input.TouchEvent)
     */
    @Override
    protected boolean onTouch(TouchEvent event) {
        return false;
    }



    public synchronized void removeItems(LinkedList idItems) {
        pending.removeAll(idItems);
        requestRender();
    }

    /**
     * Flags are set before queuing so items hidden by an earlier spacing check are considered
     * again.
     */
    public synchronized void addItems(LinkedList idItems) {
        for (Iterator i = idItems.iterator(); i.hasNext();) {
            ((MapItem) i.next()).setVisible(true);
        }
        this.pending.addAll(idItems);
        requestRender();
    }

    public com.sysazo.components.map3.util.RectCollider getCache() {
        return cache;
    }
}
