/*
 * Builds public-transport search requests on top of the base parameter builder. It can point the
 * requests at a different address through its own UrlBuilder. Both query builders return null for
 * any arguments.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import app.compress.UrlBuilder;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

import http.HttpRequestInfo;

class PublicTransportSearchHelper extends RouteParamBuilder {

    private static final int publicTransportType = TransportMode.PUBLIC_TRANSPORT.getValue();
    private static final int[] defaultIds = { -1 };

    PublicTransportSearchHelper(HttpRequestInfo requestInfo, String addressUrl) {
        // The base constructor runs first, so the assignment below replaces whatever urlBuilder it
        // set.
        super(requestInfo);

        // A null or empty address URL is ignored, leaving urlBuilder as the base builder set
        // it. Otherwise a UrlBuilder wraps the given address.
        if (!TextUtils.isEmpty(addressUrl)) {
            urlBuilder = new UrlBuilder(addressUrl);
        }
    }

    @Override
    String buildQueryString(NTRouteSection routeSection, RouteSearchParam routeParam, RouteSearchTask.SearchMode searchMode, int startIndex, boolean isShowFare, boolean isAdditional, boolean isShowPoint, NTGuideLanguage guideLanguage, NTDatum datum) {
        // Returns null whatever the section, mode or flags.
        return null;
    }

    @Override
    String buildQueryText(NTRouteSection routeSection, RouteSearchParam routeParam, RouteSearchTask.SearchMode searchMode, int startIndex, boolean isShowFare, boolean isAdditional, boolean isShowPoint, NTGuideLanguage guideLanguage, NTDatum datum) {
        // Returns null whatever the section, mode or flags, like buildQueryString.
        return null;
    }

}
