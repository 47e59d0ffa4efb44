// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: only the members
// the app calls. A header followed by its children.
package com.xwray.groupie;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group {
    private final Group header;
    protected final List<Group> children = new ArrayList<>();
    /** The adapters showing this section: told of its changes, as Groupie's group observers are. */
    final List<RecyclerView.Adapter<?>> adapters = new ArrayList<>();

    public Section() {
        this(null);
    }

    public Section(Group header) {
        this.header = header;
    }

    public void add(Group group) {
        children.add(group);
        notifyChanged();
    }

    public void addAll(Collection<? extends Group> groups) {
        children.addAll(groups);
        notifyChanged();
    }

    public void update(Collection<? extends Group> groups) {
        children.clear();
        children.addAll(groups);
        notifyChanged();
    }

    protected void notifyChanged() {
        for (RecyclerView.Adapter<?> adapter : adapters) adapter.notifyDataSetChanged();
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
