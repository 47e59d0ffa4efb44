/*
 * Immutable event sent when navigation starts, bundling the start time, the destination, the car
 * type code and the sequential-navigation setting. The constructor derives a second flag from that
 * setting and the destination's type. Only the derived flag has a getter, while the raw setting is
 * read only by equals, hashCode and toString.
 */
package navigation.route;

import java.time.LocalDateTime;
import java.util.Objects;

/**
 * 目的地送信イベント。
 *
 * @property navigationStartDateTime ナビ開始日時
 * @property navigationDestination ナビ開始時の目的地情報
 * @property carTypeCode 車種コード
 * @property isSequentialNavigationEnabled 連続ナビ設定可否
 * @property isMatterSequentialEnabled 案件の連続ナビ設定可否
 */
public final class NavigationDestinationSendingEvent {
    private final LocalDateTime navigationStartDateTime;
    private final NavigationDestination navigationDestination;
    private final String carTypeCode;
    private final boolean isSequentialNavigationEnabled;
    private final boolean isMatterSequentialEnabled;
    
    public LocalDateTime getNavigationStartDateTime() {
        return navigationStartDateTime;
    }

    public NavigationDestination getNavigationDestination() {
        return navigationDestination;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    /**
     * Derived at construction, so it cannot diverge from the destination stored in the same event.
     */
    public boolean isMatterSequentialEnabled() {
        return isMatterSequentialEnabled;
    }

    public NavigationDestinationSendingEvent(
            LocalDateTime navigationStartDateTime,
            NavigationDestination navigationDestination,
            String carTypeCode,
            boolean isSequentialNavigationEnabled
    ) {
        this.navigationStartDateTime = navigationStartDateTime;
        this.navigationDestination = navigationDestination;
        this.carTypeCode = carTypeCode;
        this.isSequentialNavigationEnabled = isSequentialNavigationEnabled;
        // 案件が選択されている場合のみ案件間の連続ナビ設定が可能
        this.isMatterSequentialEnabled = isSequentialNavigationEnabled && navigationDestination instanceof NavigationDestination.MatterDestination;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigationDestinationSendingEvent)) {
            return false;
        }
        NavigationDestinationSendingEvent other = (NavigationDestinationSendingEvent) o;
        if (!Objects.equals(navigationStartDateTime, other.navigationStartDateTime)) {
            return false;
        }
        if (!Objects.equals(navigationDestination, other.navigationDestination)) {
            return false;
        }
        if (!Objects.equals(carTypeCode, other.carTypeCode)) {
            return false;
        }
        // The derived flag is left out, which stays consistent because it follows entirely from
        // the destination and the setting compared above.
        return isSequentialNavigationEnabled == other.isSequentialNavigationEnabled;
    }

    @Override
    public int hashCode() {
        // Dereferences the start time, destination and car type code, so all three must be
        // non-null to hash even though equals accepts nulls; the boolean adds 1 or 0 after the
        // last multiply.
        int result = ((navigationStartDateTime.hashCode() * 31 + navigationDestination.hashCode()) * 31
                + carTypeCode.hashCode()) * 31;
        return result + (isSequentialNavigationEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return "NavigationDestinationSendingEvent(navigationStartDateTime=" + navigationStartDateTime
                + ", navigationDestination=" + navigationDestination + ", carTypeCode=" + carTypeCode
                + ", isSequentialNavigationEnabled=" + isSequentialNavigationEnabled + ")";
    }
}
