/*
 * Shared placeholder spot detail with no data. Every text getter returns an empty string, and the
 * coordinate is GeoCoordinate's empty value. The private constructor keeps INSTANCE the only
 * object, so callers can compare against it by identity.
 */
package app.spotdetail.ui;

import biz.sysazo.fleet.app.spotdetail.content.SpotDetailItem;

import geo.GeoCoordinate;

public final class EmptySpotDetailContent implements SpotDetailItem {

    public static final EmptySpotDetailContent INSTANCE = new EmptySpotDetailContent();

    private static final String title = "";

    /**
     * Created once when the class initializes, so every call returns the same coordinate object.
     */
    private static final GeoCoordinate coordinate = GeoCoordinate.Companion.empty();

    private static final String description = "";

    private static final String address = "";

    private static final String phoneNumber = "";

    private EmptySpotDetailContent() {
    }

    @Override
    public String getAddress() {
        return description;
    }

    @Override
    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getZipCode() {
        return address;
    }
}
