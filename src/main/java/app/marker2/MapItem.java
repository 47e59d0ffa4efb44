/*
 * Wraps an ItemData with copies of its location and screen point, a lazily created texture and a
 * visibility flag read and written by ItemLayer. Size, scale and ratio are read through from the
 * data on each call. initRenderer turns the data image into a texture and releases the source
 * image, so it can run only once; ItemLayer calls it when no renderer exists yet.
 */
package app.marker2;

import com.sysazo.components.common.location.NTGeoLocation;

import data.ItemData;
import app.gl.GraphicContext;
import app.overlay.TextureImage;
import app.screen.Point2;

public class MapItem {
    private ItemData data;
    // initRenderer が呼ばれるまでは null
    private TextureImage renderer;

    private final NTGeoLocation location;

    private final Point2 screenPoint;
    /**
     * False at construction; ItemLayer sets it in addItems and clears it when an item is too close
     * to a shown one.
     */
    private boolean visible;

    public MapItem(ItemData data) {
        this.data = data;
        // Copied once, so later changes to the data's location are not seen.
        this.location = new NTGeoLocation(data.getLocation().getLat(), data.getLocation().getLon());
        this.screenPoint = new Point2(data.getPoint().x, data.getPoint().y);
    }

    public void initRenderer(GraphicContext gl) {
        renderer = new TextureImage(gl, data.getImage());
        // 元画像を解放
        data.releaseImage();
    }

    /**
     * Releases the texture if one exists; the renderer field keeps its reference afterwards.
     */
    public void draw(GraphicContext gl) {
        if (renderer != null) {
            // レンダラーのテクスチャを解放する
            renderer.release(gl);
        }
    }

    public float getScale() {
        return data.getScale();
    }

    public float getHeight() {
        return data.getHeight();
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    public ItemData getData() {
        return data;
    }

    public Point2 getScreenPoint() {
        return screenPoint;
    }

    public float getRatio() {
        return data.getRatio();
    }

    public TextureImage getRenderer() {
        return renderer;
    }

    public float getWidth() {
        return data.getWidth();
    }

    boolean isVisible() {
        return visible;
    }

    /**
     * Compares data with equals, which the spacing check uses to find nearby duplicates.
     */
    boolean hasSameData(MapItem other) {
        return data.equals(other.data);
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }
}
