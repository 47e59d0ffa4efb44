// Stand-in for Groupie (com.github.lisawray.groupie), which no served repository holds:
// a plain RecyclerView group model with only the members the project calls.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);
}
