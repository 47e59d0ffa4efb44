// Stand-in for Groupie's GroupAdapter (Groupie is not served): a RecyclerView adapter that lays
// its groups' items out one after another. update() dispatches item-range changes, as Groupie's does
// (DiffUtil: same item = same layout and id, same content = equals).
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items are indexed by walking the groups in order and subtracting each group's item count, so
 * with groups of 3 and 4 items, adapter position 5 becomes item 2 of the second group; view types
 * are the items' layout ids.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Group> groups = new ArrayList<>();

    /**
     * Groupie's add and addAll notify only the inserted item range, but this stub's add and addAll
     * call notifyDataSetChanged.
     */
    public void add(Group group) {
        groups.add(group);
        observe(group);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Group> newGroups) {
        groups.addAll(newGroups);
        newGroups.forEach(this::observe);
        notifyDataSetChanged();
    }

    /** A section added here tells this adapter of its changes. */
    private void observe(Group group) {
        if (group instanceof Section && !((Section) group).adapters.contains(this)) {
            ((Section) group).adapters.add(this);
        }
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    public void update(Collection<? extends Group> newGroups) {
        List<Item> oldItems = items();
        groups.clear();
        groups.addAll(newGroups);
        newGroups.forEach(this::observe);
        List<Item> newItems = items();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override public int getOldListSize() { return oldItems.size(); }
            @Override public int getNewListSize() { return newItems.size(); }
            @Override public boolean areItemsTheSame(int o, int n) {
                return oldItems.get(o).getLayout() == newItems.get(n).getLayout() && oldItems.get(o).getId() == newItems.get(n).getId();
            }
            @Override public boolean areContentsTheSame(int o, int n) { return oldItems.get(o).equals(newItems.get(n)); }
        }).dispatchUpdatesTo(this);
    }

    private List<Item> items() {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) items.add(getItem(i));
        return items;
    }

    public Group getGroupAtAdapterPosition(int position) {
        for (Group group : groups) {
            if (position < group.getItemCount()) return group;
            position -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    public Item getItem(int position) {
        Group group = getGroupAtAdapterPosition(position);
        for (Group g : groups) {
            if (g == group) break;
            position -= g.getItemCount();
        }
        return group.getItem(position);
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
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getLayout() == viewType) {
                return (VH) item.createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            }
        }
        throw new IllegalStateException("no item for layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        getItem(position).bind(holder, position);
    }
}
