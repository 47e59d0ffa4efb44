/*
 * Holds the result of comparing a route with another: a validity state, differences in distance,
 * time and charge, and a pair of branch values. Numeric fields start at Integer.MIN_VALUE, the
 * same as INVALID_VALUE, which marks a value that was never set. Validity can be set either from
 * the enum or from its raw integer code, and the branch pair is replaced as a whole.
 */
package com.sysazo.components.routesearch.route;

public class NTRouteCompareResult {
    /**
     * Equal to the defaults of mDiffDistance, mDiffTime, mDiffCharge and both branch values, so a
     * getter returning this value means the field was never assigned.
     */
    public static final int INVALID_VALUE = Integer.MIN_VALUE;
    private RouteValidity mValid = RouteValidity.UNCHANGED;
    private int mDiffDistance = Integer.MIN_VALUE;
    private int mDiffTime = Integer.MIN_VALUE;
    private int mDiffCharge = Integer.MIN_VALUE;
    private BranchInfo mBranchInfo = new BranchInfo(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public enum RouteValidity {
        /** 不変 */
        UNCHANGED(0),
        /** 差分報告対象 */
        CHANGED(1),
        /** 利用不可 */
        INVALID(2);
        private int value;

        RouteValidity(int value) {
            this.value = value;
        }

        public static RouteValidity fromValue(int value) {
            switch (value) {
                case 0:
                    return UNCHANGED;
                case 1:
                    return CHANGED;
                case 2:
                    return INVALID;
                default:
                    // Codes outside 0 to 2 are treated as INVALID rather than rejected; for
                    // example, 5 gives INVALID.
                    return INVALID;
            }
        }
    }

    /** ルート変化の分岐情報を保持します。 */
    public static class BranchInfo {
        private final int first;
        private final int second;

        public BranchInfo(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getFirst() {
            return this.first;
        }

        public int getSecond() {
            return this.second;
        }
    }


    public RouteValidity getRouteValidity() {
        return this.mValid;
    }

    public void setRouteValidity(RouteValidity value) {
        this.mValid = value;
    }

    public void setRouteValidity(int value) {
        this.mValid = RouteValidity.fromValue(value);
    }

    /**
     * The defaults are written first and then overwritten by the arguments, so in the end every
     * field holds what was passed. A null branchInfo is kept as is, and getRouteChangeBranch then
     * returns null.
     */
    public NTRouteCompareResult(RouteValidity valid, int diffDistance, int diffTime, int diffCharge, BranchInfo branchInfo) {
        this.mValid = RouteValidity.UNCHANGED;
        this.mDiffDistance = Integer.MIN_VALUE;
        this.mDiffTime = Integer.MIN_VALUE;
        this.mDiffCharge = Integer.MIN_VALUE;
        this.mBranchInfo = new BranchInfo(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.mValid = valid;
        this.mDiffDistance = diffDistance;
        this.mDiffTime = diffTime;
        this.mDiffCharge = diffCharge;
        this.mBranchInfo = branchInfo;
    }

    public NTRouteCompareResult() {
        this.mValid = RouteValidity.UNCHANGED;
        this.mDiffDistance = Integer.MIN_VALUE;
        this.mDiffTime = Integer.MIN_VALUE;
        this.mDiffCharge = Integer.MIN_VALUE;
        this.mBranchInfo = new BranchInfo(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public int getDiffDistance() {
        return this.mDiffDistance;
    }

    public int getDiffTime() {
        return this.mDiffTime;
    }

    public int getDiffCharge() {
        return this.mDiffCharge;
    }

    public BranchInfo getRouteChangeBranch() {
        return this.mBranchInfo;
    }

    public void setDiffDistance(int value) {
        this.mDiffDistance = value;
    }

    public void setDiffTime(int value) {
        this.mDiffTime = value;
    }

    public void setDiffCharge(int value) {
        this.mDiffCharge = value;
    }

    /**
     * BranchInfo fields are final, so a new object replaces the old one; any BranchInfo obtained
     * earlier keeps its previous values.
     */
    public void setRouteChangeBranch(int first, int second) {
        this.mBranchInfo = new BranchInfo(first, second);
    }
}
