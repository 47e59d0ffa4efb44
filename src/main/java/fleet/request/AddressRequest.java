/*
 * Reverse-geocodes one location: the URL is built from the given NTGeoLocation, and parseResponse
 * turns the response's "result" object into an AddressItemValue, adding the queried coordinates
 * first so the value carries the point it describes.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.AddressItemValue;

import com.sysazo.components.common.location.NTGeoLocation;

import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import app.log.Logger;

public class AddressRequest extends NetworkRequest {

    /**
     * Kept so parseResponse can copy the requested coordinates into the reply.
     */
    private NTGeoLocation location;

    public AddressRequest(Context context, NTGeoLocation location, ResponseListener listener) {
        super(context, ApiUrls.addressXyUrl(location), listener);
        this.location = location;
    }

    @Override
    protected AddressItemValue parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonResult = jsonObject.getJSONObject("result");
            // Adds or overwrites "lat" and "lon" in the result with the request's values, so Gson
            // fills them into AddressItemValue along with the server fields.
            jsonResult.put("lat", location.getLatitudeMillSec());
            jsonResult.put("lon", location.getLongitudeMillSec());
            return new com.google.gson.Gson().fromJson(jsonResult.toString(), AddressItemValue.class);
        } catch (JSONException e) {
            // A missing or non-object "result" throws JSONException, which is logged and leads to
            // a null return.
            Logger.logErrorWithThrowable("AddressRequest", "convertJSONObjectToResult", e);
        }
        return null;
    }
}
