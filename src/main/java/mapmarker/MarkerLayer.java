package mapmarker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.map.render.RenderContext;
import app.overlay3.Overlay;
import layer.BaseLayer;

/**
 * The overlays the map controller adds over the map. Each change asks for a redraw.
 */
public class MarkerLayer extends BaseLayer {

    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

    public MarkerLayer(RenderContext renderContext) {
        super(renderContext);
    }

    public void add(Overlay overlay) {
        overlays.add(overlay);
        requestRedraw();
    }

    public void remove(Overlay overlay) {
        overlays.remove(overlay);
        requestRedraw();
    }

    public void clear() {
        overlays.clear();
        requestRedraw();
    }
}
