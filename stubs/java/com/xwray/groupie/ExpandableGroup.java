// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: only the members
// the app calls. Shows its children only while expanded.
package com.xwray.groupie;

public class ExpandableGroup extends Section {
    private boolean expanded;

    public ExpandableGroup(Group header, boolean expanded) {
        super(header);
        this.expanded = expanded;
        if (header instanceof ExpandableItem) {
            ((ExpandableItem) header).setExpandableGroup(this);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onToggleExpanded() {
        expanded = !expanded;
    }

    @Override
    protected boolean showsChildren() {
        return expanded;
    }
}
