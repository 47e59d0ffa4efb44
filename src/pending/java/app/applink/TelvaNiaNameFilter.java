package app.applink;

import matter.TelvaNia;

import pq.r_2;

/**
 * Matches when the status name equals statusName under r_2.b. equals and hashCode use only that
 * field, so filters with the same name are interchangeable.
 */
public final class TelvaNiaNameFilter implements AppLinkSendSettingFilter {

    private final String statusName;

    public TelvaNiaNameFilter(String statusName) {
        r_2.g(statusName, "statusName");
        this.statusName = statusName;
    }

    @Override
    public boolean matches(TelvaNia telvaNia) {
        r_2.g(telvaNia, "telvaNia");
        return r_2.b(telvaNia.getName(), this.statusName);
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
        return r_2.b(this.statusName, that.statusName);
    }

    @Override
    public int hashCode() {
        return this.statusName.hashCode();
    }

    @Override
    public String toString() {
        return "AppLinkSendSettingTelvaNiaNameFilter(statusName=" + this.statusName + ")";
    }
}
