// Stand-in for Groupie's GroupAdapter (Groupie is not served): a RecyclerView adapter over groups.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final Section root = new Section();

    public void add(Group group) {
        root.add(group);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Group> groups) {
        root.addAll(groups);
        notifyDataSetChanged();
    }

    public Item getItem(int position) {
        return root.getItem(position);
    }

    @Override
    public int getItemCount() {
        return root.getItemCount();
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
