// Stand-in for Groupie's Section (Groupie is not served): an ordered list of groups.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group {
    private final List<Group> children = new ArrayList<>();

    public void add(Group group) {
        children.add(group);
    }

    public void addAll(Collection<? extends Group> groups) {
        children.addAll(groups);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group child : children) count += child.getItemCount();
        return count;
    }

    @Override
    public Item getItem(int position) {
        for (Group child : children) {
            if (position < child.getItemCount()) return child.getItem(position);
            position -= child.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }
}
