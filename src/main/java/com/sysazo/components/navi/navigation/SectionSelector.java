/*
 * Forwards section get and update calls to one of three handler instances, chosen by transport
 * mode. The instances live as long as the selector, so switching back to a mode reaches the same
 * handler as before.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.TransportMode;

/**
 * 経路区間（{@link NTRouteSection}）の参照切り替え。
 * <p>
 * 交通手段（徒歩/自転車/自動車）ごとの区間ハンドラを
 * {@link #setTravelMode(int)} で切り替える。
 */
class SectionSelector {

    /**
     * 経路区間を更新・取得する。
     */
    interface SectionHandler {
        /**
         * 現在の区間を更新する
         */
        void update(NTRouteSection section, int pinDestinationIndex);

        /**
         * 現在の区間を取得する
         */
        NTRouteSection getSection();
    }

    /**
     * This is set by every constructor, so it is never null when the methods below run.
     */
    private SectionHandler current = null;

    private final SectionHandler carStrategy = new CarSection();
    private final SectionHandler walkStrategy = new WalkSection();
    private final SectionHandler bicycleStrategy = new BicycleSection();

    SectionSelector() {
        this(TransportMode.CAR.getValue());
    }

    SectionSelector(int transportType) {
        setTravelMode(transportType);
    }

    /**
     * 交通手段に応じた区間ハンドラに切り替える
     */
    void setTravelMode(int travelMode) {
        // Any value other than walk or bicycle, including an unknown one, selects the car handler.
        if (travelMode == TransportMode.WALK.getValue()) {
            this.current = walkStrategy;
        } else if (travelMode == TransportMode.BICYCLE.getValue()) {
            this.current = bicycleStrategy;
        } else {
            this.current = carStrategy;
        }
    }

    /**
     * 現在処理対象の経路区間を取得する
     */
    NTRouteSection getSection() {
        return current.getSection();
    }

    /**
     * The value is passed through as the handler's pinDestinationIndex.
     */
    void updateSection(NTRouteSection routeSection, int value) {
        current.update(routeSection, value);
    }

}
