/*
 * Map layer that draws weather forecast items each frame, thinning them so icons do not overlap.
 * drawLayer sorts the shared item list, then handles each item that is in view and within its zoom
 * range: it projects the item to screen, asks a collider to take a box around that point, and
 * draws the item only if the take succeeds. Items drawn in a frame become visibleItems, which the
 * comparator uses in the next frame's sort. drawLayer, setItems and removeItems are synchronized
 * on the layer, so list changes through them never overlap a frame.
 */
package app.weather.forecast;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.util.RectCollider;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.traffic.model.MapTypes;

import app.screen.Point2;

import app.map.render.MapState;
import app.map.render.RenderContext;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import layer.BaseLayer;

/**
 * 予報情報を表示するレイヤーです。
 */
public class WeatherForecastLayer extends BaseLayer {

    private final List items;
    private final Set visibleItems;
    /**
     * Cleared at the start of each frame; an item whose box take fails is skipped for that frame.
     */
    private final RectCollider collisionGrid = new RectCollider(50);
    private NTNvCamera camera;
    private MapTypes.WeatherItem iconType;

    private Context context;

    /**
     * Sorts by ascending rank priority; when priorities tie, an item drawn last frame goes first.
     * For example, with equal priorities and only the left item visible, -1 is returned, and with
     * only the right visible, 1. Earlier items claim collider space first, so this keeps the same
     * icons on screen from frame to frame.
     */
    private final Comparator itemComparator = new Comparator() {

        private int compareItems(WeatherForecastItem left, WeatherForecastItem right) {
            if (visibleItems.contains(left) && !visibleItems.contains(right)) {
                if (left.getRankPriority() > right.getRankPriority()) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (!visibleItems.contains(left) && visibleItems.contains(right)) {
                if (left.getRankPriority() < right.getRankPriority()) {
                    return -1;
                } else {
                    return 1;
                }
            }

            if (left.getRankPriority() < right.getRankPriority()) {
                return -1;
            } else if (left.getRankPriority() > right.getRankPriority()) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int compare(Object left, Object right) {
            return compareItems((WeatherForecastItem) left, (WeatherForecastItem) right);
        }
    };

    public WeatherForecastLayer(Context context, RenderContext renderContext) {
        super(renderContext);
        setVisible(true);
        this.context = context;
        this.items = Collections.synchronizedList(new LinkedList<WeatherForecastItem>());
        this.visibleItems = Collections.synchronizedSet(new LinkedHashSet<WeatherForecastItem>());
        this.camera = new NTNvCamera();
    }

    @Override
    public void prepareDraw(final GraphicContext graphics) {
    }

    @Override
    protected synchronized void drawLayer(GraphicContext graphics, RenderContext renderContext) {
        if (items == null || (items != null && items.isEmpty())) {
            return;
        }

        collisionGrid.clear();

        final MapState mapState = renderContext.getMapState();
        final float mapZoom = mapState.getTileZoomLevel();
        // The camera used for view tests gets a client size 1.2 times the map's client size.
        final float halfTouchableWidth = 1.2f * mapState.getClientWidth();
        final float halfTouchableHeight = 1.2f * mapState.getClientHeight();

        camera.set(mapState);
        camera.setClientSize(halfTouchableWidth, halfTouchableHeight);
        final Set drawItems = new LinkedHashSet<WeatherForecastItem>();

        // Sorting happens before visibleItems is replaced, so it uses the previous frame's drawn
        // set.
        Collections.sort(items, itemComparator);

        final Point2 buffer = new Point2();
        for (WeatherForecastItem item : (List<WeatherForecastItem>) items) {
            if (!camera.isLocationInView(item.getLocation()) || !item.isInRange(mapZoom)) {
                continue;
            }
            // A single Point2 is reused for every item and handed to setScreenPoint; each item is
            // drawn immediately, before the next item overwrites the point.
            mapState.worldToClient(item.getLocation(), buffer);
            item.setScreenPoint(buffer);

            final float iconHeight = item.getIconHeight();
            final float iconWidth = item.getIconWidth();
            if (iconType != MapTypes.WeatherItem.WIND_DIRECTION) {
                // The box is centered on the screen point, with half-extents of 0.8 times the icon
                // size, so a 40-pixel icon reserves 64 pixels. Wind-direction icons use 0.35 times
                // instead, which gives 28 pixels and packs arrows more densely.
                if (!collisionGrid.take(buffer.x - (iconHeight * 4f / 5f), buffer.y - (iconWidth * 4f / 5f), buffer.x + (iconHeight * 4f / 5f), buffer.y + (iconWidth * 4f / 5f))) {
                    continue;
                }
            } else {
                if (!collisionGrid.take(buffer.x - (iconHeight * 3.5f / 10f), buffer.y - (iconWidth * 3.5f / 10f), buffer.x + (iconHeight * 3.5f / 10f), buffer.y + (iconWidth * 3.5f / 10f))) {
                    continue;
                }
            }

            drawItems.add(item);
            item.draw(graphics, mapState);
        }
        // Replaced only after the loop, so the current frame's sort is never affected by this
        // frame's results.
        visibleItems.clear();
        visibleItems.addAll(drawItems);
    }

    @Override
    protected boolean hitTest(TouchEvent event) {
        return false;
    }

    /**
     * アイテムを削除します。
     *
     * @param itemsToRemove 削除するアイテムのリスト
     */
    public synchronized void removeItems(final List itemsToRemove) {
        items.removeAll(itemsToRemove);
        // Removal also clears the items from visibleItems so they no longer affect tie-breaking.
        visibleItems.removeAll(itemsToRemove);
        requestRedraw();
    }

    /**
     * Replaces all items and clears visibleItems, so the next sort has no tie preference; iconType
     * set here selects the collider box size.
     */
    public synchronized void setItems(final List items, final MapTypes.WeatherItem iconType) {
        this.iconType = iconType;
        this.items.clear();
        this.visibleItems.clear();

        this.items.addAll(items);
        requestRedraw();
    }

    @Override
    public void onDestroy() {
        // The camera is released here; onUnload keeps it.
        if (camera != null) {
            camera.destroy();
        }
    }

    @Override
    public void onUnload() {
    }
}
