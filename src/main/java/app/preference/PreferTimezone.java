/*
 * Wraps a non-null list of TimezoneItem entries as a Preference whose equality, hash code and
 * emptiness all come from that list.
 */
package app.preference;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PreferTimezone implements Preference {
    private final List<TimezoneItem> timezoneList;

    public PreferTimezone(List<TimezoneItem> timezoneList) {
        Intrinsics.checkNotNullParameter(timezoneList, "timezoneList");
        // The list is stored by reference. If the caller's list is mutable, later changes to it
        // show up in isEmpty, equals and hashCode.
        this.timezoneList = timezoneList;
    }

    public final List<TimezoneItem> getTimezoneList() {
        return this.timezoneList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreferTimezone)) {
            return false;
        }
        PreferTimezone preferTimezone = (PreferTimezone)obj;
        return Intrinsics.areEqual(this.timezoneList, preferTimezone.timezoneList);
    }

    @Override
    public int hashCode() {
        return this.timezoneList.hashCode();
    }

    @Override
    public boolean isEmpty() {
        // The preference is empty whenever the list has no items.
        return this.timezoneList.isEmpty();
    }

    @Override
    public String toString() {
        return "PreferTimezone(timezoneList=" + this.timezoneList + ")";
    }
}
