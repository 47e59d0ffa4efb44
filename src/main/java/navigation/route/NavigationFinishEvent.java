/*
 * Immutable record of navigation ending: which destination was active, where the vehicle was, when
 * it happened, and the car type code. Equality covers all four fields, and Lombok's @ToString
 * generates the text form from them.
 */
package navigation.route;

import java.time.LocalDateTime;
import java.util.Objects;

import geo.SelfLocation;
import lombok.ToString;

/**
 * ナビ終了を表すイベント。
 *
 * @property navigationDestination 目的地情報
 * @property selfLocation ナビを終了した場所の座標情報
 * @property currentDateTime ナビを終了した日時
 * @property carTypeCode 車種コード
 */
@ToString
public final class NavigationFinishEvent {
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
     * Values are stored without checks; equals tolerates nulls, but hashCode below needs every
     * field to be non-null.
     */
    public NavigationFinishEvent(NavigationDestination navigationDestination, SelfLocation selfLocation, LocalDateTime currentDateTime, String carTypeCode) {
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
        if (!(o instanceof NavigationFinishEvent)) {
            return false;
        }
        NavigationFinishEvent other = (NavigationFinishEvent) o;
        // Relies on each NavigationDestination's equals, so a NoDestination matches only the
        // shared instance.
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
        // Folds the four fields in equals order with multiplier 31; e.g. field hashes a, b, c and
        // d give ((a*31 + b)*31 + c)*31 + d, and any null field throws NullPointerException here.
        return ((navigationDestination.hashCode() * 31 + selfLocation.hashCode()) * 31 + currentDateTime.hashCode()) * 31
                + carTypeCode.hashCode();
    }
}
