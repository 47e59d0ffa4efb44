/*
 * Bicycle variant of the route summary: the constructor tags it with the bicycle transport value,
 * and getIdentifier wraps priority and index in an identifier whose equality and hash rest on
 * those two numbers only.
 */
package com.sysazo.components.routesearch.route;

import android.annotation.SuppressLint;

import com.sysazo.components.routesearch.search.TransportMode;

/**
 * 各経路の概要のオブジェクト。
 */
@SuppressLint("ParcelCreator")
final public class NTBicycleRouteSummary extends NTRouteSummary {

    private static final String TAG = "NTBicycleRouteSummary";

    @Override
    public BicycleSearchIdentifier getIdentifier() {
        // Builds a fresh identifier on each call, so results must be compared with equals rather
        // than ==.
        return new BicycleSearchIdentifier(mPriority, mIndex);
    }

    public NTBicycleRouteSummary(CreateFrom src) {
        super(src);
        // Runs after super(src), so this value replaces whatever the base constructor left in
        // mTransport.
        mTransport = TransportMode.BICYCLE.getValue();
    }

    /**
     * 自転車経路計算結果の検索条件を保持するクラス。
     */
    public static final class BicycleSearchIdentifier extends RouteSearchIdentifier {

        private BicycleSearchIdentifier(int priority, int index) {
            super(priority, index);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The instanceof check means identifiers of other route kinds never compare equal,
            // even with the same priority and index.
            if (!(o instanceof BicycleSearchIdentifier)) return false;

            BicycleSearchIdentifier that = (BicycleSearchIdentifier) o;
            if (this.mPriority != that.mPriority) return false;
            return this.mIndex == that.mIndex;
        }

        @Override
        public int hashCode() {
            // Example: priority 1 and index 0 give 17*31+1 = 528, then 528*31+0 = 16368.
            int result = 17;
            result = result * 31 + mPriority;
            result = result * 31 + mIndex;
            return result;
        }
    }

}
