/*
 * Holds the stroke painters built for one line info, together with the style tag they were built
 * from. The overlay compares that tag with the info's current tag to decide whether to rebuild.
 * destroy and unload pass each call on to every painter.
 */
package figure;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.Iterator;
import java.util.List;

import app.gl.GraphicContext;
import app.stroke.StrokePainters;

/**
 * ストロークスタイルのキャンシュをするクラスです。
 */
public class StrokeStyleCache {

    /**
     * The style tag at creation time, compared with equals by the overlay.
     */
    private Object tag;

    private List painters;

    /**
     * プライベートコンストラクタです。
     */
    private StrokeStyleCache(Object tag, List painters) {
        this.tag = tag;
        this.painters = painters;
    }

    public static StrokeStyleCache create(NTGeoJsonFigureLineInfo info) {
        // The style list of the info is turned into painter objects by StrokePainters.
        List list = StrokePainters.toPainters(info.getStrokeStyleList());
        return new StrokeStyleCache(info.getStrokeStyleTag(), list);
    }

    public void destroy(GraphicContext gc) {
        Iterator it = painters.iterator();
        while (it.hasNext()) {
            INTNvGLStrokePainter p = (INTNvGLStrokePainter)it.next();
            // The given context is passed through as it is. The overlay passes null here on
            // destroy.
            p.destroy(gc);
        }
    }

    public List getPainters() {
        return painters;
    }

    public Object getTag() {
        return tag;
    }

    public void unload() {
        Iterator it = painters.iterator();
        while (it.hasNext()) {
            INTNvGLStrokePainter p = (INTNvGLStrokePainter)it.next();
            // Only onUnload is called, so this cache keeps its painter list.
            p.onUnload();
        }
    }
}
