package mapview;

import android.os.Handler;
import android.os.Looper;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.map.control.MapController;
import app.map.control.MapController2;
import app.input.TouchEvent;
import app.map.render.MapView;
import app.screen.Point2;

import com.sysazo.components.map3.options.NTMapOptions;

/**
 * The map's view: a frame around the render view. initialize builds the render view and the
 * MapController from the options; until then getMap returns null. Touches on the frame go to the
 * touch listener the controller sets, and size changes to its layout listener.
 */
public class MapFrameLayout extends FrameLayout {
    private MapView renderView;
    private MapController2 controller;
    private MapController map;
    private MapController.GestureListener touchListener;
    private MapController.SizeListener layoutListener;
    private boolean touchEnabled = true;
    private boolean touchDirectionEnabled = true;
    private boolean touchTiltEnabled = true;
    private boolean scrollEnabled = true;
    private boolean zoomEnabled = true;
    private final GestureDetector gestureDetector;
    private final Handler frames = new Handler(Looper.getMainLooper());
    /** While resumed, a frame every FRAME_INTERVAL_MS: the controller's step (camera, animations), then the drawing. */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (controller == null || renderView == null) {
                return;
            }
            controller.updateFrame(System.currentTimeMillis()); // the animators start on this clock
            renderView.drawFrame();
            frames.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };
    private static final long FRAME_INTERVAL_MS = 16;

    public MapFrameLayout(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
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
                return zoomEnabled && touchListener != null && touchListener.onDoubleTap();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrollEnabled || controller == null) {
                    return false;
                }
                if (touchListener != null && touchListener.onScroll(distanceX, distanceY)) {
                    return true;
                }
                // Not taken by the screen: the map follows the finger.
                controller.moveToLocation(controller.toWorldLocationXY(controller.getCenterPixelX() + distanceX,
                        controller.getCenterPixelY() + distanceY), false, null);
                return true;
            }

            /** A long press hands on the pressed point (the listener's onFling takes a point, not a velocity). */
            @Override
            public void onLongPress(MotionEvent e) {
                if (touchEnabled && touchListener != null) {
                    touchListener.onFling(e.getX(), e.getY());
                }
            }
        });
    }

    /** Builds the render view and the controller; a second call is ignored. */
    public void initialize(NTMapOptions options) {
        if (isInitialized()) {
            return;
        }
        touchEnabled = options.isTouchEnabled();
        renderView = new MapView(getContext(), options.getMapAccess(), true, options.getBaseDatum());
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new MapController2(getContext(), options, this, renderView);
        // Until the first layout the view is taken to fill the screen.
        controller.setViewSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        map = new MapController(controller);
    }

    public boolean isInitialized() {
        return map != null;
    }

    public MapController getMap() {
        return map;
    }

    /** Zoom level of the map; 0 before initialize. */
    public float getZoom() {
        return controller != null ? controller.getZoomLevel() : 0f;
    }

    /** Sets the zoom level without animation; ignored before initialize. */
    public void setZoom(float zoom) {
        if (map != null) {
            map.setZoomLevel(zoom, false);
        }
    }

    /** Places the given view over the map. */
    public void attachView(View view) {
        addView(view);
    }

    //
    // Lifecycle, forwarded by the fragment or controller that holds this view
    //

    public void onCreate(Bundle savedInstanceState) {
        // NOOP: the view keeps no saved state.
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this;
    }

    public void onStart() {
        if (renderView != null) {
            renderView.onStart();
        }
    }

    public void onResume() {
        if (renderView != null) {
            renderView.onResume();
            frames.removeCallbacks(frame);
            frames.post(frame);
        }
    }

    public void onPause() {
        frames.removeCallbacks(frame);
        if (renderView != null) {
            renderView.onPause();
        }
    }

    public void onStop() {
        // NOOP: the render view stops drawing on pause.
    }

    public void onDestroy() {
        frames.removeCallbacks(frame);
        if (controller != null) {
            controller.release();
        }
        if (renderView != null) {
            renderView.onDestroy();
        }
        removeAllViews();
        renderView = null;
        controller = null;
        map = null;
    }

    public void onLowMemory() {
        if (renderView != null) {
            renderView.releaseResources();
        }
    }

    //
    // Touch, set through MapController2
    //

    /** Runs once per frame before the animators; touches are handled as they come, so nothing waits here. */
    public void updateFrame(long time) {
    }

    public void setTouchDirectionEnabled(boolean enabled) {
        touchDirectionEnabled = enabled;
    }

    public void setTouchTiltEnabled(boolean enabled) {
        touchTiltEnabled = enabled;
    }

    /** Scroll and fling gestures move the map only while enabled. */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /** The double-tap zoom gesture works only while enabled. */
    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /** Drops a gesture in progress, so the next touch starts a new one. */
    public void resetTouchState() {
        MotionEvent cancel = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        gestureDetector.onTouchEvent(cancel);
        cancel.recycle();
    }

    public void setOnMapLayoutListener(MapController.SizeListener listener) {
        layoutListener = listener;
    }

    public void setOnMapTouchListener(MapController.GestureListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // The engine's layers (markers, overlays) hit-test every touch; the map's gestures see it too.
        boolean taken = renderView != null
                && renderView.handleInput(new TouchEvent(new Point2(event.getX(), event.getY()), toAction(event)));
        return gestureDetector.onTouchEvent(event) || taken || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (controller != null) {
            controller.setViewSize(w, h);
        }
        if (layoutListener != null) {
            layoutListener.onSizeChanged(w, h);
        }
    }

    private static TouchEvent.TouchAction toAction(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return TouchEvent.TouchAction.TOUCH_DOWN;
            case MotionEvent.ACTION_MOVE:
                return TouchEvent.TouchAction.TOUCH_DRAG;
            case MotionEvent.ACTION_UP:
                return TouchEvent.TouchAction.TOUCH_UP;
            case MotionEvent.ACTION_CANCEL:
                return TouchEvent.TouchAction.CLEAR;
            default:
                return TouchEvent.TouchAction.NONE;
        }
    }
}
