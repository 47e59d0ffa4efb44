/*
 * Location source that, besides the inherited navigator reads, may hold a positioning result and a
 * route match result passed in at construction. The single-argument constructor leaves both null.
 * getRouteMatchResult returns the stored positioning2 type, while the inherited
 * getRouteMatchResult2 reads a different NTRouteMatchResult type live from the navigator.
 */
package guidance;

import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;

/**
 * 測位源情報。
 */
public final class PositioningSource extends NavigatorLocationSource {

    private final NTPositioningResult positioningResult;

    private final NTRouteMatchResult routeMatchResult;

    public PositioningSource(RouteLocationState navigator) {
        super(navigator);
        // Both stored results are null on this path, so getRouteMatchResult returns null.
        this.positioningResult = null;
        this.routeMatchResult = null;
    }

    public PositioningSource(RouteLocationState navigator, NTPositioningResult positioningResult,
                             NTRouteMatchResult routeMatchResult) {
        super(navigator);
        this.positioningResult = positioningResult;
        this.routeMatchResult = routeMatchResult;
    }

    /**
     * ナビゲータへの参照を返します。
     */
    public RouteLocationState getNavigator() {
        return super.navigator;
    }

    /**
     * 計測データを返却します。
     *
     * @return 計測データ
     */
    public NTPositioningData getPositioningData() {
        // Read live from the navigator on each call, not from the stored positioningResult.
        return super.navigator.getPositioningData();
    }

    /**
     * 経路マッチング結果を返却します. Null when built from the navigator alone.
     */
    public NTRouteMatchResult getRouteMatchResult() {
        return routeMatchResult;
    }
}
