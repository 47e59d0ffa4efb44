/*
 * Places a MapSprite at 200,300 with a 40 by 20 image and routes TouchEvents to it through
 * onTouchEvent, whose result says whether the sprite took the touch. The listener appends each
 * callback name to events, so a test can check both which callbacks fired and their order. Touch
 * state and the touchable and draggable switches are read or set between touches. The expected
 * results fit a hit area centred on 200,300: x from 180 to 220, y from 290 to 310.
 */
package app.overlay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gl.GraphicContextImpl;
import app.input.TouchEvent;
import app.overlay.AnchoredTexture;
import app.screen.Point2;

@RunWith(RobolectricTestRunner.class)
public class MapSpriteTest {

    /**
     * Callback names collect here in the order they fire. onStateChanged is not recorded.
     */
    private final List<String> events = new ArrayList<>();
    private MapSprite marker;

    @Before
    public void placeA40x20MarkerCentredAt200x300() {
        GraphicContextImpl gc = new GraphicContextImpl(RuntimeEnvironment.getApplication());
        marker = new MapSprite(200f, 300f);
        // The blank 40 by 20 bitmap sets the sprite's size in the normal image state.
        marker.setImageForState(new AnchoredTexture(gc, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)),
                MapSprite.ImageState.NORMAL);
        marker.setListener(new MapSprite.SpriteListener() {
            @Override public void onStateChanged(MapSprite sprite) { }
            @Override public void onPress(MapSprite sprite) { events.add("press"); }
            @Override public void onDragStart(MapSprite sprite, Point2 point) { events.add("dragStart"); }
            @Override public void onDrag(MapSprite sprite, Point2 point) { events.add("drag"); }
            @Override public void onRelease(MapSprite sprite) { events.add("release"); }
            @Override public void onCancel(MapSprite sprite) { events.add("cancel"); }
        });
        marker.getLayoutBounds();
    }

    private boolean touch(float x, float y, TouchEvent.TouchAction action) {
        return marker.onTouchEvent(new TouchEvent(new Point2(x, y), action));
    }

    @Test
    public void tapInsideTheMarkerPressesAndReleasesIt() {
        // The point 215,305 is 15 and 5 from the centre, which is inside the half-width of 20 and
        // the half-height of 10.
        assertTrue(touch(215f, 305f, TouchEvent.TouchAction.TOUCH_DOWN));
        assertEquals(MapSprite.TouchState.PRESSED, marker.getTouchState());
        assertTrue(touch(215f, 305f, TouchEvent.TouchAction.TOUCH_UP));
        assertEquals("[press, release]", events.toString());
    }

    @Test
    public void tapOutsideOrOnAnUntouchableMarkerIsLeftToOthers() {
        // The point 230,300 is 30 from the centre on x, past the half-width of 20, so the touch is
        // not taken.
        assertFalse(touch(230f, 300f, TouchEvent.TouchAction.TOUCH_DOWN));
        marker.setTouchable(false);
        // Even the centre point is refused once the sprite is not touchable, and no callback
        // fires.
        assertFalse(touch(200f, 300f, TouchEvent.TouchAction.TOUCH_DOWN));
        assertTrue(events.isEmpty());
    }

    @Test
    public void longPressDragsOnlyADraggableMarker() {
        touch(200f, 300f, TouchEvent.TouchAction.TOUCH_DOWN);
        // A long press on a sprite that is not draggable is not taken, and the state returns to
        // NORMAL without any release callback.
        assertFalse(touch(200f, 300f, TouchEvent.TouchAction.TOUCH_LONG_PRESS));
        assertEquals(MapSprite.TouchState.NORMAL, marker.getTouchState());

        marker.setDraggable(true);
        touch(200f, 300f, TouchEvent.TouchAction.TOUCH_DOWN);
        // Once draggable, a long press starts the drag and a drag event moves it. On the final up
        // the touch is not taken and the listener sees cancel instead of release.
        assertTrue(touch(200f, 300f, TouchEvent.TouchAction.TOUCH_LONG_PRESS));
        assertTrue(touch(260f, 300f, TouchEvent.TouchAction.TOUCH_DRAG));
        assertFalse(touch(260f, 300f, TouchEvent.TouchAction.TOUCH_UP));
        // The first press comes from 428 and the second from 433.
        assertEquals("[press, press, dragStart, drag, cancel]", events.toString());
    }
}
