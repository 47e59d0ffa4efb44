package station;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.windblow.NTWindblowManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.HashMap;
import java.util.Map;

import app.map.render.RenderContext;
import app.traffic.model.MapTypes;
import layer.BaseLayer;

/**
 * The wind layer: the wind manager hands it the mesh loaders of the grid and of the arrows. The
 * values are read by the native renderer, which does not run here, so every wind value is 0.
 */
public class StationLayer extends BaseLayer {

    private NTNvHeapMeshLoader gridLoader;
    private NTNvHeapMeshLoader arrowLoader;
    private final Map<Integer, int[]> levelColors = new HashMap<>();
    private final Map<MapTypes.PrecipitationLevel, Integer> arrowImages = new HashMap<>();
    private float arrowWidth;
    private float arrowHeight;
    private float arrowCullStrength;

    public StationLayer(Context context, RenderContext renderContext) {
        super(renderContext);
    }

    public synchronized void setGridLoader(NTNvHeapMeshLoader loader) {
        this.gridLoader = loader;
        requestRedraw();
    }

    public synchronized void setArrowLoader(NTNvHeapMeshLoader loader) {
        this.arrowLoader = loader;
        requestRedraw();
    }

    public synchronized void hideGrid() {
        this.gridLoader = null;
        requestRedraw();
    }

    public synchronized void hideArrows() {
        this.arrowLoader = null;
        requestRedraw();
    }

    public synchronized void clear() {
        this.gridLoader = null;
        this.arrowLoader = null;
        requestRedraw();
    }

    public int getWindValue(NTGeoLocation location, int meshScale, NTWindblowManager.NTWindblowDataType type) {
        return 0;
    }

    /** The colour (alpha, red, green, blue) the grid is drawn in for a wind level. */
    public synchronized void setLevelColor(int level, int alpha, int red, int green, int blue) {
        levelColors.put(level, new int[]{alpha, red, green, blue});
        requestRedraw();
    }

    /** The arrow image of a wind level; null draws no arrow for it. */
    public synchronized void setArrowImage(MapTypes.PrecipitationLevel level, Integer resId) {
        arrowImages.put(level, resId);
        requestRedraw();
    }

    public synchronized void setArrowSize(float width, float height) {
        this.arrowWidth = width;
        this.arrowHeight = height;
        requestRedraw();
    }

    public synchronized void setArrowCullStrength(float strength) {
        this.arrowCullStrength = strength;
        requestRedraw();
    }
}
