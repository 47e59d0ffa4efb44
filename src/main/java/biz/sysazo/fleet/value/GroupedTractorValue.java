/*
 * Gson-mapped tractor entry with a name and id, plus the trailers grouped under it, read from the
 * JSON key "trailerResponseList".
 */
package biz.sysazo.fleet.value;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupedTractorValue {
    @SerializedName("tractorId")
    String tractorId;
    @SerializedName("tractorName")
    String tractorName;
    @SerializedName("trailerResponseList")
    List<GroupedTrailerValue> trailerList;

    public String getTractorName() {
        return tractorName;
    }

    public List getTrailerList() {
        return trailerList;
    }
}
