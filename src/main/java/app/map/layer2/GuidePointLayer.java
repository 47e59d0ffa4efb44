package app.map.layer2;

import app.mapcommon.MapFeatureHost;

/**
 * Shows the name and sub-name of the next guide point during navigation. clear drops the shown
 * names; setVisible switches the display without changing them.
 */
public class GuidePointLayer extends BaseMapController {

    private String name;
    private String subName;
    private boolean visible;

    public GuidePointLayer(MapFeatureHost host) {
        super(host);
    }

    public void showGuidePoint(String name, String subName) {
        this.name = name;
        this.subName = subName;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String getName() {
        return this.name;
    }

    public String getSubName() {
        return this.subName;
    }

    public void clear() {
        this.name = null;
        this.subName = null;
        this.visible = false;
    }
}
