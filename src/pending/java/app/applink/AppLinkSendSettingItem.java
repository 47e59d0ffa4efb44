package app.applink;

import cq.q_2;
import cq.x_2;

import app.matter4.Matter;

import collections.g0_2;
import collections.m_2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matter.TelvaNia;

import pq.r_2;

import uq.g_2;

/**
 * One rule. When filter matches a status, buildAttribute turns baseUrl and the listed parameters
 * of a matter into an AppLinkSendAttribute.
 */
public final class AppLinkSendSettingItem {

    private final AppLinkSendSettingFilter filter;

    private final String baseUrl;

    private final List parameterTypeList;

    public AppLinkSendSettingItem(AppLinkSendSettingFilter filter, String baseUrl, List parameterTypeList) {
        r_2.g(filter, "filter");
        r_2.g(baseUrl, "baseUrl");
        r_2.g(parameterTypeList, "parameterTypeList");
        this.filter = filter;
        this.baseUrl = baseUrl;
        this.parameterTypeList = parameterTypeList;
    }

    public final AppLinkSendAttribute buildAttribute(Matter matter) {
        r_2.g(matter, "matter");
        Iterable parameterTypes = (Iterable)this.parameterTypeList;
        int capacity = g_2.b(g0_2.b(m_2.m(parameterTypes, 10)), 16);
        // LinkedHashMap keeps parameterTypeList order, which becomes the query order in toUrl.
        Map parameterMap = new LinkedHashMap(capacity);

        String code;
        cq.r_2 pair;
        // A key repeated in parameterTypeList keeps one entry. The last value wins, and the
        // position of the first occurrence is kept.
        for(Iterator iterator = parameterTypes.iterator(); iterator.hasNext(); parameterMap.put(pair.c(), pair.d())) {
            Object element = iterator.next();
            AppLinkParameterKey key = (AppLinkParameterKey)element;

            switch (key) {
                case MATTER_CODE:
                    code = matter.getCode();
                    pair = x_2.a(key.getValue(), code);
                    break;
                default:
                    // Reached only for a constant without a case. MATTER_CODE is the only one now,
                    // so any new AppLinkParameterKey needs a case here.
                    throw new q_2();
            }
        }

        return new AppLinkSendAttribute(this.baseUrl, parameterMap);
    }

    public final boolean matches(TelvaNia telvaNia) {
        r_2.g(telvaNia, "telvaNia");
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
            if (!r_2.b(this.filter, other.filter)) {
                return false;
            } else if (!r_2.b(this.baseUrl, other.baseUrl)) {
                return false;
            } else {
                return r_2.b(this.parameterTypeList, other.parameterTypeList);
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
