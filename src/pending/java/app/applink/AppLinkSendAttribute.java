package app.applink;

import collections.m_2;

import java.util.Map;

import pq.r_2;

/**
 * A target URL made of baseUrl plus query parameters. Equality covers both fields.
 */
public final class AppLinkSendAttribute {

    private final String baseUrl;

    private final Map parameterMap;

    public AppLinkSendAttribute(String baseUrl, Map parameterMap) {
        r_2.g(baseUrl, "baseUrl");
        r_2.g(parameterMap, "parameterMap");
        this.baseUrl = baseUrl;
        this.parameterMap = parameterMap;
    }

    public final String toUrl() {
        String parameterText;
        // An empty map yields baseUrl alone, with no "?" appended.
        if (parameterMap.isEmpty()) {
            parameterText = "";
        } else {
            // Each entry is rendered by QueryEntryFormatter as key=value, with no encoding in this
            // class. Query order follows the map's iteration order.
            parameterText = m_2.H(
                    parameterMap.entrySet(),
                    "&",
                    "?",
                    null,
                    0,
                    null,
                    QueryEntryFormatter.INSTANCE,
                    28,
                    null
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
            if (!r_2.b(baseUrl, other.baseUrl)) {
                return false;
            } else {
                return r_2.b(parameterMap, other.parameterMap);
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
