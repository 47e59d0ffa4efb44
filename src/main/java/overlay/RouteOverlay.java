package overlay;

import android.content.Context;

import app.overlay3.Overlay;

/**
 * The overlay of one route result of the route engine: shown or hidden, and drawn at an offset.
 */
public class RouteOverlay extends Overlay {

    private long routeResultPointer;

    private boolean visible = true;

    private int offsetX;

    private int offsetY;

    public RouteOverlay(Context context, long routeResultPointer) {
        super(context);
        this.routeResultPointer = routeResultPointer;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Lets go of the route result; the overlay draws nothing afterwards.
     */
    public void destroy() {
        routeResultPointer = 0;
    }
}
