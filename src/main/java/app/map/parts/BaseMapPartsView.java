/*
 * Base frame for map overlay parts: holds the host, an inflater and the current parts view, which
 * starts as a NONE-type layout that is inflated but not added as a child. Subclasses decide how a
 * type is applied; setMapPartsType2 and refreshMapPartsType both route through applyMapPartsType
 * with autoZoom false.
 */
package app.map.parts;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.mapcommon.MapFeatureHost;

import app.map.layer2.MapFragmentParts.MapPartsType;
import app.mappart.MapPartsView;

public abstract class BaseMapPartsView extends FrameLayout {

    /**
     * MapPartsView中のView
     */
    protected MapPartsView contentView = null;

    protected MapFeatureHost mapContext;
    protected LayoutInflater inflater;

    public BaseMapPartsView(MapFeatureHost context) {
        super(context);

        this.mapContext = context;
        this.inflater = LayoutInflater.from(context);

        this.contentView = (MapPartsView) inflater.inflate(MapPartsType.NONE.layoutRes, null);
        this.contentView.setMapPartsType(MapPartsType.NONE);
    }

    /**
     * 表示するMapPartsを変更
     *
     * @param type MapPartsType
     */
    public void setMapPartsType2(MapPartsType type) {
        applyMapPartsType(type, false);
    }

    /**
     * 表示するMapPartsを適用
     *
     * @param type     {@link MapPartsType}
     * @param autoZoom 同じ種別・向きでも再生成する場合はtrue
     */
    public abstract void applyMapPartsType(MapPartsType type, boolean autoZoom);

    /**
     * MapPartsTypeを更新します。
     */
    public void refreshMapPartsType() {
        // Re-applies the current type with autoZoom false, so whether anything is rebuilt depends
        // on the subclass's same-type check.
        setMapPartsType2(contentView.getMapPartsType());
    }

    /**
     * デフォルト表示の MapPartsType
     */
    public abstract MapPartsType getDefaultMapPartsType();

    /**
     * 表示中のmapPartsを取得します。
     *
     * @return {@link MapPartsType}
     */
    public MapPartsType getMapPartsType() {
        // A null contentView reports NONE, matching the type the constructor starts with.
        if (contentView == null) {
            return MapPartsType.NONE;
        }
        return contentView.getMapPartsType();
    }
}
