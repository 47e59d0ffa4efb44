/*
 * Fetches car type data for one matter and maps the top-level carInfoResponseList array, not a
 * nested result object, into a list of GroupedTractorValue.
 */
package fleet.request;

import android.content.Context;
import android.util.Log;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.GroupedTractorValue;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 指定可能車種のリストの取得に使用する
 */
public class DesignatedCarTypeListRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param matterId
     * @param listener
     */
    public DesignatedCarTypeListRequest(final Context context, final String matterId,
                                        final ResponseListener listener) {
        // Passes false as NetworkRequest's fourth argument, the flag that RawJsonRequest names
        // checkSucess.
        super(context, ApiUrls.carTypeListUrl(matterId), listener, false);
    }

    @Override
    protected List<?> parseResponse(final JSONObject object) {
        try {
            // optJSONArray returns null for a missing key; the toString call below then throws
            // NullPointerException, which the catch turns into a null result.
            JSONArray carInfoArray = object.optJSONArray("carInfoResponseList");
            Type typeToken = new TypeToken<List<GroupedTractorValue>>() {
            }.getType();
            return new Gson().fromJson(carInfoArray.toString(), typeToken);
        } catch (NullPointerException e) {
            Log.e("DesignatedCarTypeListRequest", "convertJSONObjectToResult: ", e);
        }

        return null;
    }
}
