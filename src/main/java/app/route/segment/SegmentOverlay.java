/*
 * Map layer that draws a set of route segments with a list of stroke painters and never consumes
 * touches. For each painter in order, render refills one shared multi-segment with every segment
 * and draws it, so each painter makes one full pass; with no painters or no segments nothing is
 * drawn. Segments and painters change only through synchronized methods, which lock the same
 * object as render, so a change never lands in the middle of a frame.
 */
package app.route.segment;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.map.render.RenderContext;

import layer.BaseLayer;

public class SegmentOverlay extends BaseLayer
{
    private static final int HITBOX_PX = 28;

    private Context context;
    private int markerSize;

    private NTNvCamera camera;
    private NTNvMultiSegment multiSegment;
    private List segments;
    private List painters;


    public SegmentOverlay(Context context, RenderContext mapContext)
    {
        super(mapContext);
        this.context = context;
        // 28 pixels scaled by density, e.g. 56 at density 2.
        markerSize = (int)(HITBOX_PX * context.getResources().getDisplayMetrics().density);
        camera = new NTNvCamera();
        multiSegment = new NTNvMultiSegment();
        segments = new ArrayList<RouteSegment>();
        painters = new ArrayList<INTNvGLStrokePainter>();
    }

    @Override
    public synchronized void onUnload()
    {
    }

    @Override
    public void prepare(GraphicContext graphicContext)
    {
    }

    @Override
    public void onDestroy()
    {
        camera.destroy();
    }

    public void onReset()
    {
    }

    @Override
    protected synchronized void render(GraphicContext graphicContext, RenderContext mapContext)
    {
        // Camera and projection are updated even when there is nothing to draw.
        camera.set(mapContext.getMapState());
        mapContext.getMapState().setProjectionPerspective();

        if (segments.isEmpty())
        {
            return;
        }

        // each painter draws all segments in one pass
        for (Iterator painterIterator = painters.iterator(); painterIterator.hasNext();) {
            INTNvGLStrokePainter painter = (INTNvGLStrokePainter)painterIterator.next();
            multiSegment.clear();
            for (Iterator segmentIterator = segments.iterator(); segmentIterator.hasNext();) {
                RouteSegment segment = (RouteSegment)segmentIterator.next();
                multiSegment.addSegment(segment);
            }
            multiSegment.render(graphicContext, mapContext.getMapState(), painter);
        }

        // Emptied after the last pass so a segment removed later is not kept in it between frames.
        multiSegment.clear();
    }

    @Override
    protected synchronized boolean onTouch(TouchEvent touchEvent)
    {
        return false;
    }

    public synchronized void addSegment(RouteSegment segment)
    {
        segments.add(segment);
    }

    public synchronized void removeSegment(RouteSegment segment)
    {
        segments.remove(segment);
    }

    public synchronized void clearPainters()
    {
        painters.clear();
    }

    public synchronized void setPainters(List wireframePainters)
    {
        // The elements are copied into the layer's own list, so later changes to the caller's list
        // do not affect drawing.
        painters.clear();
        painters.addAll(wireframePainters);
    }
}
