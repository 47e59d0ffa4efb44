package compass;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.HashMap;
import java.util.Map;

import app.map.render.RenderContext;
import app.overlay.Symbol;
import layer.BaseLayer;

/**
 * The layer of one-way arrows. Each region's palette gives the arrow icon; the map engine says
 * where the arrows go.
 */
public class CompassLayer extends BaseLayer {

    private final Map<NTMapRegion, Symbol> regionIcons = new HashMap<>();

    public CompassLayer(Context context, RenderContext renderContext) {
        super(renderContext);
    }

    public synchronized void putRegionIcon(NTMapRegion region, Symbol icon) {
        regionIcons.put(region, icon);
    }
}
