/*
 * Draws mesh cluster lines through a set of registered renderers and turns a lifted finger on the
 * map into a click on the nearest cluster. setLines supplies a map from each line's info to its
 * stroke painters. Every frame, onRender copies the camera, keeps only the visible lines, sorts
 * them by priority and hands each line and painter to every active renderer. onTouchEvent then
 * hit-tests using that camera copy and the sorted visible list from the last frame. Rendering,
 * touch handling and the line and renderer mutators all synchronize on the overlay, so lines and
 * renderers never change partway through a frame or a hit test.
 */
package map.overlay.meshcluster;

import android.content.Context;

import app.gl.GraphicContext;
import app.geo.BoundingBox;
import app.input.TouchEvent;
import app.map.render.RenderContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.util.MapScaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import layer.BaseLayer;

public class MeshClusterOverlay extends BaseLayer {

    private final List registeredRenderers;
    private final List activeRenderers;
    private final Map lineStrokes;
    private final List visibleLines;
    private final Comparator priorityComparator = new Comparator() {
        public int compareByPriority(NTMeshClusterLineInfo info, NTMeshClusterLineInfo other) {
            return info.getPriority() - other.getPriority();
        }

        @Override
        public int compare(Object o, Object o1) {
            return compareByPriority((NTMeshClusterLineInfo) o, (NTMeshClusterLineInfo) o1);
        }
    };
    private NTNvCamera camera;
    private int markerSize;
    private Context context;

    public MeshClusterOverlay(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        // Marker size of 28 density-independent pixels converted to screen pixels; at density 2.0
        // this is 56.
        markerSize = (int) (28.0f * context.getResources().getDisplayMetrics().density);
        camera = new NTNvCamera();
        registeredRenderers = Collections.synchronizedList(new LinkedList());
        activeRenderers = Collections.synchronizedList(new LinkedList());
        lineStrokes = new LinkedHashMap();
        visibleLines = new ArrayList();
    }

    private BoundingBox createHitBox(NTGeoLocation location) {
        // The box edge is markerSize times the value from getDegreesPerPixel at the last rendered
        // zoom, and the same half-width is applied to latitude and longitude, giving a square
        // centred on the touch.
        double pixelsPerMeter = markerSize * MapScaleUtils.getDegreesPerPixel(location, camera.getTileZoomLevel(), camera.getTileSize());
        double halfSize = pixelsPerMeter / 2.0d;
        NTGeoLocation southWest = new NTGeoLocation(location.getLatitude() - halfSize, location.getLongitude() - halfSize);
        NTGeoLocation northEast = new NTGeoLocation(location.getLatitude() + halfSize, location.getLongitude() + halfSize);
        return new BoundingBox(southWest, northEast);
    }

    private boolean hitTestClusters(NTGeoLocation touchLocation) {
        BoundingBox bounds = createHitBox(touchLocation);
        // Reversed copy, so lines come in descending priority; on equal distance handleClick
        // keeps the first, i.e. higher-priority, line.
        List descendingLines = new ArrayList(visibleLines);
        Collections.reverse(descendingLines);
        // The first renderer that reports a hit consumes the touch, and later renderers are not
        // asked.
        for (MeshClusterRenderer renderer : (List<MeshClusterRenderer>) activeRenderers) {
            if (renderer.handleClick(descendingLines, touchLocation, bounds)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoad(GraphicContext graphicContext) {
    }

    @Override
    synchronized protected void onRender(GraphicContext graphicContext, RenderContext renderContext) {
        // Keeps a copy of this frame's camera so touch handling converts screen points with the
        // state that was last drawn.
        camera.set(renderContext.getCamera());
        renderContext.getCamera().setProjectionPerspective();
        // Renderers added or removed between frames take effect here, at the start of the next
        // frame.
        activeRenderers.clear();
        activeRenderers.addAll(registeredRenderers);
        if (activeRenderers != null && !activeRenderers.isEmpty() && lineStrokes != null && !lineStrokes.isEmpty()) {
            visibleLines.clear();
            visibleLines.addAll(lineStrokes.keySet());
            Iterator visibleLineIt = visibleLines.iterator();
            while (visibleLineIt.hasNext()) {
                if (!((NTMeshClusterLineInfo) visibleLineIt.next()).isVisible()) {
                    visibleLineIt.remove();
                }
            }
            try {
                // Sorts by ascending priority, so higher-priority lines are drawn later and end up
                // on top. With equal priorities the stable sort keeps the iteration order of the
                // map given to setLines. An IllegalArgumentException from the sort is ignored, and
                // the list is drawn in whatever order it holds.
                Collections.sort(visibleLines, priorityComparator);
            } catch (IllegalArgumentException e) {
            }
            // Every painter of a line goes to every active renderer; a renderer draws only the
            // lines it holds segments for.
            for (NTMeshClusterLineInfo lineInfo : (List<NTMeshClusterLineInfo>) visibleLines) {
                List<INTNvGLStrokePainter> painters = (List) lineStrokes.get(lineInfo);
                for (INTNvGLStrokePainter painter : painters) {
                    for (MeshClusterRenderer overlayRenderer : (List<MeshClusterRenderer>) activeRenderers) {
                        overlayRenderer.renderLine(graphicContext, renderContext.getCamera(), lineInfo, painter);
                    }
                }
            }
        }
    }

    @Override
    synchronized protected boolean onTouchEvent(TouchEvent event) {
        if (lineStrokes.isEmpty()) {
            return false;
        }
        if (event.getAction() != TouchEvent.TouchAction.TOUCH_UP) {
            return false;
        }
        // Touches inside the camera's sky rectangle are not hit-tested.
        if (camera.getSkyRect().contains(event.getPoint().x, event.getPoint().y)) {
            return false;
        }
        // The screen point is turned into a world location using the camera copied in the last
        // onRender.
        return event.getAction() == TouchEvent.TouchAction.TOUCH_UP
                && hitTestClusters(camera.clientToWorld(event.getPoint().x, event.getPoint().y));
    }

    synchronized public void addRenderer(MeshClusterRenderer renderer) {
        registeredRenderers.add(renderer);
    }

    synchronized public void clearLines() {
        lineStrokes.clear();
    }

    synchronized public void removeRenderer(MeshClusterRenderer renderer) {
        registeredRenderers.remove(renderer);
    }

    /**
     * Replaces all lines at once, keeping the given map's iteration order for the keys.
     */
    synchronized public void setLines(Map map) {
        lineStrokes.clear();
        lineStrokes.putAll(map);
    }

    @Override
    public void onDestroy() {
        camera.destroy();
    }

    @Override
    public void onUnload() {
    }
}
