// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: a header that an
// ExpandableGroup hands itself to, so the header can open and close it.
package com.xwray.groupie;

public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}
