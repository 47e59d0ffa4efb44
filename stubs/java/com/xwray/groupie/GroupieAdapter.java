// Stand-in for Groupie (com.github.lisawray.groupie), which is not served here: the adapter over
// plain view holders.
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
