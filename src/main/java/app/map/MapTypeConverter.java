/*
 * Converts the app's MapType into the map library's MapTypes.MapType style.
 */
package app.map;

import app.traffic.model.MapTypes;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public abstract class MapTypeConverter {

    @NotNull
    public static final MapTypes.MapType toMapStyle(@NotNull MapType mapType) {
        MapTypes.MapType mapStyle;

        switch (mapType) {
            case PLANE:
                /* FALL THROUGH */
            case TRAFFIC:
                // PLANE and TRAFFIC share the NORMAL style; only MapType.isTraffic() tells them
                // apart.
                mapStyle = MapTypes.MapType.NORMAL;

                break;
            case SATELLITE:
                mapStyle = MapTypes.MapType.SATELLITE;

                break;
            default:
                // Reached only by a MapType constant added without a case here. A null mapType
                // throws NullPointerException at the switch instead.
                throw new NoWhenBranchMatchedException();
        }

        return mapStyle;
    }

}
