/*
 * Pairs a status filter with a base URL and an ordered list of parameter keys, and builds a link
 * attribute from a matter. matches forwards to the filter, so AppLinkSendSetting can choose an
 * item. buildAttribute then fills each listed key with data from the matter and hands that map,
 * with the base URL, to AppLinkSendAttribute. equals and hashCode cover all three fields.
 */
package app.applink;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;

import app.matter4.Matter;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matter.TelvaNia;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public final class AppLinkSendSettingItem {

    private final AppLinkSendSettingFilter filter;

    private final String baseUrl;

    private final List parameterTypeList;

    public AppLinkSendSettingItem(AppLinkSendSettingFilter filter, String baseUrl, List parameterTypeList) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(parameterTypeList, "parameterTypeList");
        this.filter = filter;
        this.baseUrl = baseUrl;
        this.parameterTypeList = parameterTypeList;
    }

    public final AppLinkSendAttribute buildAttribute(Matter matter) {
        Intrinsics.checkNotNullParameter(matter, "matter");
        Iterable parameterTypes = (Iterable)this.parameterTypeList;
        // Sizes the map from the list length, with a floor of 16. With one key the floor applies,
        // so the map starts at capacity 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(parameterTypes, 10)), 16);
        // LinkedHashMap keeps insertion order, so the query parameters appear in the URL in the
        // same order as parameterTypeList.
        Map parameterMap = new LinkedHashMap(capacity);

        String code;
        kotlin.Pair pair;
        // The put runs in the loop's update step, after each switch. A key listed twice writes the
        // same map entry again, so only one copy reaches the URL.
        for(Iterator iterator = parameterTypes.iterator(); iterator.hasNext(); parameterMap.put(pair.getFirst(), pair.getSecond())) {
            Object element = iterator.next();
            AppLinkParameterKey key = (AppLinkParameterKey)element;

            switch (key) {
                case MATTER_CODE:
                    code = matter.getCode();
                    // MATTER_CODE maps to the key text "matterCode" and the matter's code. For
                    // example, code "A1" becomes the entry matterCode=A1.
                    pair = TuplesKt.to(key.getValue(), code);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return new AppLinkSendAttribute(this.baseUrl, parameterMap);
    }

    public final boolean matches(TelvaNia telvaNia) {
        Intrinsics.checkNotNullParameter(telvaNia, "telvaNia");
        return this.filter.matches(telvaNia);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AppLinkSendSettingItem)) {
            return false;
        } else {
            AppLinkSendSettingItem other = (AppLinkSendSettingItem)obj;
            if (!Intrinsics.areEqual(this.filter, other.filter)) {
                return false;
            } else if (!Intrinsics.areEqual(this.baseUrl, other.baseUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.parameterTypeList, other.parameterTypeList);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.filter.hashCode();
        result = result * 31 + this.baseUrl.hashCode();
        result = result * 31 + this.parameterTypeList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AppLinkSendSettingItem(filter=" + this.filter + ", baseUrl=" + this.baseUrl + ", parameterTypeList=" + this.parameterTypeList + ")";
    }
}
