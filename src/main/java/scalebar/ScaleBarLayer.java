/*
 * Draws a map scale bar in screen space, choosing a length whose bar fits the current meters per
 * pixel. A fixed table of distances becomes ScaleBarEntry objects sorted largest first, and their
 * label textures are built lazily inside onDraw, where a GraphicContext is available. Each frame
 * draws the first entry whose pixel length lies within the renderer's accepted range. When no
 * entry fits, findScaleAt derives a rounded distance and a temporary currentEntry is drawn
 * instead. The entries lock guards entries, pendingEntries and currentEntry across drawing,
 * rebuilding and unloading.
 */
package scalebar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.gl.GraphicContext;
import app.geo.Distance;
import app.geo.ScaleResult;
import app.input.TouchEvent;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes.Anchor;

import layer.BaseLayer;

/**
 * 比例尺渲染层
 *
 */
public class ScaleBarLayer extends BaseLayer {

    /**
     * Candidate lengths, listed largest first. Adjacent steps differ by up to 5x (5 m to 1 m),
     * while the renderer accepts pixel lengths within a 3x window (40 to 120 dp). So some scales
     * fall between two steps and are drawn through the derived fallback in drawScaleBar.
     */
    private static final Distance[] scaleSteps;

    static {

        Distance.DistanceUnit kilometer = Distance.DistanceUnit.KILOMETER;
        Distance.DistanceUnit meters = Distance.DistanceUnit.METER;

        scaleSteps = new Distance[]{
                new Distance(new BigDecimal(2000), kilometer),
                new Distance(new BigDecimal(1000), kilometer),
                new Distance(new BigDecimal(500), kilometer),
                new Distance(new BigDecimal(200), kilometer),
                new Distance(new BigDecimal(100), kilometer),
                new Distance(new BigDecimal(50), kilometer),
                new Distance(new BigDecimal(20), kilometer),
                new Distance(new BigDecimal(10), kilometer),
                new Distance(new BigDecimal(5), kilometer),
                new Distance(new BigDecimal(2), kilometer),
                new Distance(new BigDecimal(1), kilometer),
                new Distance(new BigDecimal(500), meters),
                new Distance(new BigDecimal(200), meters),
                new Distance(new BigDecimal(100), meters),
                new Distance(new BigDecimal(50), meters),
                new Distance(new BigDecimal(20), meters),
                new Distance(new BigDecimal(10), meters),
                new Distance(new BigDecimal(5), meters),
                new Distance(new BigDecimal(1), meters)
        };
    }

    private final ScaleBarRenderer renderer;
    /**
     * Entries in use, sorted largest first; their textures are built on the next draw.
     */
    private final List entries;
    /**
     * Entries replaced by rebuildEntries, kept until drawPending can free their textures with a
     * GraphicContext.
     */
    private final List pendingEntries;
    private final Context context;
    /**
     * Temporary entry for a derived distance. It is replaced each time the fallback path draws and
     * is released on unload.
     */
    private ScaleBarEntry currentEntry;
    private Paint textPaint = null;
    private Paint strokePaint = null;
    /**
     * Orders entries by toMeters() with larger first, e.g. 2 km before 500 m. findScaleAt relies
     * on this order when it steps back to the previous, larger entry.
     */
    private final Comparator comparator = new Comparator<ScaleBarEntry>() { // 额外排序操作

        @Override
        public int compare(ScaleBarEntry arg0, ScaleBarEntry arg1) {

            // 从大到小排序
            if (arg0.getScale().toMeters() > arg1.getScale().toMeters()) {
                return -1;

            } else if (arg0.getScale().toMeters() < arg1.getScale().toMeters()) {
                return 1;

            }
            return 0;

        }

    };

    public ScaleBarLayer(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        renderer = new ScaleBarRenderer(context);
        entries = new ArrayList();
        pendingEntries = new ArrayList();

        // textPaint must exist first, because the stroke paint is copied from it. Both paints are
        // reused for every label rebuild.
        textPaint = renderer.createTextPaint();
        strokePaint = renderer.createStrokePaint(textPaint);
        // Runs before any GraphicContext exists, so the new entries have no textures yet; the
        // first onDraw builds them in drawPending.
        rebuildEntries(scaleSteps);
    }

    @Override
    public void onPrepare(GraphicContext gl) {
    }

    @Override
    protected void onDraw(GraphicContext gl, RenderContext renderContext) {

        MapState mapState = renderContext.getMapState();

        // Switches to a 2D orthographic projection so the bar and label are placed in screen
        // pixels. Perspective is restored after drawing.
        mapState.setProjectionOrtho2D();

        drawScaleBar(gl, mapState);


        mapState.setProjectionPerspective();

    }

    @Override
    protected boolean onTouchEvent(final TouchEvent event) {
        return false;
    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        // Requests a frame so that showing or hiding takes effect without waiting for another
        // change.
        super.requestRender();
    }

    /**
     * 根据当前地图中心位置、缩放级别，检查最适合的比例尺。
     * <p>
     * @param location   地图中心位置
     * @param zoomLevel  缩放级别
     * @param tileLength  瓦片尺寸
     * @return 最合适的比例尺
     */
    public ScaleResult findScaleAt(NTGeoLocation location, float zoomLevel, float tileLength) {

        // mpp is meters per screen pixel at this location and zoom. Dividing an entry's meters by
        // mpp gives its bar length in pixels.
        float mpp = com.sysazo.components.map3.util.MapScaleUtils.getMetersPerPixel(location, zoomLevel, tileLength); // 1px代表多少米

        // drawScaleBar already holds this lock when it calls here, which is allowed because Java
        // monitors are reentrant.
        synchronized (entries) {

            Iterator itr = entries.iterator();

            ScaleBarEntry entry = null;
            float scaleRatio = 0;
            // Walks the entries from largest down. Example at density 2 (bars 80 to 240 px) and
            // mpp 10: 2000 km down to 5 km are longer than 240 px and skipped, and 2 km gives 200
            // px and ends the loop, so the result is 2 km at 200 px.
            while (itr.hasNext()) {
                entry = (ScaleBarEntry) itr.next();

                // ScaleBarEntry does not override equals, so indexOf finds this exact object's
                // position.
                int pos = entries.indexOf(entry);
                scaleRatio = renderer.computeScaleRatio(mpp, entry);
                if (scaleRatio == -1.0F) { // 比例尺太长

                    // 当前是最后一个比例尺
                    if (pos == entries.size() - 1) {
                        // Every entry, even 1 m, is too long at this zoom, so a smaller rounded
                        // distance is derived in the last entry's unit.
                        return renderer.createScaleResult(mpp, entry);
                    }

                    continue;

                } else if (scaleRatio == -2.0F) { // 比例尺太短

                    // 当前是第一个比例尺
                    if (pos < 1) {
                        // Even the largest entry is too short, so a longer rounded distance is
                        // derived from it.
                        return renderer.createScaleResult(mpp, entry);
                    }

                    // 返回上一个比例尺结果
                    ScaleBarEntry previousEntry = (ScaleBarEntry) entries.get(pos - 1);
                    // The scale lies between the previous entry, which was too long, and this one,
                    // which is too short, so a rounded distance is derived from the larger of the
                    // two.
                    return renderer.createScaleResult(mpp, previousEntry);

                } else {

                    break;
                }
            }

            // The loop only ends without returning by breaking on an entry in range, or by never
            // running on an empty list; the empty case gives null.
            if (entry == null) {
                return null;
            }
            // In range: the fixed entry and its exact pixel length.
            return new ScaleResult(entry.getScale(), scaleRatio);
        }
    }

    private void drawScaleBar(GraphicContext gl, MapState mapState) {

        // Holds entries for the whole draw, so onUnload and rebuildEntries cannot change the lists
        // or currentEntry partway through.
        synchronized (entries) {
            // 更新视图
            drawPending(gl);

            /* 绘制所选比例尺 */

            float mpp = com.sysazo.components.map3.util.MapScaleUtils.getMetersPerPixel(
                mapState.getLocation(),
                mapState.getTileZoomLevel(),
                mapState.getTileSize()); // 1px代表多少米


            Iterator itr = entries.iterator();

            ScaleBarEntry entry = null;
            float scaleRatio = 0;

            // Unlike findScaleAt, entries out of range are just skipped. entry stays non-null only
            // if some entry fits, and then scaleRatio holds its pixel length.
            while (itr.hasNext()) {
                entry = (ScaleBarEntry) itr.next();

                scaleRatio = renderer.computeScaleRatio(mpp, entry);

                if (scaleRatio == -2.0F) {
                    // 比例尺太短
                    entry = null;
                    continue;

                } else if (scaleRatio == -1.0F) {

                    // 比例尺太长
                    entry = null;
                    continue;

                } else {
                    break;

                }
            }

            // A fixed entry fits, so it is drawn, the fallback is skipped and any currentEntry is
            // left untouched.
            if (entry != null) {

                drawEntry(gl, mapState, entry, scaleRatio);

                return;
            }

            /* 绘制可变比例尺 */

            ScaleResult scaleResult = findScaleAt(mapState.getLocation(), mapState.getTileZoomLevel(), mapState.getTileSize());
            // Null only for an empty entries list. Otherwise findScaleAt sees the same mpp, finds
            // no entry in range and always returns a derived result.
            if (scaleResult == null) {
                return;
            }

            // 释放上一个可变比例尺
            if (currentEntry != null) {
                // Frees the previous derived label's texture with the current context before
                // replacing it.
                currentEntry.destroy(gl);
                currentEntry = null;
            }

            // A new entry is created each time this path runs, so isReady is false below and its
            // label texture is rendered fresh on every fallback draw.
            currentEntry = new ScaleBarEntry(context, scaleResult.getDistance());

            if (!currentEntry.isReady()) {
                currentEntry.rebuild(gl, textPaint, strokePaint);

            }

            // Drawn at the length carried in the result, which createScaleResult sets to the
            // span of the distance it reads.
            drawEntry(gl, mapState, currentEntry, scaleResult.getLength());

        }
    }

    /**
     * Frees the textures of replaced entries and builds any missing ones. Both steps need gl, so
     * this runs on the draw path with the entries lock held.
     */
    private void drawPending(GraphicContext gl) {

        if (pendingEntries.size() > 0) {

            Iterator itr = pendingEntries.iterator();

            while (itr.hasNext()) {

                ScaleBarEntry entry = (ScaleBarEntry) itr.next();

                // Entries without a texture have nothing to free.
                if (!entry.isReady()) {

                    continue;
                }

                entry.destroy(gl);

            }

            // Cleared after the loop, so entries that were not ready are dropped as well.
            pendingEntries.clear();
        }

        Iterator itr = entries.iterator();

        while (itr.hasNext()) {
            ScaleBarEntry entry = (ScaleBarEntry) itr.next();

            // Builds labels after construction, rebuildEntries or onUnload, all of which leave
            // entries without textures.
            if (!entry.isReady()) {
                entry.rebuild(gl, textPaint, strokePaint);

            }

        }

    }

    /**
     * Lays out one bar in this order: the outer box from the view size and label height, then the
     * line of the given pixel length inside it, then the label at the renderer's text position.
     * The label is drawn last.
     */
    private void drawEntry(GraphicContext gl, MapState mapState, ScaleBarEntry entry, float ratio) {
        RectF barRect = renderer.computeBarRect(
                mapState.getClientWidth(),
                mapState.getClientHeight(),
                entry);

        RectF alignedRect = renderer.computeAlignedRect(
                barRect,
                ratio);

        renderer.drawBar(gl, mapState, alignedRect);

        entry.draw(
                gl,
                mapState,
                renderer.computeTextPosition(
                        barRect,
                        entry));

    }

    /**
     * Swaps in a new set of entries. The old entries move to pendingEntries so drawPending can
     * free their textures later; then new, unbuilt entries are created and sorted.
     */
    private void rebuildEntries(Distance[] scaleSteps) {



        // 创建并排序各种比例尺
        synchronized (entries) {

            pendingEntries.addAll(entries);


            entries.clear();

            for (int i = 0, size = scaleSteps.length; i < size; i++) {

                entries.add(new ScaleBarEntry(context, scaleSteps[i]));
            }

            // 从大到小排序
            try {

                Collections.sort(entries, comparator);


            } catch (IllegalArgumentException e) {

            }

        }

        // Asks for a frame so the new entries get textures and are drawn.
        super.requestRender();

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onUnload() {

        synchronized (entries) {

            // Pending entries are dropped without a GL call, as are the other entries below.
            pendingEntries.clear();

            Iterator itr = entries.iterator();

            while (itr.hasNext()) {
                ScaleBarEntry item = (ScaleBarEntry) itr.next();
                // Only clears the texture reference, so the next drawPending sees the entry as not
                // ready and rebuilds it.
                item.release();

            }

            if (currentEntry != null) {
                // Nulled so the next fallback draw does not call destroy on a texture that was
                // already dropped.
                currentEntry.release();
                currentEntry = null;
            }

        }
    }

    public void setAlignment(Anchor alignment) {
        // The renderer reads the anchor when it lays out the next frame, which the following call
        // requests.
        renderer.setAlignment(alignment);
        super.requestRender();

    }

    public void setOffset(PointF offset) {
        // Requests a frame so the shifted bar appears.
        renderer.setOffset(offset);
        super.requestRender();

    }
}
