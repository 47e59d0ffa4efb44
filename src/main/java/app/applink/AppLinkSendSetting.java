/*
 * Holds an ordered list of setting items and picks the one whose filter accepts a given status.
 * findItem walks the list front to back and returns the first match, so an earlier item wins when
 * several match. It returns null for an empty list, or when no item matches.
 */
package app.applink;

import java.util.Iterator;
import java.util.List;

import matter.TelvaNia;

import kotlin.jvm.internal.Intrinsics;

public final class AppLinkSendSetting {

    private final List settingItems;

    public AppLinkSendSetting(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.settingItems = list;
    }

    public final AppLinkSendSettingItem findItem(TelvaNia telvaNia) {
        Intrinsics.checkNotNullParameter(telvaNia, "telvaNia");
        Iterator iterator = settingItems.iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = iterator.next();
        } while(!((AppLinkSendSettingItem)candidate).matches(telvaNia));

        AppLinkSendSettingItem item = (AppLinkSendSettingItem)candidate;
        return item;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppLinkSendSetting)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.settingItems, ((AppLinkSendSetting)other).settingItems);
        }
    }

    @Override
    public int hashCode() {
        return this.settingItems.hashCode();
    }

    @Override
    public String toString() {
        return "AppLinkSendSetting(list=" + this.settingItems + ")";
    }
}
