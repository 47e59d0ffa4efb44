/*
 * Searches near a location either for visits or for points of interest in a category, and the same
 * CategoryType chooses both the URL and how the response is parsed. The type is kept in a field
 * because parseResponse receives only the JSON: VISIT reads visitList as VisitValue, any other
 * type reads poiList as SpotItemValue. Results come back as one untyped ArrayList.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.CategoryValue;
import biz.sysazo.fleet.value.SpotItemValue;
import biz.sysazo.fleet.value.VisitValue;

import com.google.gson.reflect.TypeToken;
import com.sysazo.components.common.location.NTGeoLocation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorySearchRequest extends NetworkRequest {

    /**
     * Set once in the constructor and read in parseResponse, so parsing always follows the type
     * that built the URL.
     */
    private CategoryValue.CategoryType category;

    /**
     * コンストラクタ
     *
     * @param context
     * @param category
     * @param nearLocation
     * @param listener
     */
    public CategorySearchRequest(final Context context, final CategoryValue.CategoryType category,
                                 final NTGeoLocation nearLocation,
                                 final ResponseListener listener) {
        super(context, createUrl(category, nearLocation), listener);
        this.category = category;
    }

    /**
     * Static because it runs inside the super call, before any field is set. VISIT uses the
     * nearby-visit URL; every other type sends its getCode() value to the category URL.
     */
    private static String createUrl(final CategoryValue.CategoryType category,
                                    final NTGeoLocation nearLocation) {
        if (CategoryValue.CategoryType.VISIT == category) {
            return ApiUrls.nearbyVisitUrl(nearLocation);
        }
        return ApiUrls.categorySearchUrl(nearLocation, category.getCode());
    }

    @Override
    protected ArrayList<?> parseResponse(final JSONObject object) {
        JSONObject resultObj;
        try {
            resultObj = object.getJSONObject("result");
            JSONArray jsonArray;
            Type typeToken;
            ArrayList<Object> returnList = new ArrayList<>();

            if (CategoryValue.CategoryType.VISIT == category) {
                // getJSONArray throws when the list key is missing, so a response without the
                // expected list returns null through the catch rather than an empty list.
                jsonArray = resultObj.getJSONArray("visitList");
                typeToken = new TypeToken<List<VisitValue>>() {
                }.getType();
            } else {
                jsonArray = resultObj.getJSONArray("poiList");
                typeToken = new TypeToken<List<SpotItemValue>>() {
                }.getType();
            }
            // An empty array skips Gson and returns the empty returnList, e.g. a poiList of []
            // gives a size-0 list, not null.
            if (jsonArray != null && jsonArray.length() != 0) {
                List<?> list = new Gson().fromJson(jsonArray.toString(), typeToken);
                returnList.addAll(list);
            }
            return returnList;
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(CategorySearchRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return null;
        }
    }
}
