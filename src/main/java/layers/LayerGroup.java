package layers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * Layers drawn together in the order they were added; a group is itself a layer, so groups nest.
 * Touches go to the topmost layer first, and the first that takes one ends the search.
 */
public class LayerGroup extends BaseLayer {

    private final List<BaseLayer> layers = new CopyOnWriteArrayList<>();

    public LayerGroup() {
        super(null);
    }

    public void add(BaseLayer layer) {
        if (layer != null) {
            layers.add(layer);
        }
    }

    public void remove(BaseLayer layer) {
        layers.remove(layer);
    }

    public boolean contains(BaseLayer layer) {
        return layers.contains(layer);
    }

    @Override
    public void draw(GraphicContext g, RenderContext rc) {
        for (BaseLayer layer : layers) {
            layer.dispatchDraw(g, rc);
        }
    }

    @Override
    public boolean handleTouch(TouchEvent e) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).dispatchTouch(e)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void tearDown(GraphicContext g) {
        for (BaseLayer layer : layers) {
            layer.tearDown(g);
        }
    }

    @Override
    public void onUnload() {
        for (BaseLayer layer : layers) {
            layer.onUnload();
        }
    }

    @Override
    public void onDestroy() {
        for (BaseLayer layer : layers) {
            layer.onDestroy();
        }
    }
}
