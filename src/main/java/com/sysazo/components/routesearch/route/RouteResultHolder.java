/*
 * Holds one route search outcome: the route result, guidance result, search version, search mode
 * and datum. The constructor stores these and then builds a RerouteInfo from the summary's guide
 * summary. release destroys the route result, closes the guidance result and drops references,
 * after which getters that read those fields return null, -1, UNKNOWN or false. finalize calls
 * release as a fallback.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.NTSearchVersion;
import com.sysazo.components.routesearch.search.RouteSearchTask;
import com.sysazo.components.routesearch.search.RouteSearchTask.SearchMode;

import java.util.List;

/**
 * ルート情報ホルダークラス.
 */
public class RouteResultHolder {

	/** ルート情報 */
    private NTNvRouteResult routeResult;

    /** NAVIガイド情報 */
    private NTNvGuidanceResult guidanceResult;

    /** ルート情報とNAVIガイド情報の取得時のバージョン情報 */
    private NTSearchVersion version;

    /** 経路検索種別 */
    private RouteSearchTask.SearchMode searchType;

    /** 測地系 */
    private NTDatum datum;

	/** リルート付加情報 */
	private RerouteInfo rerouteInfo;

    public NTNvGuidanceResult getGuidanceResult() {
        return guidanceResult;
    }

    /**
     * Returns null when there is no route result or no summary.
     */
    public NTRouteSummary.RouteSearchIdentifier getIdentifier() {
        NTRouteSummary summary = getSummary();
        return summary == null ? null : summary.getIdentifier();
    }

    /**
	 * リルート付加情報を取得する.
	 * 経路探索種別が{@link SearchMode#ROUTECHECK}および{@link SearchMode#BYWAY_ROUTE_CHECK}以外の場合はnull
	 * @return リルート付加情報
	 */
	public RerouteInfo getRerouteInfo() {
		// Reroute info is built in every mode but exposed only for ROUTECHECK and
		// BYWAY_ROUTE_CHECK. In any other mode this returns null.
		if (getSearchType() != SearchMode.ROUTECHECK && getSearchType() != SearchMode.BYWAY_ROUTE_CHECK) {
			return null;
		}
		return rerouteInfo;
	}

    /**
     * 経路の優先順位値を取得.
     * <pre>
     * サマリが取得できない場合は -1 が返される
     * </pre>
     */
    public int getPriority() {
        NTRouteSummary summary = getSummary();
        // Returns -1 without a summary. Otherwise the priority is read through the identifier
        // rather than the deprecated getter.
        return summary == null ? -1 : summary.getIdentifier().getPriority();
    }

	public RouteResultHolder(
            final NTNvRouteResult routeResult,
            final NTNvGuidanceResult guidanceResult,
            final NTSearchVersion version,
            final SearchMode searchMode,
            final NTDatum datum) {
		this.routeResult = routeResult;
        this.guidanceResult = guidanceResult;
        this.version = version;
		this.searchType = searchMode;
		this.datum = datum;
        // getSummary reads the routeResult field, so that field must be assigned before this call.
        NTRouteSummary summary = getSummary();
        if (summary != null) {
            this.rerouteInfo = new RerouteInfo(summary.getGuideSummary());
        }
    }

    /**
     * A second call finds the fields null and skips destroy and close. searchType and datum are
     * not cleared.
     */
    public void release() {
        if (routeResult != null) {
            routeResult.destroy();
        }
        routeResult = null;

        if (guidanceResult != null) {
            guidanceResult.close();
        }
        guidanceResult = null;

        rerouteInfo = null;

        version = null;
    }

    /**
     * @return 経路の課金情報を取得する
     */
    public List getChargeDetails() {
        return (routeResult == null) ? null : routeResult.getChargeDetailList();
    }

    /**
     * @return 経路の作成元種別を返す
     */
    public NTRouteSummary.CreateFrom getCreatorType() {
        return (routeResult == null) ? NTRouteSummary.CreateFrom.UNKNOWN : routeResult.getCreaterType();
    }

    /**
     * Runs release in finally so that it executes even if super.finalize throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            release();
        }
    }

    /**
     * ルート情報を取得する.
     * @return {@link NTNvRouteResult}
     */
    /**
     * Whether any guide point of the route carries traffic regulation information.
     */
    public boolean hasRegulation() {
        // Returns false once guidance has been released or was never given.
        if (guidanceResult == null) {
            return false;
        }
        // Walks guide points from 0 to count-1 and stops at the first one with regulation info.
        int count = guidanceResult.getGpCount();
        for (int i = 0; i < count; i++) {
            if (guidanceResult.getTrafficRegulationInfo(i) != null) {
                return true;
            }
        }
        return false;
    }

    public NTNvRouteResult getRouteResult() {
        return routeResult;
    }

	public SearchMode getSearchType() {
		return searchType;
	}

	/**
     * @return 経路の区間情報を取得する
     */
    public NTRouteSection getRouteSection() {
        return routeResult == null ? null : routeResult.getRouteSection();
    }

	/**
	 * 測地系を取得する.
	 * @return {@link NTDatum}
	 */
	public NTDatum getDatum() {
		return datum;
	}

	/**
	 * 経路探索時のバージョン情報を取得する.
	 * @return {@link NTSearchVersion}
	 */
	public NTSearchVersion getVersion() {
		return version;
	}

    /**
     * 経路のサマリを取得する
     * 
     * @return 経路のサマリ
     */
    public NTRouteSummary getSummary() {
        return routeResult == null ? null : routeResult.getSummary();
    }

    /**
     * @return 交通手段を取得する
     */
    public int getTransport() {
        // Returns -1 when there is no route result.
        return routeResult == null ? -1 : routeResult.getTransport();
    }

    /**
     * 経路制限情報の適用結果を取得する
     * @return true : 経路制限情報が適用された、false : 適用結果を取得できない
     */
    public boolean isRouteSummaryValid(){
        // Returns true only when a route summary exists and reports that it passes the
        // restrictions.
        NTNvRouteSummary summary = (routeResult != null) ? routeResult.getRouteSummary() : null;
        return (summary != null) && summary.isPassesRestrictions();
    }

    /** @return true : 景観アシストの経路結果が取得された */
    public boolean isGuidanceEnabled() {
        return guidanceResult != null && guidanceResult.isScenicGuide();
    }

    /** @return true : 経路計算結果が道なりだった */
    public boolean isFollowingRoad() {
        return routeResult != null && routeResult.isFollowRoad();
    }

}
