/*
 * Keeps a list of 3D landmark models and draws them each frame in perspective projection. Adding,
 * removing and drawing all lock the layer, and drawing copies the list into a snapshot before
 * iterating. Models that have not yet appeared at the current tile zoom are skipped. Models whose
 * emphasize level lies below the zoom are rendered flat. The rest must win a screen-rect slot in
 * the collider before tilted rendering. New models receive the layer's alpha and ambient light
 * when added.
 */
package app.landmark;

import android.content.Context;
import android.graphics.Rect;

import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.MapState;
import app.map.render.RenderContext;

public class LandmarkLayer extends BaseLayer {

    private Context context;
    private final List<LandmarkModel> landmarks = new LinkedList<>();
    private final List<LandmarkModel> snapshot = new LinkedList<>();
    /**
     * Cleared at the start of every draw pass, so rects claimed in one frame do not affect the
     * next.
     */
    private final com.sysazo.components.map3.util.RectCollider labelCollider = new com.sysazo.components.map3.util.RectCollider(256);
    private float alpha;
    private float ambient;
    private final CollisionListener callback;

    @Override
    public void onPrepare(GraphicContext gc) {
    }

    @Override
    protected synchronized void drawLandmarks(GraphicContext gc, RenderContext rc) {
        if (landmarks.isEmpty()) {
            return;
        }
        MapState state = rc.getMapState();
        state.setProjectionPerspective();
        float zoom = state.getTileZoomLevel();
        // The layer lock, also taken by add and remove, is already held here. This inner lock is
        // on the list itself.
        synchronized (landmarks) {
            snapshot.clear();
            snapshot.addAll(landmarks);
            labelCollider.clear();
            for (LandmarkModel lm : snapshot) {
                if (!lm.isAppearedAt(zoom)) {
                    continue;
                }

                if (!lm.isVisibleAt(zoom)) {
                    // Flat rendering skips the collider, so these models never block or get
                    // blocked by others.
                    lm.render(gc, rc.getMapState());
                    continue;
                } else {
                    // calcScreenRect also stores the zoom factor that renderTilted uses for size,
                    // so it must run first. A false result from take skips the model this frame.
                    if (!labelCollider.take(lm.calcScreenRect(state))) {
                        continue;
                    }
                    lm.renderTilted(gc, state);
                }
            }

        }
    }

    @Override
    protected boolean isTileSkipped(TouchEvent event) {
        return false;
    }

    public void notifyCollision(Rect[] rects) {
        if (rects == null || rects.length == 0) {
            return;
        }
        // Null or empty arrays never reach the listener.
        callback.onCollision(rects);
    }

    public synchronized void addLandmark(LandmarkModel model) {
        // Alpha and ambient are applied only when a model is added. They default to 0.86 and 0.4
        // from the constructor.
        model.setAlpha(alpha);
        model.setAmbientLight(ambient);
        landmarks.add(model);
    }

    public synchronized void removeLandmark(LandmarkModel model) {
        landmarks.remove(model);
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onDestroy() {

    }

    public LandmarkLayer(Context context, CollisionListener callback, RenderContext rc) {
        super(rc);
        this.context = context;
        alpha = 0.86F;
        ambient = 0.4F;
        this.callback = callback;
    }

    public interface CollisionListener {
        void onCollision(Rect[] rects);
    }
}
