/*
 * Marker overlay that owns a list of child Overlay layers. It gives each child a callback that
 * reports this overlay's visibility, position, location and changes. Children call getFloorHeight
 * to learn how strongly to draw on a given floor: 1.0 when visible or on the same floor, 0.4 when
 * translucent, otherwise 0. Every change to layers, style, the showing flag or the blink state
 * calls notifyChanged. Drawing is skipped while the blink handler's flag is on.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;
import app.geo.StrokeStyle;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes;

public class FloorLayerOverlay extends MarkerOverlay {

    /**
     * The list is synchronized so single add and remove calls are thread-safe. Code that iterates
     * over getLayers must still lock on the list itself.
     */
    private final List layers;

    /** 点滅用 */
    private BlinkHandler blinkTimer = new BlinkHandler();

    /**
     * Written only by setShowing2 and read only through isShowing.
     */
    private boolean showing = false;

    /** スタイル */
    private StrokeStyle style = StrokeStyle.builder().build();

    public FloorLayerOverlay(Context context) {
        super(context);

        layers = Collections.synchronizedList(new LinkedList());
    }

    /**
     * The callback is installed before the layer joins the list, so it is already in place when
     * notifyChanged triggers a redraw.
     */
    public final void addLayer(final Overlay overlay) {
        overlay.setCallback(new Overlay.OverlayCallback() {
            @Override
            public float getFloorHeight(NTFloorData data) {
                // VISIBLE takes priority over the floor test. For another floor: VISIBLE gives
                // 1.0, TRANCELUCENT gives 0.4, and any other visibility gives 0.0. The same floor
                // always gives 1.0.
                if (getVisibility() == MapTypes.Visibility.VISIBLE) {
                    return 1.0f;
                }

                if (isSameFloor(data)) {
                    return 1.0f;
                }

                if (getVisibility() == MapTypes.Visibility.TRANCELUCENT) {
                    return 0.4f;
                }

                return 0.0f;
            }

            @Override
            public boolean isVisibleInView() {
                return isValid();
            }

            @Override
            public PointF getPixelPosition() {
                return getPosition();
            }

            @Override
            public float getZoomScale() {
                return getRotationOffset();
            }

            @Override
            public void onOverlayChanged() {
                notifyChanged();
            }

            @Override
            public NTGeoLocation getGeoLocation() {
                return getLocation();
            }
        });

        layers.add(overlay);

        notifyChanged();
    }

    public final StrokeStyle getStyle() {
        return style;
    }

    public final List getLayers() {
        return layers;
    }

    public final boolean isShowing() {
        return showing;
    }

    /**
     * Only an overlay that was in the list has its callback detached and triggers a redraw; any
     * other overlay is ignored.
     */
    public final void removeLayer(Overlay overlay) {
        if (layers.remove(overlay)) {
            overlay.setCallback(null);
            notifyChanged();
        }
    }

    /**
     * A null style is ignored; the current style stays and no redraw is requested.
     */
    public final void setStyle(StrokeStyle style) {
        if (style == null) {
            return;
        }

        this.style = style;

        notifyChanged();
    }

    /**
     * Touch and drag events have no effect on this overlay.
     */
    @Override
    void onTouchDown() {

    }

    @Override
    void onTouchUp() {

    }

    @Override
    void onDragCancel() {

    }

    @Override
    void draw(GraphicContext gc, RenderContext rc) {
        // 点滅処理はhandlerにより管理されている
        // 点滅で非表示の間は何も描画しない

        if (blinkTimer.blinkOn) {
            return;
        }

        super.draw(gc, rc);
    }

    public final void setShowing2(boolean showing) {
        this.showing = showing;
        notifyChanged();
    }

    /**
     * Bound to the main looper, so tick and its notifyChanged run on the UI thread. tick flips the
     * flag. After switching on (hidden), it waits offIntervalMs; after switching off (drawn), it
     * waits onIntervalMs. For example, on=500 and off=300 give 500 ms shown and 300 ms hidden.
     */
    private class BlinkHandler extends Handler {
        private boolean blinkOn = false;

        /**
         * Both intervals default to 0.
         */
        private long onIntervalMs;
        private long offIntervalMs;

        public BlinkHandler() {
            super(Looper.getMainLooper());
        }

        public Runnable tick = new Runnable() {
            @Override
            public void run() {

                setBlinkOn(!blinkOn);

                if (blinkOn) {
                    postDelayed(this, offIntervalMs);
                }
                else {
                    postDelayed(this, onIntervalMs);
                }
            }
        };

        /**
         * Calls notifyChanged so the next frame reflects the new blink state.
         */
        private void setBlinkOn(boolean on) {
            blinkOn = on;
            notifyChanged();
        }
    }
}
