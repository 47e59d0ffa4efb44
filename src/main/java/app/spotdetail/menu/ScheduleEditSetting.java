/*
 * Immutable value holding four schedule-edit permission flags and a derived flag that tells
 * whether any of them is on. Equality, hashing and the text form cover only the four input flags.
 */
package app.spotdetail.menu;

public final class ScheduleEditSetting {
    private final boolean canSortMatterOrder;
    private final boolean canAddMatter;
    private final boolean canCreateMatter;
    private final boolean canClearAllocation;
    /**
     * Computed once in the constructor from the four flags and never changed afterwards.
     */
    private final boolean anyEnabled;

    public ScheduleEditSetting(final boolean canSortMatterOrder,
                               final boolean canAddMatter,
                               final boolean canCreateMatter,
                               final boolean canClearAllocation) {
        this.canSortMatterOrder = canSortMatterOrder;
        this.canAddMatter = canAddMatter;
        this.canCreateMatter = canCreateMatter;
        this.canClearAllocation = canClearAllocation;
        // Example: with only canClearAllocation true the result is true; with all four false it is
        // false.
        this.anyEnabled = canSortMatterOrder || canAddMatter || canCreateMatter || canClearAllocation;
    }

    public final boolean getCanAddMatter() {
        return this.canAddMatter;
    }

    public final boolean isAnyEnabled() {
        return this.anyEnabled;
    }

    /**
     * anyEnabled is left out because it follows from the four compared flags, so equal objects
     * also agree on it.
     */
    public boolean equals(final Object object) {
        if (this != object) {
            if (!(object instanceof ScheduleEditSetting)) {
                return false;
            } else {
                ScheduleEditSetting other = (ScheduleEditSetting) object;
                if (this.canSortMatterOrder != other.canSortMatterOrder) {
                    return false;
                } else if (this.canAddMatter != other.canAddMatter) {
                    return false;
                } else if (this.canCreateMatter != other.canCreateMatter) {
                    return false;
                } else {
                    return this.canClearAllocation == other.canClearAllocation;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Folds the four flags as 0 or 1 with multiplier 31. Example for (true, false, true, false):
     * start at 1, then (1*31+0)*31 gives 961, then (961+1)*31 gives 29822, and adding 0 returns
     * 29822.
     */
    public int hashCode() {
        boolean flag = this.canSortMatterOrder;

        int result = flag ? 1 : 0;
        byte multiplier = 31;
        flag = this.canAddMatter;

        result = (result * multiplier + (flag ? 1 : 0)) * 31;
        flag = this.canCreateMatter;

        result = (result + (flag ? 1 : 0)) * 31;
        flag = this.canClearAllocation;

        return result + (flag ? 1 : 0);
    }

    /**
     * Omits anyEnabled, in line with equals and hashCode.
     */
    public String toString() {
        return "ScheduleEditSetting(canSortMatterOrder=" + this.canSortMatterOrder + ", canAddMatter=" + this.canAddMatter + ", canCreateMatter=" + this.canCreateMatter + ", canClearAllocation=" + this.canClearAllocation + ")";
    }
}
