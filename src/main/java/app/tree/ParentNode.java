package app.tree;

import java.util.ArrayList;

import app.visit.Visitor;

public abstract class ParentNode extends MapMarker {

    // === Fields ===
    public ArrayList children = new ArrayList();


    /**
     * Adds the child to this node, taking it away from its previous parent first.
     */
    public void addChild(MapMarker child) {
        // The old parent is read before setParent overwrites it. The cast assumes every parent is
        // a ParentNode, and the child is taken out of the old parent's list without being detached.
        children.add(child);
        if (child.getParent() != null) {
            ((ParentNode) child.getParent()).children.remove(child);
        }
        child.setParent(this);
    }


    public abstract void onChildrenChanged();


    public ArrayList getChildren() {
        return children;
    }





    public void removeChild(MapMarker child) {
        children.remove(child);
        child.detach();
    }


    @Override
    public void detach() {
        children.clear();
        super.detach();
    }


    @Override
    public void accept(Visitor visitor) {
        super.accept(visitor);
        // The size is read once, so children appended during the visit are not visited on this
        // pass.
        int currentCount = children.size();
        for (int i = 0; i < currentCount; i++) {
            ((MapMarker) children.get(i)).accept(visitor);
        }
    }

    public void clearChildren() {
        children.clear();
    }
}
