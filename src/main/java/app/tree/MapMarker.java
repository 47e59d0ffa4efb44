package app.tree;

import app.visit.Visitor;

/**
 * A node of a marker tree. A node knows its parent (a ParentNode, or null at the root) and lets a
 * visitor see it.
 */
public abstract class MapMarker {

    private MapMarker parent;

    public MapMarker getParent() {
        return parent;
    }

    public void setParent(MapMarker parent) {
        this.parent = parent;
    }

    /**
     * Takes this node out of its tree.
     */
    public void detach() {
        parent = null;
    }

    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
