/*
 * A map layer that owns a set of labels and draws them each frame. Each frame it first frees the
 * GL images of labels removed since the last frame. It then keeps only labels that suit the zoom,
 * have a coordinate, fall inside the draw area and pass the floor or visibility test, and sorts
 * them back to front. Touch events are tried on those same labels from front to back.
 * visibleLabels is rebuilt in draw and read in onTouchEvent, and both methods lock the layer.
 */
package app.map.label;

import android.content.Context;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import control.CameraAdapter;
import app.gl.BlendFactor;
import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.screen.Point2;
import app.traffic.model.MapTypes.Visibility;

public class LabelLayer extends BaseLayer {
    /**
     * Used in place of a null floor, so the comparator always has a floor object to pass.
     */
    private static final NTFloorData EMPTY_FLOOR = new NTFloorData();
    // 描画が必要なラベルを保持するリスト
    private List<MapLabel> labels;
    // 可視状態チェックで利用するリスト
    private List<MapLabel> visibleLabels;
    /**
     * Labels dropped through removeLabel whose GL images are still held; draw frees them because
     * it has the GraphicContext.
     */
    private List<MapLabel> removedLabels;
    // カメラ情報
    private NTNvCamera camera;
    // フロア情報
    private NTFloorData floorData;

    /**
     * Taken from the RenderContext in the constructor and not used again in this class.
     */
    private final CameraAdapter renderCache;

    private Context context;

    /**
     * 深度の比較に利用するComparator.
     */
    private Comparator depthComparator = new Comparator() {
        // Sorts ascending so the label drawn last ends up on top: higher priority first, then
        // being on the displayed floor, then larger screen Y. For example, priorities 1 and 2 give
        // -1, so priority 2 is drawn later. With equal priority and both labels on the floor, Y
        // values of 300 and 120 give 1.
        public int compareLabels(MapLabel l1, MapLabel l2) {
            if (l1.getPriority() > l2.getPriority()) {
                return 1;
            }
            if (l1.getPriority() < l2.getPriority()) {
                return -1;
            }
            // 表示中のフロア上にあるかどうかで比較し、同じ場合は画面上のY座標で比較する.
            if (l1.isOnFloor(floorData) && !l2.isOnFloor(floorData)) {
                return 1;
            } else if (!l1.isOnFloor(floorData) && l2.isOnFloor(floorData)) {
                return -1;
            } else {
                float c1 = l1.getRenderPoint().y;
                float c2 = l2.getRenderPoint().y;
                if (c1 > c2) {
                    return 1;
                } else if (c1 == c2) {
                    return 0;
                }
            }
            return -1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareLabels((MapLabel) o1, (MapLabel) o2);
        }
    };

    /**
     * コンストラクタ.
     *
     * @param rc レンダーコンテキスト
     */
    public LabelLayer(Context context, RenderContext rc) {
        super(rc);
        this.context = context;
        renderCache = rc.getCameraAdapter();
        camera = new NTNvCamera();
        floorData = EMPTY_FLOOR;
        labels = Collections.synchronizedList(new LinkedList<MapLabel>());
        removedLabels = Collections.synchronizedList(new LinkedList<MapLabel>());
        visibleLabels = new LinkedList<MapLabel>();
    }

    /**
     * Updates the floorData field before sorting, because the comparator reads it.
     */
    private void drawLabels(GraphicContext gc, RenderContext rc) {
        MapState mapstate = rc.getMapState();
        float zoom = mapstate.getTileZoomLevel();
        floorData = rc.getFloorData();
        if (null == floorData) {
            floorData = EMPTY_FLOOR;
        }

        visibleLabels.clear();
        Point2 worldPoint = new Point2();
        RectF screenArea = mapstate.getDrawArea();
        for (MapLabel label : labels) {
            if (!label.isVisibleAtZoom(zoom)) {
                continue;
            }

            int lat = label.getLatitudeMillSec();
            int lng = label.getLongitudeMillSec();
            // Integer.MIN_VALUE is the value MapLabel.INVALID_LOCATION is built from, so labels
            // with no location set are skipped.
            if (lat == Integer.MIN_VALUE || lng == Integer.MIN_VALUE) {
                continue;
            }

            mapstate.worldToClient(lat, lng, worldPoint);

            if (!screenArea.contains(worldPoint.x, worldPoint.y)) {
                continue;
            }

            // An INVISIBLE label is drawn only on the displayed floor. VISIBLE and TRANCELUCENT
            // labels pass on any floor. The raw floor, which may be null, is passed here;
            // isOnFloor handles null.
            if (label.isOnFloor(rc.getFloorData()) || label.getVisibility() != Visibility.INVISIBLE) {
                label.setScreenPosition(worldPoint);
                visibleLabels.add(label);
            }
        }

        try {

            // If the sort throws IllegalArgumentException, visibleLabels keeps its collection
            // order and is still drawn and hit-tested.
            Collections.sort(visibleLabels, depthComparator);
        } catch (IllegalArgumentException iae) {
            // .. ignore ..
        }

        // Labels are blended with straight alpha. Afterwards the function is left at ONE /
        // ONE_MINUS_SRC_ALPHA.
        gc.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        for (MapLabel label : visibleLabels) {
            label.render(gc, rc);
        }
        gc.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void releaseResources(GraphicContext gc) {
        // Do nothing.
    }

    @Override
    protected synchronized void draw(GraphicContext gc, RenderContext rc) {
        MapState state = rc.getMapState();

        // Done before the empty check below, so removed labels are freed even when no labels
        // remain.
        for (MapLabel oldLabel : removedLabels) {
            oldLabel.release(gc);
        }
        removedLabels.clear();

        // visibleLabels is cleared so that touches cannot hit labels drawn in an earlier frame.
        if (labels.size() == 0) {
            visibleLabels.clear();
            return;
        }

        // Labels are drawn in a 2D orthographic projection, and the perspective projection is put
        // back once drawing ends.
        state.setProjectionOrtho2D();

        float width = state.getClientWidth();
        float height = state.getClientHeight();

        camera.set(state);
        // The client size is padded by 5%; for example, 1000x600 becomes 1050x630.
        camera.setClientSize(width * 1.05f, height * 1.05f);

        drawLabels(gc, rc);

        state.setProjectionPerspective();
    }

    @Override
    protected synchronized boolean onTouchEvent(TouchEvent event) {
        // Walks from the end, because the last label drawn is on top. The first hit consumes the
        // event.
        ListIterator iterator = visibleLabels.listIterator(visibleLabels.size());
        while (iterator.hasPrevious()) {
            MapLabel label = (MapLabel) iterator.previous();
            if (label.isHit(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * マップにラベルを登録します.
     *
     * @param mapLabel 追加するラベル
     */
    public synchronized void addLabel(MapLabel mapLabel) {
        // The listener requests a redraw for every later state change of the label.
        mapLabel.setChangeListener(new MapLabel.ChangeListener() {
            @Override
            public void onChangeStatus() {
                requestRedraw();
            }
        });
        labels.add(mapLabel);
        super.requestRedraw();
    }

    /**
     * このレイヤーにすでに追加されているラベルを削除します. このレイヤーに登録されていない mapLabel を渡された場合、処理は行いません.
     *
     * @param mapLabel 登録解除する mapLabel
     */
    public synchronized void removeLabel(MapLabel mapLabel) {
        // A label this layer does not hold is ignored. Otherwise the label is queued so the next
        // draw frees its images.
        if (!labels.remove(mapLabel)) {
            return;
        }
        removedLabels.add(mapLabel);
        requestRedraw();
    }

    @Override
    public void onDestroy() {
        camera.destroy();
    }

    @Override
    public synchronized void onUnload() {
        // No GraphicContext is available here, so both held and removed labels only drop their
        // image references.
        for (MapLabel label : labels) {
            label.unloadRenderer();
        }

        for (MapLabel label : removedLabels) {
            label.unloadRenderer();
        }
    }

}
