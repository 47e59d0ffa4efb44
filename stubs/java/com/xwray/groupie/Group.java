// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: only the members
// the app calls, enough to show grouped items in a RecyclerView.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);
}
