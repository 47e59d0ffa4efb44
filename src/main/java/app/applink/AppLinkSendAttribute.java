/*
 * Holds a base URL and a parameter map, and turns them into one link string. toUrl appends the map
 * as a query, in the map's iteration order. equals and hashCode compare both fields by value.
 */
package app.applink;

import kotlin.collections.CollectionsKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AppLinkSendAttribute {

    private final String baseUrl;

    private final Map parameterMap;

    public AppLinkSendAttribute(String baseUrl, Map parameterMap) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(parameterMap, "parameterMap");
        this.baseUrl = baseUrl;
        this.parameterMap = parameterMap;
    }

    public final String toUrl() {
        String parameterText;
        // An empty map returns baseUrl unchanged, with no trailing '?'.
        if (parameterMap.isEmpty()) {
            parameterText = "";
        } else {
            // A limit of -1 never truncates, so the "..." marker is never used, and
            // QueryEntryFormatter renders each entry. Example: baseUrl "base" with {matterCode=A1,
            // x=2} gives "base?matterCode=A1&x=2", with '?' as prefix, '&' between entries and an
            // empty postfix.
            parameterText = CollectionsKt.joinToString(
                    parameterMap.entrySet(),
                    "&",
                    "?",
                    "",
                    -1,
                    "...",
                    QueryEntryFormatter.INSTANCE
            );
        }
        return baseUrl + parameterText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AppLinkSendAttribute)) {
            return false;
        } else {
            AppLinkSendAttribute other = (AppLinkSendAttribute) obj;
            if (!Intrinsics.areEqual(baseUrl, other.baseUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(parameterMap, other.parameterMap);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = baseUrl.hashCode();
        result = result * 31 + parameterMap.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AppLinkSendAttribute(baseUrl=" + baseUrl + ", parameterMap=" + parameterMap + ")";
    }
}
