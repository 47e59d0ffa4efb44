/*
 * Gson-mapped trailer entry carrying its name, id, car type code and car type id. The car type
 * fields are kept as strings exactly as received.
 */
package biz.sysazo.fleet.value;

import com.google.gson.annotations.SerializedName;

public class GroupedTrailerValue {
    @SerializedName("carTypeCode")
    String carTypeCode;
    @SerializedName("carTypeId")
    String carTypeId;
    @SerializedName("trailerId")
    String trailerId;
    @SerializedName("trailerName")
    String trailerName;

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public String getTrailerName() {
        return trailerName;
    }
}
