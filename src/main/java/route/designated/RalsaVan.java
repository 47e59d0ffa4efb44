/*
 * Links a car type to a route line for the period given by an EnabledTerm. Equality and hashing
 * use all three fields. isEnabled is not stored; it is worked out from the term against today's
 * date.
 */
package route.designated;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RalsaVan {

    private final int carTypeId;
    private final EnabledTerm enabledTerm;
    private final int routeLineId;

    public RalsaVan(final int carTypeId,
                           @NotNull final EnabledTerm enabledTerm,
                           final int routeLineId) {
        Intrinsics.checkNotNullParameter(enabledTerm, "enabledTerm");
        this.carTypeId = carTypeId;
        this.enabledTerm = enabledTerm;
        this.routeLineId = routeLineId;
    }

    public final int getCarTypeId() {
        return carTypeId;
    }

    public final int getRouteLineId() {
        return routeLineId;
    }

    /**
     * Each call asks the term whether today lies within it, so the result flips once the date
     * passes the start or the end. The same object can therefore answer differently on different
     * days.
     */
    public final boolean isEnabled() {
        return enabledTerm.isActive();
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RalsaVan)) {
            return false;
        } else {
            final RalsaVan that = (RalsaVan) other;
            if (this.carTypeId != that.carTypeId) {
                return false;
            } else if (!Intrinsics.areEqual(this.enabledTerm, that.enabledTerm)) {
                return false;
            } else {
                if (this.routeLineId != that.routeLineId) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.carTypeId);
        result = result * 31 + this.enabledTerm.hashCode();
        result = result * 31 + Integer.hashCode(this.routeLineId);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        final int carTypeId = this.carTypeId;
        @NotNull final EnabledTerm enabledTerm = this.enabledTerm;
        final int routeLineId = this.routeLineId;
        return "RalsaVan(carTypeId=" + carTypeId + ", enabledTerm=" + enabledTerm + ", routeLineId=" + routeLineId + ")";
    }

}
