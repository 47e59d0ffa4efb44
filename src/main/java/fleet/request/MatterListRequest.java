/*
 * Requests one of two kinds of matter list, chosen by AddMatterType: not-assigned matters or
 * unfinished past matters. The static buildUrl picks the ApiUrls builder for that kind and passes
 * trailer, tractor, extra JSON parameters, sort order and location through unchanged.
 * parseResponse turns the "matterList" array inside "result" into a List of MatterValue.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.MatterValue;

import com.sysazo.components.common.location.NTGeoLocation;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import app.matter3.AddMatterType;
import app.matter3.MatterSortOrder;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class MatterListRequest extends NetworkRequest {

    public MatterListRequest(Context context,
                             String trailerId,
                             String tractorId,
                             AddMatterType addMatterType,
                             String extraParamsJson,
                             MatterSortOrder sort,
                             NTGeoLocation location,
                             ResponseListener listener) {
        // buildUrl is static because instance methods cannot be called before the super
        // constructor call.
        super(context, buildUrl(trailerId, tractorId, addMatterType, extraParamsJson, sort, location), listener);
    }

    private static String buildUrl(String trailerId,
                                   String tractorId,
                                   AddMatterType addMatterType,
                                   String extraParamsJson,
                                   MatterSortOrder sort,
                                   NTGeoLocation location) {
        // Switching on a null addMatterType throws NullPointerException, and any type other than
        // the two cases returns a null URL to the superclass.
        switch (addMatterType) {
            case NOT_ASSIGN_MATTER:
                return ApiUrls.notAssignedMatterUrl(trailerId, tractorId, extraParamsJson, sort, location);
            case NOT_FINISHED_PAST_MATTER:
                return ApiUrls.notFinishedPastMatterUrl(trailerId, tractorId, extraParamsJson, sort, location);
            default:
                return null;
        }
    }

    // result内のデータ本体を返す
    @Override
    protected List parseResponse(JSONObject jsonObject) {
        JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
        if (jsonObjectResult == null) {
            // A missing "result" or "matterList" gives null, while an empty array gives an empty
            // list, so a null return means the data was absent rather than that the server sent no
            // matters.
            return null;
        }
        JSONArray jsonArrayMatterList = jsonObjectResult.optJSONArray("matterList");
        if (jsonArrayMatterList == null) {
            return null;
        }
        // リスト(JSONArray)
        Type matterValueListType = new TypeToken<List<MatterValue>>() {
        }.getType();
        List<MatterValue> matterList = (List) new com.google.gson.Gson().fromJson(jsonArrayMatterList.toString(), matterValueListType);
        return matterList;
    }
}
