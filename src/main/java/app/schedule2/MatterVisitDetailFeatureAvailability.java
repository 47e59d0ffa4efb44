/*
 * Immutable value holding three feature switches for a matter visit detail. equals, hashCode and
 * toString each cover all three flags, so two instances with the same switches are
 * interchangeable.
 */
package app.schedule2;

public final class MatterVisitDetailFeatureAvailability {

    private final boolean isNavigationRestricted;

    private final boolean isCustomFieldEnabled;

    private final boolean isEditVisitPositionEnabled;

    public final boolean isCustomFieldEnabled() {
        return this.isCustomFieldEnabled;
    }

    public final boolean isEditVisitPositionEnabled() {
        return this.isEditVisitPositionEnabled;
    }

    public final boolean isNavigationRestricted() {
        return this.isNavigationRestricted;
    }

    /**
     * All three parameters are booleans, in the order navigation restriction, custom field, edit
     * visit position. This differs from the getter order above, so swapped arguments still
     * compile.
     */
    public MatterVisitDetailFeatureAvailability(boolean isNavigationRestricted, boolean isCustomFieldEnabled, boolean isEditVisitPositionEnabled) {
        this.isNavigationRestricted = isNavigationRestricted;
        this.isCustomFieldEnabled = isCustomFieldEnabled;
        this.isEditVisitPositionEnabled = isEditVisitPositionEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatterVisitDetailFeatureAvailability)) {
            return false;
        }
        MatterVisitDetailFeatureAvailability matterVisitDetailFeatureAvailability = (MatterVisitDetailFeatureAvailability) other;
        if (this.isNavigationRestricted != matterVisitDetailFeatureAvailability.isNavigationRestricted) {
            return false;
        }
        if (this.isCustomFieldEnabled != matterVisitDetailFeatureAvailability.isCustomFieldEnabled) {
            return false;
        }
        if (this.isEditVisitPositionEnabled != matterVisitDetailFeatureAvailability.isEditVisitPositionEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // each flag contributes 1 when set, 0 otherwise
        int result = this.isNavigationRestricted ? 1 : 0;
        // Example: navigation restricted true, custom field false, edit position true gives 1,
        // then 1*31+0 = 31, then 31*31+1 = 962. The eight combinations give 0, 1, 31, 32, 961,
        // 962, 992 and 993, so none collide.
        result = result * 31 + (this.isCustomFieldEnabled ? 1 : 0);
        return result * 31 + (this.isEditVisitPositionEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        // Prints each flag under its field name, in constructor order.
        return "MatterVisitDetailFeatureAvailability(isNavigationRestricted=" + this.isNavigationRestricted + ", isCustomFieldEnabled=" + this.isCustomFieldEnabled + ", isEditVisitPositionEnabled=" + this.isEditVisitPositionEnabled + ')';
    }
}
