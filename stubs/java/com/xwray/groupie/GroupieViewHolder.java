// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: only the members
// the app calls.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    public GroupieViewHolder(View rootView) {
        super(rootView);
    }
}
