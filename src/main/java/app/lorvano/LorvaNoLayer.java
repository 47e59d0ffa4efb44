/*
 * Draws road segments as a map layer, styling each road from a palette entry looked up by its
 * attribute string. addRoads and removeRoads edit the roads list, and setPalette installs the
 * palette and empties the style cache. onDraw runs drawRoads between the painter helper's preDraw
 * and postDraw. drawRoads builds or reuses one line info per truncated zoom and attribute, then
 * renders each road once per stroke style with a painter pulled from the helper. Nothing is drawn
 * until setPalette has given a non-null palette, and the draw and the mutators all lock the layer.
 */
package app.lorvano;

import android.content.Context;

import com.sysazo.components.map3.render.manager.lorvano.NTLorvaNoLineInfo;
import com.sysazo.components.map3.render.manager.lorvano.tool.NTLorvaNoPainterHelper;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalettePolylinePaint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.RenderContext;
import app.stroke.SolidStrokeStyle;
import app.stroke.StrokeStyle;

public class LorvaNoLayer extends BaseLayer {
    private NTLorvaNoPainterHelper painterHelper;
    /**
     * Holds LorvaNoSegments objects; iteration in drawRoads is protected by the layer lock that
     * onDraw and the mutators hold, not by the list wrapper alone.
     */
    private final List roads;
    /**
     * Rebuilt on each draw with one entry per style rendered, so a road with two styles appears
     * twice.
     */
    private final List visibleRoads;
    private INTNvPalette palette;
    private Context context;
    /**
     * Maps "zoom_attribute" keys to line infos; setPalette empties it so styles always follow the
     * current palette.
     */
    private Map infoCache;

    public LorvaNoLayer(Context context, RenderContext renderContext) {
        super(renderContext);

        this.context = context;

        this.roads = Collections.synchronizedList(new LinkedList());
        this.visibleRoads = Collections.synchronizedList(new LinkedList());
        this.painterHelper = new NTLorvaNoPainterHelper(context);
        this.infoCache = new HashMap();
    }

    /**
     * The attribute string is parsed as a long palette key, so a non-numeric attribute throws
     * NumberFormatException; the palette must be non-null, which drawRoads checks. With no inner
     * paint no style is added here. Otherwise the inner colour is drawn at the outer width when an
     * outer paint exists: outer width 8 and inner width 5 give a solid style of width 8.
     */
    private NTLorvaNoLineInfo createLineInfo(String linkAttributeStr) {
        NTLorvaNoLineInfo lineInfo = new NTLorvaNoLineInfo();

        NTNvPalettePolylinePaint paint = palette.getPolylinePaint(Long.parseLong(linkAttributeStr));
        if (paint.hasInPaint()) {
            // パレットの内線ありなら
            int width;
            if (paint.hasOutPaint()) {
                width = paint.getOutWidth();
            } else {
                width = paint.getInWidth();
            }
            lineInfo.addStrokeColorStyle(new SolidStrokeStyle(width, paint.getInColor()));
        }

        return lineInfo;
    }

    private void drawRoads(GraphicContext gl, RenderContext renderContext) {
        // 線情報はズームレベルごとにキャッシュする

        if (palette == null) {
            return;
        }

        // Cleared before the empty check so an empty road list also leaves no stale visible
        // entries; the palette check above returns before this and keeps the old contents.
        visibleRoads.clear();

        if (roads.isEmpty()) {
            return;
        }

        for (Iterator i = roads.iterator(); i.hasNext();) {
            LorvaNoSegments road = (LorvaNoSegments) i.next();

            String line_attr = road.getRoadData().getAttr();
            // The zoom is truncated before it is joined to the attribute. For example, zoom 15.7
            // with attribute "3" gives the key "15_3".
            String cache_key = (int)renderContext.getMapState().getTileZoomLevel() + "_" + line_attr;

            NTLorvaNoLineInfo roadInfo = (NTLorvaNoLineInfo)infoCache.get(cache_key);
            // Misses are built once and stored, so later roads with the same zoom and attribute
            // reuse the same info.
            if (roadInfo == null) {
                roadInfo = createLineInfo(line_attr);
                infoCache.put(cache_key, roadInfo);
            }

            if (!roadInfo.isVisible()) {
                // 非表示なら描画しない
                continue;
            }

            // NOTE: 1つの有効戦せグメントが複数の描画スタイルを持っている可能性があるので、foreach で回す
            for (Iterator j = roadInfo.getStrokeColorStyles().iterator(); j.hasNext();) {
                StrokeStyle style = (StrokeStyle) j.next();
                // Each style gets its painter from the helper, whose per-frame state is opened by
                // preDraw in onDraw.
                INTNvGLStrokePainter painter = painterHelper.pullPainter(style);
                visibleRoads.add(road);
                road.render(gl, renderContext.getMapState(), painter);
            }
        }
    }

    /* (非 Javadoc)
     * @see layer.BaseLayer#onLoad(app.gl.GraphicContext)
     */
    @Override
    public void onLoad(GraphicContext gl) {
    }

    /* (非 Javadoc)
     * @see layer.BaseLayer#onUnload()
     */
    @Override
    public void onUnload() {
        painterHelper.onUnload();
    }

    /* (非 Javadoc)
     * @see layer.BaseLayer#onDestroy()
     */
    @Override
    public void onDestroy() {
        painterHelper.dispose(null);
    }

    /* (非 Javadoc)
     * @see layer.BaseLayer#onDraw(app.gl.GraphicContext, app.map.render.RenderContext)
     */
    @Override
    protected synchronized void onDraw(GraphicContext gl, RenderContext renderContext) {
        // preDraw must run before any pullPainter call and postDraw after all roads are rendered.
        painterHelper.preDraw();
        drawRoads(gl, renderContext);
        painterHelper.postDraw(gl);
    }

    /* (非 Javadoc)
     * @see layer.BaseLayer#onTouch(app.input.TouchEvent)
     */
    @Override
    protected synchronized boolean onTouch(TouchEvent event) {
        return false;
    }

    /**
     * Duplicates are not filtered, so a road added twice is drawn twice per style.
     */
    public synchronized void addRoads(List list) {
        roads.addAll(list);
    }

    /**
     * Removes every element equal to one in the list.
     */
    public synchronized void removeRoads(List list) {
        roads.removeAll(list);
    }

    public synchronized void setPalette(INTNvPalette palette) {
        this.palette = palette;
        // Line infos are rebuilt lazily from the new palette on the next draw.
        infoCache.clear();
    }
}
