/*
 * Specializes the overlay into a marker that rotates with the map, starts non-draggable and uses a
 * pin bitmap as its default icon. Anchor and location changes are mirrored into a LocationState
 * tracker. In TEXTURE mode, drawing and hit testing fall through to the base class. In MODELS
 * mode, draw() returns before any sprite or balloon is rendered, and hit testing ignores the
 * flipped state.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.geo.Track;
import app.gl.GraphicContext;
import app.graphics.bitmap.BitmapHelper;
import app.input.LocationState;
import app.input.TouchEvent;
import app.map.render.RenderContext;

public abstract class MarkerOverlay extends BaseOverlay {
    /**
     * A default-constructed location, compared with the tracker's location to tell whether a
     * location has been set.
     */
    private static final NTGeoLocation noLocation = new NTGeoLocation();
    private final LocationState tracker;
    private final List pendingItems;
    private RenderMode renderMode = RenderMode.TEXTURE;

    public enum RenderMode {
        TEXTURE,
        MODELS;
    }

    /**
     * setFrozen(false) leaves the sprite non-draggable, and rotation follows the map direction.
     */
    public MarkerOverlay(Context context) {
        super(context);
        setShowing(false);
        setFrozen(false);
        setRotateWithMap(true);
        // A synchronized list, so every iteration below holds the list's own lock as
        // Collections.synchronizedList requires.
        this.pendingItems = Collections.synchronizedList(new LinkedList<>());
        this.tracker = new LocationState();
    }

    private Track findTrack() {
        return null;
    }

    private void updateTrack(final GraphicContext graphicContext, final RenderContext renderContext) {
        if (this.isValid() && !MarkerOverlay.noLocation.equals(this.tracker.getLocation())) {
            this.findTrack();
        }
    }

    /**
     * The same point becomes the base screen offset and the tracker's anchor, so both stay in
     * step.
     */
    public final void setAnchor(final PointF pointF) {
        this.setPosition(pointF);
        this.tracker.setAnchor(pointF);
        this.notifyChanged();
    }

    /**
     * Updates the base location and the tracker together.
     */
    void moveTo(final NTGeoLocation moveTo) {
        this.setLocation(moveTo);
        this.tracker.setLocation(moveTo);
    }

    @Override
    boolean hitTest(final TouchEvent touchEvent, final TouchEvent touchEvent2) {
        // In MODELS mode the first touch event is always used, whatever the flipped state.
        if (this.renderMode == RenderMode.MODELS) {
            return this.isTouched(touchEvent);
        }
        return super.hitTest(touchEvent, touchEvent2);
    }

    @Override
    void onDragged() {
    }

    @Override
    void onMoveEnd() {
    }

    @Override
    void onBounceEnd() {
    }

    @Override
    void onDragStart() {
    }

    @Override
    void reset() {
        super.reset();
        synchronized (this.pendingItems) {
            final Iterator iterator = this.pendingItems.iterator();
            // Entries are never expected here; any entry is treated as an error.
            if (iterator.hasNext()) {
                iterator.next();
                throw null;
            }
        }
    }

    @Override
    void draw(final GraphicContext graphicContext, final RenderContext renderContext) {
        synchronized (this.pendingItems) {
            final Iterator iterator = this.pendingItems.iterator();
            // Entries are never expected here; any entry is treated as an error.
            if (iterator.hasNext()) {
                iterator.next();
                throw null;
            }
            this.pendingItems.clear();
        }
        // MODELS mode returns here, so the base sprite and balloon drawing below never runs.
        if (this.renderMode == RenderMode.MODELS) {
            this.updateTrack(graphicContext, renderContext);
            return;
        }
        super.draw(graphicContext, renderContext);
    }

    @Override
    Bitmap createDefaultIcon() {
        // A pin bitmap sized for the display density, used for any state without its own icon.
        return BitmapHelper.createPinBitmap(this.context.getResources().getDisplayMetrics().density);
    }
}
