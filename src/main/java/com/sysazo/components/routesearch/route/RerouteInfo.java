/*
 * Extracts reroute details from an NTGuideSummary once, at construction: a comparison against the
 * old route, a reason, a factor and voice phrases. Each builder walks the summary's reroute chain
 * with null checks. When a link is missing, the compare result is null, the reason and factor are
 * UNKNOWN, and the phrase list is empty.
 */
package com.sysazo.components.routesearch.route;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
* リルートの追加情報
*/
public class RerouteInfo {

    /**
     * リルートの理由
     */
    public enum RerouteReason {

        /** 不明 */
        UNKNOWN,

        /** 元の経路が悪化した */
        OLD_ROUTE_WORSENING,

        /** 新しい経路が良くなった */
        NEW_ROUTE_GET_BETTER;

        /**
         * Matches the exact, case-sensitive constant name. For example, "TRAFFIC_JAM" would not
         * match here but "NEW_ROUTE_GET_BETTER" would. A null or unmatched string gives UNKNOWN.
         */
        static RerouteReason fromName(String reason) {
            for (RerouteReason r : values()) {
                if (TextUtils.equals(reason, r.name())) {
                    return r;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * リルートの要因
     */
    public enum RerouteFactor {

        /** 不明 */
        UNKNOWN,

        /** 規制 */
        REGULATION,

        /** 渋滞 */
        TRAFFIC_JAM;

        /**
         * Uses the same exact-name rule as RerouteReason.fromName, so for example "traffic_jam" in
         * lower case gives UNKNOWN.
         */
        static RerouteFactor fromName(String factor) {
            for (RerouteFactor r : values()) {
                if (TextUtils.equals(factor, r.name())) {
                    return r;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Stays null when the summary has no reroute difference.
     */
    private NTRouteCompareResult compareResult;

    private RerouteReason reason = RerouteReason.UNKNOWN;

    private RerouteFactor factor = RerouteFactor.UNKNOWN;

    /**
     * Holds the list from the reroute voice data, or an empty list.
     */
    private List voicePhrases;

    /**
     * The summary may be null, and every builder handles that case.
     */
    public RerouteInfo(NTGuideSummary summary) {
        compareResult = buildCompareResult(summary);
        reason = buildChangeReason(summary);
        factor = buildChangeFactor(summary);
        voicePhrases = buildVoicePhrases(summary);
    }


    private static NTRouteCompareResult buildCompareResult(NTGuideSummary summary) {
        if (summary != null && summary.getReroute() != null && summary.getReroute().getDifference() != null) {
            // Validity is set to CHANGED whenever a difference is present.
            NTRouteCompareResult.RouteValidity validity = NTRouteCompareResult.RouteValidity.CHANGED;
            int diffDist = summary.getReroute().getDifference().getDistance();
            int diffTime = summary.getReroute().getDifference().getTime();
            int diffTolls = summary.getReroute().getDifference().getTolls();
            // Distance, time and tolls come from the difference, and both BranchInfo values are
            // set to Integer.MIN_VALUE.
            return new NTRouteCompareResult(validity, diffDist, diffTime, diffTolls, new NTRouteCompareResult.BranchInfo(Integer.MIN_VALUE, Integer.MIN_VALUE));
        }

        return null;
    }

    private static RerouteFactor buildChangeFactor(NTGuideSummary summary) {
        if (summary != null && summary.getReroute() != null && summary.getReroute().getChangeReason() != null) {
            String branchFrom = summary.getReroute().getChangeReason().getFactor();
            return RerouteFactor.fromName(branchFrom);
        }

        return RerouteFactor.UNKNOWN;
    }

    private static List buildVoicePhrases(NTGuideSummary summary) {
        if (summary != null && summary.getReroute() != null && summary.getReroute().getVoice() != null) {
            // Returns the list from getPhraseDataList as given.
            return summary.getReroute().getVoice().getPhraseDataList();
        }

        // Collections.emptyList is immutable, so callers cannot add to this fallback.
        return Collections.emptyList();
    }

    private static RerouteReason buildChangeReason(NTGuideSummary summary) {
        if (summary != null && summary.getReroute() != null && summary.getReroute().getChangeReason() != null) {
            String branchFrom = summary.getReroute().getChangeReason().getReason();
            return RerouteReason.fromName(branchFrom);
        }

        return RerouteReason.UNKNOWN;
    }

    /**
     * リルートの要因を返す
     *
     * @return {@link RerouteFactor} | 不明な場合は{@link RerouteFactor#UNKNOWN}
     */
    public RerouteFactor getChangeFactor() {
        return factor;
    }

    /**
     * 元の経路との比較情報を返す
     *
     * @return {@link NTRouteCompareResult}
     */
    public NTRouteCompareResult getCompareResult() {
        return compareResult;
    }
}
