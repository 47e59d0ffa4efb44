/*
 * Filter that selects link settings by the exact name of a status. StatusFilterFactory creates it
 * for the "telvaNiaName" filter type.
 */
package app.applink;

import matter.TelvaNia;

import kotlin.jvm.internal.Intrinsics;

/**
 * Matches when the status name equals statusName under Intrinsics.areEqual. equals and hashCode use only that
 * field, so filters with the same name are interchangeable.
 */
public final class TelvaNiaNameFilter implements AppLinkSendSettingFilter {

    private final String statusName;

    public TelvaNiaNameFilter(String statusName) {
        Intrinsics.checkNotNullParameter(statusName, "statusName");
        this.statusName = statusName;
    }

    @Override
    public boolean matches(TelvaNia telvaNia) {
        Intrinsics.checkNotNullParameter(telvaNia, "telvaNia");
        // The comparison is case-sensitive and null-safe. Because statusName is never null, a
        // status with a null name never matches.
        return Intrinsics.areEqual(telvaNia.getName(), this.statusName);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TelvaNiaNameFilter)) {
            return false;
        }
        TelvaNiaNameFilter that = (TelvaNiaNameFilter) other;
        return Intrinsics.areEqual(this.statusName, that.statusName);
    }

    @Override
    public int hashCode() {
        // No null check is needed here, because the constructor rejects a null statusName.
        return this.statusName.hashCode();
    }

    @Override
    public String toString() {
        return "AppLinkSendSettingTelvaNiaNameFilter(statusName=" + this.statusName + ")";
    }
}
