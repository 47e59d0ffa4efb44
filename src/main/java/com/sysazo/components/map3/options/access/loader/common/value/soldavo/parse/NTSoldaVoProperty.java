/*
 * Gson target for a regulation feature's properties object. Each field is filled by reflection
 * from the snake_case JSON key named in its annotation and is exposed through a getter, with no
 * checks or conversion.
 */
package com.sysazo.components.map3.options.access.loader.common.value.soldavo.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;

import java.util.List;

/**
 * The properties of one regulation feature: the regulation id and name, the vehicle limits it
 * names (car type, height, width, weight, length, maximum load) and when it holds (dates, days
 * of the week, times of day).
 */
public final class NTSoldaVoProperty {

    @SerializedName("regulation_id")
    private String regulationId;

    @SerializedName("regulation_name")
    private String regulationName;

    /**
     * The vehicle limits are kept as strings exactly as they appear in the JSON, so any numeric
     * comparison must parse them first. A key absent from the JSON leaves its field null.
     */
    @SerializedName("car_type")
    private String carType;

    @SerializedName("height")
    private String height;

    @SerializedName("width")
    private String width;

    @SerializedName("weight")
    private String weight;

    @SerializedName("length")
    private String length;

    @SerializedName("max_load")
    private String maxLoad;

    /**
     * The date window and the time window share one range type. The day-of-week list holds the day
     * strings in JSON order, and its getter returns the field itself.
     */
    @SerializedName("date_range")
    private NTRegulationRange dateRange;

    @SerializedName("day_of_week")
    private List<String> dayOfWeekList;

    @SerializedName("time_range")
    private NTRegulationRange timeRange;

    public String getRegulationId() {
        return regulationId;
    }

    public String getRegulationName() {
        return regulationName;
    }

    public String getCarType() {
        return carType;
    }

    public String getHeignt() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getWeight() {
        return weight;
    }

    public String getLength() {
        return length;
    }

    public String getMaxLoad() {
        return maxLoad;
    }

    public NTRegulationRange getDateRange() {
        return dateRange;
    }

    public List<String> getDayOfWeekList() {
        return dayOfWeekList;
    }

    public NTRegulationRange getTimeRange() {
        return timeRange;
    }
}
