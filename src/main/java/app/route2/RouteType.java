/*
 * Lists five route-search modes for a vehicle; isBus and isRalsaVan test by identity for BUS and
 * DESIGNATED_ROUTE.
 */
package app.route2;

/**
 * 車両の経路探索方法
 */
public enum RouteType {
    /** 一般車両 */
    NORMAL,
    /** バス車両 */
    BUS,
    /** Biz+車両 */
    BIZ_PLUS,
    /** ミルクラン車両 */
    MILKRUN,
    /** 特定経路 */
    DESIGNATED_ROUTE;

    /**
     * バス車両、かどうか判定する
     */
    public final boolean isBus() {
        return this == BUS;
    }

    /**
     * 特定経路、かどうかを判定する
     */
    public final boolean isRalsaVan() {
        return this == DESIGNATED_ROUTE;
    }
}
