/*
 * Groups clickable segments so that they are drawn and hit-tested through one native multi-segment
 * object. The Java list is kept alongside it so that an id from a native hit test can be matched
 * back to its segment. The enabled flag starts false, and the overlay skips hit testing for
 * disabled groups.
 */
package figure;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.gl.GraphicContext;

/**
 * 複数のClickableFigureSegmentをグループ化したクラスです。
 */
public class FigureSegmentGroup {

    /**
     * Native container that receives every added segment. It does the drawing and the intersection
     * tests.
     */
    private final NTNvMultiSegment multiSegment;

    /**
     * Java-side list holding the same segments as multiSegment, used only to resolve hit ids and
     * to destroy the segments.
     */
    private final List segments;

    private boolean enabled;

    /**
     * デフォルトコンストラクタです。
     */
    public FigureSegmentGroup() {
        multiSegment = new NTNvMultiSegment();
        segments = new ArrayList();
        // A new group stays out of hit testing until setEnabled(true) is called.
        enabled = false;
    }

    /**
     * セグメントを追加します。
     * 
     * @param segment セグメントを指定します。
     */
    public void add(ClickableFigureSegment segment) {
        // A segment is added to both structures together, so that an id found natively can be
        // found in the list.
        multiSegment.addSegment(segment);
        segments.add(segment);
    }

    /**
     * リソース、データなどをクリアします。
     */
    public void clear() {
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            ClickableFigureSegment s = (ClickableFigureSegment)it.next();
            // Each segment is destroyed before the container that holds them.
            s.destroy();
        }
        segments.clear();
        multiSegment.destroy();
    }

    /**
     *
     * ある座標上に線分が存在するかを判定します。<br>
     * 存在した場合、線分のIDをもとにセグメントから逆参照します。<br>
     * 見つからない場合はnullを返します。
     * @param camera カメラを指定します。
     * @param targetRect 対象の矩形を指定します。
     * @param shiftPoint シフトポイントを指定します。
     * @return 存在したセグメントを返します。
     */
    public synchronized ClickableFigureSegment findSegment(NTNvCamera camera, RectF targetRect,
            float ratio, PointF shiftPoint) {

        // An id of 0 means nothing intersected. The overlay reads shiftPoint after this call as
        // the hit point.
        long id = multiSegment.intersectsByGround(camera, targetRect, ratio, shiftPoint);

        if (id != 0) {
            Iterator it = segments.iterator();
            while (it.hasNext()) {
                ClickableFigureSegment item = (ClickableFigureSegment)it.next();
                // A linear scan. The first segment whose native handle equals the id is returned.
                if (item.matchesNative(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public void render(GraphicContext gc, NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
        // With no painter nothing is drawn, and the call returns quietly.
        if (painter == null) {
            return;
        }
        multiSegment.render(gc, camera, painter);
    }

    public final void setEnabled(boolean enabled) {
        // Setting the same value again does nothing.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
    }
}
