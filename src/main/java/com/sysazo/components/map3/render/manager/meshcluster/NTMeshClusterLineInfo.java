package com.sysazo.components.map3.render.manager.meshcluster;

/**
 * How a mesh cluster line is drawn: lines of higher priority are drawn later, and a hidden line is
 * not drawn.
 */
public class NTMeshClusterLineInfo {

    private final int priority;
    private final boolean visible;

    public NTMeshClusterLineInfo(int priority, boolean visible) {
        this.priority = priority;
        this.visible = visible;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }
}
