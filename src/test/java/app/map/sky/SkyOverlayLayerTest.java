/*
 * Robolectric tests of SkyOverlay. A MapState counts getSkyRect calls, which shows whether the
 * draw hook ran, and a RenderContext gives fixed, mostly empty values. A redraw listener counts
 * the redraws the overlay asks its host for. dispatchDraw must draw a visible layer every frame
 * and skip a hidden one, and setting the same image twice must ask for only one redraw.
 */
package app.map.sky;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.robolectric.RuntimeEnvironment;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTFloorData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.map.render.MapState;
import app.map.render.RenderContext;
import app.overlay.TextureCache;

/** The layer group reaches a layer's draw hook, whatever form the layer writes it in. */
@RunWith(RobolectricTestRunner.class)
public class SkyOverlayLayerTest {

    /**
     * Counts each getSkyRect call, which here shows that the draw hook ran.
     */
    private int skyRectReads;
    private int redraws;
    private SkyOverlay sky;
    private RenderContext renderContext;

    @Before
    public void setUp() {
        // Only getSkyRect is overridden, and it returns a new empty rectangle on every call.
        final MapState state = new MapState() {
            @Override
            public RectF getSkyRect() {
                skyRectReads++;
                return new RectF();
            }
        };
        // Returns the Tokyo datum, empty floor data, lists and arrays, and null for the texture
        // cache, layer manager, camera adapter and frame monitor.
        renderContext = new RenderContext() {
            public MapState getViewport() { return state; }
            public NTDatum getDatum() { return NTDatum.TOKYO; }
            public NTFloorData getFloorData() { return new NTFloorData(); }
            public List getTileList() { return Collections.emptyList(); }
            public String[] getWgs84MeshArray() { return new String[0]; }
            public String[] calcTokyoMeshArray() { return new String[0]; }
            public TextureCache getTransitionController() { return null; }
            public control.LayerManager getLayerManager() { return null; }
            public control.CameraAdapter getCameraAdapter() { return null; }
            public app.map.monitor.FrameMonitor getFrameMonitor() { return null; }
        };
        // Built with the application context and the same render context that is later passed to
        // dispatchDraw.
        sky = new SkyOverlay(RuntimeEnvironment.getApplication(), renderContext);
        sky.setRedrawListener(() -> redraws++);
    }

    @Test
    public void aVisibleLayerIsDrawnEachFrameAndAHiddenOneIsNot() {
        // Called with null for the first argument, the same render context each time.
        sky.dispatchDraw(null, renderContext);
        sky.dispatchDraw(null, renderContext);
        // Two frames lead to two reads, one per draw.
        assertEquals(2, skyRectReads);

        sky.setVisible(false);
        // A hidden layer is not drawn, so the count stays at 2.
        sky.dispatchDraw(null, renderContext);
        assertEquals(2, skyRectReads);
    }

    @Test
    public void aNewImageAsksTheHostForOneRedrawAndTheSameImageForNone() {
        // The repeated id 7 is unchanged, so it requests no second redraw.
        sky.setImageResId(7);
        sky.setImageResId(7);
        assertEquals(1, redraws);
    }
}
