/*
 * An immutable pair of a location id and whether the interchange is an entrance or an exit. Type
 * carries the number for each: ENTRANCE 0 and EXIT 1.
 */
package com.sysazo.components.routesearch.route;

/**
 * 地点に指定するIC情報
 */
public class NTHighwayPointData {

    /**
     * IC種別
     */
    public enum Type {
        ENTRANCE(0),
        EXIT(1);

        private final int mValue;

        Type(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private final int mLocationId;
    private final Type mType;

    public NTHighwayPointData(int locationId, Type type) {
        mLocationId = locationId;
        mType = type;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public Type getType() {
        return mType;
    }
}
