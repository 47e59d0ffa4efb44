/*
 * Carries three display switches for the matter/visit detail screen: show the navigation button,
 * show custom field info, and allow the visit position to be modified. It is normally built from a
 * MatterVisitDetailFeatureAvailability through from or Companion.fromFeatureAvailability, which
 * inverts the navigation restriction. The mask constructor supplies false defaults. equals,
 * hashCode and toString give it value semantics over the three switches.
 */
package biz.sysazo.fleet.app.schedule.detail;

import app.schedule2.MatterVisitDetailFeatureAvailability;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MatterVisitDetailFeatureAvailabilityUiModel {
    public static final Companion Companion = new Companion();
    private final boolean isVisibleToNavigationButton;
    private final boolean isVisibleCustomFieldInfo;
    private final boolean isModifyVisitPositionEnabled;

    public MatterVisitDetailFeatureAvailabilityUiModel(boolean isVisibleToNavigationButton,
            boolean isVisibleCustomFieldInfo, boolean isModifyVisitPositionEnabled) {
        this.isVisibleToNavigationButton = isVisibleToNavigationButton;
        this.isVisibleCustomFieldInfo = isVisibleCustomFieldInfo;
        this.isModifyVisitPositionEnabled = isModifyVisitPositionEnabled;
    }

    // Uses false for every argument whose bit is set in mask.
    public MatterVisitDetailFeatureAvailabilityUiModel(boolean isVisibleToNavigationButton,
            boolean isVisibleCustomFieldInfo, boolean isModifyVisitPositionEnabled, int mask,
            DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 select the three switches in parameter order; mask 7, as used by the
        // detail state's default, yields all false.
        this((mask & 1) != 0 ? false : isVisibleToNavigationButton,
                (mask & 2) != 0 ? false : isVisibleCustomFieldInfo,
                (mask & 4) != 0 ? false : isModifyVisitPositionEnabled);
    }

    public static MatterVisitDetailFeatureAvailabilityUiModel from(
            MatterVisitDetailFeatureAvailability featureAvailability) {
        // Static entry point that only delegates to the companion.
        return Companion.fromFeatureAvailability(featureAvailability);
    }

    public final boolean isModifyVisitPositionEnabled() {
        return isModifyVisitPositionEnabled;
    }

    public final boolean isVisibleCustomFieldInfo() {
        return isVisibleCustomFieldInfo;
    }

    public final boolean isVisibleToNavigationButton() {
        return isVisibleToNavigationButton;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatterVisitDetailFeatureAvailabilityUiModel)) {
            return false;
        }
        MatterVisitDetailFeatureAvailabilityUiModel model = (MatterVisitDetailFeatureAvailabilityUiModel) other;
        if (isVisibleToNavigationButton != model.isVisibleToNavigationButton) {
            return false;
        }
        if (isVisibleCustomFieldInfo != model.isVisibleCustomFieldInfo) {
            return false;
        }
        return isModifyVisitPositionEnabled == model.isModifyVisitPositionEnabled;
    }

    @Override
    public int hashCode() {
        // The switches act as 0/1 digits in base 31: for (true, false, true) the result is (1*31 +
        // 0)*31 + 1 = 962.
        int result = (isVisibleToNavigationButton ? 1 : 0) * 31;
        result = (result + (isVisibleCustomFieldInfo ? 1 : 0)) * 31;
        return result + (isModifyVisitPositionEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MatterVisitDetailFeatureAvailabilityUiModel(isVisibleToNavigationButton=" + isVisibleToNavigationButton
                + ", isVisibleCustomFieldInfo=" + isVisibleCustomFieldInfo + ", isModifyVisitPositionEnabled="
                + isModifyVisitPositionEnabled + ")";
    }

    public static final class Companion {
        private Companion() {}

        public final MatterVisitDetailFeatureAvailabilityUiModel fromFeatureAvailability(
                MatterVisitDetailFeatureAvailability featureAvailability) {
            // Navigation is reported as a restriction, so it is negated: isNavigationRestricted
            // true gives isVisibleToNavigationButton false. The other two switches pass through
            // unchanged.
            return new MatterVisitDetailFeatureAvailabilityUiModel(
                    !featureAvailability.isNavigationRestricted(),
                    featureAvailability.isCustomFieldEnabled(),
                    featureAvailability.isEditVisitPositionEnabled());
        }
    }
}
