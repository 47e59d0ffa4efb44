package com.sysazo.components.navilog;

import app.locationlog.PositionFixType;
import app.locationlog.RerouteCause;
import app.locationlog.RouteMatchState;
import app.locationlog.RouteMode;
import app.locationlog.SearchDevice;
import app.locationlog.SignalLevel;

/**
 * Data.
 */
public class GPSLogRecord {

    /**
     * True: route state valid.
     */
    public boolean routeValid;

    /**
     * Mode derived from the route.
     */
    public GPSLogConverter.TravelMode travelMode;

    /**
     * Mode reflecting searched route.
     */
    public RouteMode mode;

    /**
     * Longitude.
     */
    public int longitude;

    /**
     * Latitude.
     */
    public int latitude;

    /**
     * Map matching status.
     */
    public RouteMatchState mapMatchState;

    /**
     * GPS time (milliseconds).
     */
    public long gpsTime;

    /**
     * Original GPS longitude (milliseconds).
     */
    public int longitudeMillSec;

    /**
     * Original GPS latitude (milliseconds).
     */
    public int latitudeMillSec;

    /**
     * Accuracy.
     */
    public int accuracy;

    /**
     * GPS location source.
     */
    public PositionFixType gpsSource;

    /**
     * GPS fix type.
     */
    public SignalLevel fixType;

    /**
     * Road type.
     */
    public short roadAttribute;

    /**
     * Index field.
     */
    public int routeIndex;

    /**
     * Direction.
     */
    public short direction;

    /**
     * Speed.
     */
    public int speed;

    /**
     * Map format version number.
     */
    public short mfVersionNumber;

    /**
     * Version Minor information.
     */
    public byte mfVersionMinor;

    /**
     * Version Patch information.
     */
    public byte mfVersionPatch;

    /**
     * Map format version id.
     */
    public final byte[] mfVersionId = new byte[4];

    /**
     * Linked mesh code.
     */
    public int matchingMesh;

    /**
     * Linked link.
     */
    public int matchingLink;

    /**
     * Reroute status.
     */
    public RerouteCause routeStatus;

    /**
     * Device that searched the route.
     */
    public SearchDevice positionSource;

    /**
     * Additional data.
     */
    public final byte[] extraData = new byte[16];

    /**
     * Map match requested?
     */
    public boolean matchRequested;
}
