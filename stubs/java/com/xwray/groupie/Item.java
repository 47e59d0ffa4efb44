// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: only the members
// the app calls. An item is a group of one.
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private final long id;

    public Item() {
        this(0L);
    }

    public Item(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }
}
