package app.map.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.map.control.MapController.GestureListener;
import app.map.control.MapController.SizeListener;

/**
 * The touch surface of the map. Taps, double taps and flings go to the touch listener at once;
 * scroll distances gather between frames and are handed on in one onScroll by updateFrame, so
 * many move events in one frame move the map once. Size changes go to the layout listener.
 */
public class MapView extends View {
    private final GestureDetector detector;
    private GestureListener touchListener;
    private SizeListener layoutListener;
    private boolean touchDirectionEnabled = true;
    private boolean touchTiltEnabled = true;
    private float pendingScrollX;
    private float pendingScrollY;
    // Set by resetTouchState: the rest of the current gesture is ignored until the finger is lifted.
    private boolean ignoreGesture;

    public MapView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return touchListener != null && touchListener.onTap();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return touchListener != null && touchListener.onDoubleTap();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                pendingScrollX += distanceX;
                pendingScrollY += distanceY;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return touchListener != null && touchListener.onFling(velocityX, velocityY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (ignoreGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                ignoreGesture = false;
            }
            return true;
        }
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layoutListener != null) {
            layoutListener.onSizeChanged(w, h);
        }
    }

    public void updateFrame(long time) {
        if (pendingScrollX == 0 && pendingScrollY == 0) {
            return;
        }
        float x = pendingScrollX;
        float y = pendingScrollY;
        pendingScrollX = 0;
        pendingScrollY = 0;
        if (touchListener != null) {
            touchListener.onScroll(x, y);
        }
    }

    public void resetTouchState() {
        pendingScrollX = 0;
        pendingScrollY = 0;
        ignoreGesture = true;
    }

    public void setOnMapTouchListener(GestureListener listener) {
        touchListener = listener;
    }

    public void setOnMapLayoutListener(SizeListener listener) {
        layoutListener = listener;
    }

    public void setTouchDirectionEnabled(boolean enabled) {
        touchDirectionEnabled = enabled;
    }

    public void setTouchTiltEnabled(boolean enabled) {
        touchTiltEnabled = enabled;
    }
}
