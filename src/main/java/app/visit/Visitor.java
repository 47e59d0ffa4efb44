package app.visit;

import app.tree.MapMarker;

/**
 * Sees each node of a marker tree that accepts it.
 */
public interface Visitor {
    void visit(MapMarker node);
}
