/*
 * Fetches the office list and maps the whole result object in one step to an OfficeListValue; a
 * missing result is logged and gives null.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.OfficeListValue;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfficeListRequest extends NetworkRequest {

    public OfficeListRequest(final Context context, final ResponseListener listener) {
        super(context, ApiUrls.officeListUrl(), listener);
    }

    @Override
    protected OfficeListValue parseResponse(JSONObject object) {
        try {
            String jsonValue = object.getJSONObject("result").toString();
            // Converting to text lets Gson read the org.json object as plain JSON.
            return new Gson().fromJson(jsonValue, OfficeListValue.class);
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(OfficeListRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return null;
        }
    }
}
