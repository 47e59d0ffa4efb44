package com.sysazo.components.map3.render.manager.rainfall;

/**
 * How the rainfall layer is shown: whether it is visible, and whether the edge of snowfall is
 * drawn with it.
 */
public class NTRainfallCondition {

    private boolean isVisible;
    private boolean snowEdge;

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isSnowEdge() {
        return snowEdge;
    }

    public void setSnowEdge(boolean snowEdge) {
        this.snowEdge = snowEdge;
    }
}
