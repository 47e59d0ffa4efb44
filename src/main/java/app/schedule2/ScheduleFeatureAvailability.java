/*
 * Immutable pair of feature switches for schedules, navigation restriction and custom field
 * support. Equality, hashing and toString use both flags.
 */
package app.schedule2;

public final class ScheduleFeatureAvailability {

    private final boolean isNavigationRestricted;

    private final boolean isCustomFieldEnabled;

    public final boolean isCustomFieldEnabled() {
        return this.isCustomFieldEnabled;
    }

    public final boolean isNavigationRestricted() {
        return this.isNavigationRestricted;
    }

    /**
     * Parameter order is navigation restriction, then custom field, the reverse of the getter
     * order. Both are booleans, so a swap still compiles.
     */
    public ScheduleFeatureAvailability(boolean isNavigationRestricted, boolean isCustomFieldEnabled) {
        this.isNavigationRestricted = isNavigationRestricted;
        this.isCustomFieldEnabled = isCustomFieldEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleFeatureAvailability)) {
            return false;
        }
        ScheduleFeatureAvailability scheduleFeatureAvailability = (ScheduleFeatureAvailability) other;
        if (this.isNavigationRestricted != scheduleFeatureAvailability.isNavigationRestricted) {
            return false;
        }
        if (this.isCustomFieldEnabled != scheduleFeatureAvailability.isCustomFieldEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // each flag contributes 1 when set, 0 otherwise
        int result = this.isNavigationRestricted ? 1 : 0;
        // Example: both flags true gives 1*31+1 = 32. The four combinations map to 0, 1, 31 and
        // 32, so none collide.
        return result * 31 + (this.isCustomFieldEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        // Prints both flags in constructor order.
        return "ScheduleFeatureAvailability(isNavigationRestricted=" + this.isNavigationRestricted + ", isCustomFieldEnabled=" + this.isCustomFieldEnabled + ')';
    }
}
