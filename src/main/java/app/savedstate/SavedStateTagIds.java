/*
 * Holds the resource id that keys the saved-state registry owner stored as a view tag.
 */
package app.savedstate;

import biz.sysazo.fleet.R;

public abstract class SavedStateTagIds {
    public static final int savedStateRegistryOwnerId;

    static {
        savedStateRegistryOwnerId = R.id.view_tree_saved_state_registry_owner;
    }
}
