// Stand-in for Groupie's viewbinding module (com.github.lisawray.groupie:groupie-viewbinding), which
// is not served here: only the members the app calls.
package com.xwray.groupie.viewbinding;

import androidx.viewbinding.ViewBinding;

public class GroupieViewHolder<T extends ViewBinding> extends com.xwray.groupie.GroupieViewHolder {
    public final T binding;

    public GroupieViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
