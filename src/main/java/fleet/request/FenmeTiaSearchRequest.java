/*
 * Runs a keyword search around a location, optionally with a result limit and sort key, and
 * deserializes the response's "result" object into a FenmeTiaSearchResultValue. The shorter
 * constructor delegates to the full one, and both build the URL through ApiUrls.fenmetiaSearchUrl.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.FenmeTiaSearchResultValue;

import com.sysazo.components.common.location.NTGeoLocation;

import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import app.log.Logger;

public class FenmeTiaSearchRequest extends NetworkRequest {

    public FenmeTiaSearchRequest(Context context, String keyword, NTGeoLocation geo, ResponseListener listener) {
        // Uses limit 0 and no sort key. How these are encoded is left to
        // ApiUrls.fenmetiaSearchUrl.
        this(context, keyword, geo, 0, null, listener);
    }

    public FenmeTiaSearchRequest(Context context, String keyword, NTGeoLocation geo, int limit, String sortKey, ResponseListener listener) {
        super(context, ApiUrls.fenmetiaSearchUrl(keyword, geo, limit, sortKey), listener);
    }

    @Override
    protected FenmeTiaSearchResultValue parseResponse(JSONObject jsonObject) {
        try {
            // getJSONObject throws JSONException when "result" is absent or not an object; that
            // exception and a NullPointerException are both logged and give a null result.
            JSONObject jsonResult = jsonObject.getJSONObject("result");
            return new com.google.gson.Gson().fromJson(jsonResult.toString(), FenmeTiaSearchResultValue.class);
        } catch (JSONException | NullPointerException e) {
            Logger.logErrorWithThrowable("FenmeTiaSearchRequest", "convertJSONObjectToResult", e);
        }
        return null;
    }
}
