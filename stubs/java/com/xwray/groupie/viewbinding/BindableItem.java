// Stand-in for Groupie's viewbinding module (com.github.lisawray.groupie:groupie-viewbinding), which
// is not served here: only the members the app calls.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.Item;

public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder<T>> {
    public BindableItem() {
        super();
    }

    public BindableItem(long id) {
        super(id);
    }

    protected abstract T initializeViewBinding(View view);

    public abstract void bind(T viewBinding, int position);

    @Override
    public GroupieViewHolder<T> createViewHolder(View itemView) {
        return new GroupieViewHolder<>(initializeViewBinding(itemView));
    }

    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
    }
}
