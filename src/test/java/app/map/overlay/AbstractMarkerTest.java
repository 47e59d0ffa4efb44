/*
 * Robolectric test of AbstractMarker's selection animation. The graphic and render contexts are
 * dynamic proxies that return null from every method. A status listener counts each animation
 * start, then starts the animation and advances it by 1000 ms. The marker is selected, deselected
 * and selected again, with a draw after each step, and two starts are expected.
 */
package app.map.overlay;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import animation.Animation;
import app.gl.GraphicContext;
import app.map.render.RenderContext;
import app.screen.Point2;

@RunWith(RobolectricTestRunner.class)
public class AbstractMarkerTest {

    /**
     * Incremented once per onDrawStart callback.
     */
    private int animationStarts;

    @Test
    public void selectingAgainAfterTheAnimationEndedPlaysItAgain() {
        // Every proxied method returns null; a method with a primitive return type would throw
        // NullPointerException when that null is unboxed.
        GraphicContext gc = (GraphicContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {GraphicContext.class}, (proxy, method, args) -> null);
        RenderContext rc = (RenderContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {RenderContext.class}, (proxy, method, args) -> null);
        // The constructor argument is null, and onClick does nothing.
        AbstractMarker marker = new AbstractMarker(null) {
            @Override
            void onClick() {
            }
        };
        marker.setPosition(new Point2(10f, 20f));
        marker.setStateListener(new AbstractMarker.StatusListener() {
            @Override public void onChangeStatus() { }
            @Override public void onDrawStart(Animation animation) {
                animationStarts++;
                // Starting at 0 and updating to 1000 happens inside the callback, so that
                // animation has already ended before the marker is deselected.
                animation.start(0L);
                animation.update(1000L);
            }
        });

        marker.setSelected(true);
        marker.drawWithState(gc, rc);
        // The deselected draw in between must not start an animation.
        marker.setSelected(false);
        marker.drawWithState(gc, rc);
        marker.setSelected(true);
        marker.drawWithState(gc, rc);

        // Two starts: the first selection and the reselection, with none from the deselected draw.
        assertEquals(2, animationStarts);
    }
}
