package station;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.windblow.NTWindblowManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * The wind layer: the wind manager hands it the mesh loaders of the grid and of the arrows. The
 * values are read by the native renderer, which does not run here, so every wind value is 0.
 */
public class StationLayer extends BaseLayer {

    private NTNvHeapMeshLoader gridLoader;
    private NTNvHeapMeshLoader arrowLoader;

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
}
