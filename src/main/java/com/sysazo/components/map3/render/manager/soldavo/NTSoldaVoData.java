/*
 * Plain holder for one regulation record: location, time and date ranges, days of week, vehicle
 * size limits as strings, regulation type and name, priority and car type. Getters are public, but
 * setters are package-private, so only code in this package fills a record. Values are stored and
 * returned exactly as passed, with no validation or conversion. Fields never set stay null, or 0
 * for priority.
 */
package com.sysazo.components.map3.render.manager.soldavo;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

import app.geo.LabelPair;
import app.geo.StringPair;
import app.traffic.model.MapTypes;

/**
 * 走行規制情報.
 */
public class NTSoldaVoData {

    private NTGeoLocation mLocation;
    /**
     * Kept as the LabelPair given; the date range below uses StringPair instead.
     */
    private LabelPair mTimeRange;
    private StringPair mDateRange;
    /**
     * Stored by reference, so getDayOfWeekList returns the caller's list object itself.
     */
    private List<String> mDayOfWeekList;
    /**
     * Size and load limits are held as strings, exactly as passed; nothing here parses them as
     * numbers.
     */
    private String mWeight;
    private String mHeight;
    private String mWidth;
    private String mLength;
    private String mMaxLoad;
    /**
     * NTSoldaVoIconGroup looks up icons by this type. A null type finds an icon only if one
     * was registered under a null type.
     */
    private MapTypes.RegulationType mRegulationType;
    private String mRegulationName;
    /**
     * Stays 0 when setPriority is never called.
     */
    private int mPriority;
    private String mCarType;

    /**
     * Creates an empty record; every field is null or 0 until the package's setters fill it.
     */
    public NTSoldaVoData() {}

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    public LabelPair getTimeRange() {
        return mTimeRange;
    }

    void setTimeRange(LabelPair timeRange) {
        mTimeRange = timeRange;
    }

    public StringPair getDateRange() {
        return mDateRange;
    }

    void setDateRange(StringPair dateRange) {
        mDateRange = dateRange;
    }

    public List<String> getDayOfWeekList() {
        return mDayOfWeekList;
    }

    void setDayOfWeekList(List<String> dayOfWeekList) {
        mDayOfWeekList = dayOfWeekList;
    }

    public String getWeight() {
        return mWeight;
    }

    void setWeight(String weight) {
        mWeight = weight;
    }

    public String getHeight() {
        return mHeight;
    }

    void setHeight(String height) {
        mHeight = height;
    }

    public String getWidth() {
        return mWidth;
    }

    void setWidth(String width) {
        mWidth = width;
    }

    public String getLength() {
        return mLength;
    }

    void setLength(String length) {
        mLength = length;
    }

    public String getMaxLoad() {
        return mMaxLoad;
    }

    void setMaxLoad(String maxLoad) {
        mMaxLoad = maxLoad;
    }

    public MapTypes.RegulationType getRegulationType() {
        return mRegulationType;
    }

    /**
     * Sets the value returned by getRegulationType, despite the different method name.
     */
    void setSoldaVoType(MapTypes.RegulationType regulationType) {
        mRegulationType = regulationType;
    }

    public String getRegulationName() {
        return mRegulationName;
    }

    void setRegulationName(String regulationName) {
        mRegulationName = regulationName;
    }

    public int getPriority() {
        return mPriority;
    }

    void setPriority(int priority) {
        mPriority = priority;
    }

    public String getCarType() {
        return mCarType;
    }

    void setCarType(String carType) {
        mCarType = carType;
    }
}
