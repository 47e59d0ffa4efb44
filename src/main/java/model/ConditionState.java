package model;

/**
 * What a map layer manager must redo when its condition changes, by rank: NONE (nothing),
 * UPDATE (reapply the settings, keep the data), REFRESH (drop the data and rebuild). A change
 * never lowers the pending state.
 */
public enum ConditionState {
    NONE(0),
    UPDATE(1),
    REFRESH(2);

    public final int rank;

    ConditionState(int rank) {
        this.rank = rank;
    }
}
