// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: only the members
// the app calls. A header followed by its children.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group {
    private final Group header;
    protected final List<Group> children = new ArrayList<>();

    public Section() {
        this(null);
    }

    public Section(Group header) {
        this.header = header;
    }

    public void add(Group group) {
        children.add(group);
    }

    public void addAll(Collection<? extends Group> groups) {
        children.addAll(groups);
    }

    public void update(Collection<? extends Group> groups) {
        children.clear();
        children.addAll(groups);
    }

    protected boolean showsChildren() {
        return true;
    }

    @Override
    public int getItemCount() {
        int count = header == null ? 0 : header.getItemCount();
        if (showsChildren()) {
            for (Group child : children) count += child.getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        if (header != null) {
            if (position < header.getItemCount()) return header.getItem(position);
            position -= header.getItemCount();
        }
        for (Group child : children) {
            if (position < child.getItemCount()) return child.getItem(position);
            position -= child.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }
}
