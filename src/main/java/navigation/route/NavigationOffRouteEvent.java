/*
 * Immutable record of the vehicle leaving the planned route, holding the active destination, the
 * location and time of the deviation, and the car type code. It mirrors the finish event field for
 * field, with equality over all four fields and a Lombok-generated toString.
 */
package navigation.route;

import java.time.LocalDateTime;
import java.util.Objects;

import geo.SelfLocation;
import lombok.ToString;

/**
 * ルート逸脱を表すイベント。
 *
 * @property navigationDestination 目的地情報
 * @property selfLocation ルート逸脱した場所の座標情報
 * @property currentDateTime ルート逸脱した日時
 * @property carTypeCode 車種コード
 */
@ToString
public final class NavigationOffRouteEvent {
    private final NavigationDestination navigationDestination;
    private final SelfLocation selfLocation;
    private final LocalDateTime currentDateTime;
    private final String carTypeCode;

    public LocalDateTime getCurrentDateTime() {
        return currentDateTime;
    }

    public NavigationDestination getNavigationDestination() {
        return navigationDestination;
    }

    public SelfLocation getSelfLocation() {
        return selfLocation;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    /**
     * Values are stored as given; nulls are accepted here and by equals, but hashCode requires all
     * four fields to be non-null.
     */
    public NavigationOffRouteEvent(NavigationDestination navigationDestination,
            SelfLocation selfLocation,
            LocalDateTime currentDateTime,
            String carTypeCode) {
        this.navigationDestination = navigationDestination;
        this.selfLocation = selfLocation;
        this.currentDateTime = currentDateTime;
        this.carTypeCode = carTypeCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigationOffRouteEvent)) {
            return false;
        }
        NavigationOffRouteEvent other = (NavigationOffRouteEvent) o;
        // Destination comparison defers to the NavigationDestination subtype, so events for the
        // same visit or matter still differ below if their locations or times differ.
        if (!Objects.equals(navigationDestination, other.navigationDestination)) {
            return false;
        }
        if (!Objects.equals(selfLocation, other.selfLocation)) {
            return false;
        }
        if (!Objects.equals(currentDateTime, other.currentDateTime)) {
            return false;
        }
        if (!Objects.equals(carTypeCode, other.carTypeCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold in equals order: ((a*31 + b)*31 + c)*31 + d for field hashes
        // a to d.
        return ((navigationDestination.hashCode() * 31 + selfLocation.hashCode()) * 31 + currentDateTime.hashCode()) * 31
                + carTypeCode.hashCode();
    }
}
