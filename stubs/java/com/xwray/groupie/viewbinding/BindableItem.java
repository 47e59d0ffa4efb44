// Stand-in for groupie-viewbinding's BindableItem (Groupie is not served): an item bound through
// a ViewBinding made from the row's view.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

public abstract class BindableItem<T extends ViewBinding> extends Item<BindableItem.Holder<T>> {
    public static class Holder<T extends ViewBinding> extends GroupieViewHolder {
        public final T binding;

        public Holder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    protected abstract T initializeViewBinding(View view);

    public abstract void bind(T viewBinding, int position);

    @Override
    public Holder<T> createViewHolder(View itemView) {
        return new Holder<>(initializeViewBinding(itemView));
    }

    @Override
    public void bind(Holder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
    }
}
