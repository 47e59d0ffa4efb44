/*
 * Looks up the nearest road for integer latitude and longitude and deserializes the whole
 * response, not a "result" member, into a StreetViewValue.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.StreetViewValue;

import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public final class StreetViewRequest extends NetworkRequest {

    public StreetViewRequest(Context context, int lat, int lng, ResponseListener listener) {
        super(context, ApiUrls.nearRoadUrl(lat, lng), listener);
    }

    @Override
    protected StreetViewValue parseResponse(JSONObject jsonObject) {
        // String.valueOf on a null object gives "null", which Gson turns into a null result.
        return new com.google.gson.Gson().fromJson(String.valueOf(jsonObject), StreetViewValue.class);
    }
}
