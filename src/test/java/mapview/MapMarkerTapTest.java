/*
 * Places a marker on a sized, running map view and sends it synthetic taps to check hit-testing.
 * The view is measured and laid out at the full display size so screen points map to the map. The
 * marker sits at the map's centre, and frames run after adding it and after each tap so the engine
 * can draw and handle input. One tap well away from the centre must not click, while one just
 * above the centre must click exactly once.
 */
package mapview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.mapaccess.MapAccessFactory;
import app.overlay3.Marker;
import biz.sysazo.fleet.mapcore.controller.MapViewFactory;
import geo.GeoCoordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A marker a screen adds is held by the engine and hit-tested on a tap: a tap on its pin clicks it, a tap beside it does not. */
@RunWith(RobolectricTestRunner.class)
public class MapMarkerTapTest {

    /**
     * A down and an up at the same point 50 ms apart, both sharing the down time, which the view
     * takes as a tap rather than a drag.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Advances the main looper by count frames of 16 ms each, with no condition to wait for.
     */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void aTapOnTheMarkersPinClicksItAndATapBesideItDoesNot() {
        // No scan lifecycle listener is needed for marker taps, so null is passed.
        MapFrameLayout view = new MapViewFactory(RuntimeEnvironment.getApplication(), MapAccessFactory::createMapAccessWithListener)
                .createMapView(GeoCoordinate.of(128452320, 503161560), 8.34f, 0f, null);
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        // Without an exact measure and layout the view has no size, and screen points could not be
        // turned into map positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.onStart();
        view.onResume();

        List<Marker> clicked = new ArrayList<>();
        Marker marker = new Marker(RuntimeEnvironment.getApplication());
        // The marker's point is the map's current centre, so its pin lands in the middle of the
        // screen.
        marker.setMarkerLocation(view.getMap().getCenterLocation());
        // Only clicks are counted; the drag callbacks are required by the interface but left
        // empty.
        marker.setClickListener(new Marker.MarkerClickListener() {
            @Override public void onMarkerClick(Marker m) { clicked.add(m); }
            @Override public void onMarkerDrag(Marker m, float x, float y) { }
            @Override public void onMarkerDragCancel(Marker m) { }
            @Override public void onMarkerDragEnd(Marker m) { }
            @Override public void onMarkerDragStart(Marker m) { }
        });
        view.getMap().addMarker(marker);
        // Five frames let the engine take the marker in before the first tap.
        frames(5);

        // A quarter of the way in on both axes is far from the centred pin: on a 320x480 screen
        // that is (80, 120), against a pin at (160, 240).
        tap(view, width / 4f, height / 4f);
        frames(2);
        assertEquals(0, clicked.size());
        // On a 320x480 screen this tap lands at (160, 230).
        tap(view, width / 2f, height / 2f - 10f); // the pin stands above its point
        frames(2);
        assertEquals(1, clicked.size());
        // Paused and destroyed here, since the test has no tearDown.
        view.onPause();
        view.onDestroy();
    }
}
