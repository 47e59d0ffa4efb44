// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: only the members
// the app calls. Lays the groups' items out one after another.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupieAdapter extends RecyclerView.Adapter<GroupieViewHolder> {
    private final List<Group> groups = new ArrayList<>();

    public void add(Group group) {
        groups.add(group);
        notifyDataSetChanged();
    }

    public void update(Collection<? extends Group> newGroups) {
        groups.clear();
        groups.addAll(newGroups);
        notifyDataSetChanged();
    }

    public Group getGroupAtAdapterPosition(int position) {
        for (Group group : groups) {
            if (position < group.getItemCount()) return group;
            position -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    public Item getItem(int position) {
        for (Group group : groups) {
            if (position < group.getItemCount()) return group.getItem(position);
            position -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayout();
    }

    @Override
    public GroupieViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getLayout() == layout) return item.createViewHolder(view);
        }
        return new GroupieViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(GroupieViewHolder holder, int position) {
        getItem(position).bind(holder, position);
    }
}
