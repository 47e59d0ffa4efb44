/*
 * Logs in by sending the given map as form parameters to the auth/Login endpoint under the base
 * URL, and parses the "result" object into a MasterDataValue.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.MasterDataValue;

import java.util.Map;

import org.json.JSONObject;

import app.network.NetworkRequest;
import app.network.ResponseListener;

public class LoginRequest extends NetworkRequest {

    private static final String LOGIN_URL = api.ApiUrls.getBaseUrl() + "auth/Login";

    public LoginRequest(Context context, Map params, ResponseListener listener) {
        super(context, LOGIN_URL, listener);
        setFormParams(params);
    }

    @Override
    protected MasterDataValue parseResponse(JSONObject jsonObject) {
        JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
        // A response without a "result" object yields null rather than an empty MasterDataValue.
        if (jsonObjectResult == null) {
            return null;
        }
        return new com.google.gson.Gson().fromJson(jsonObjectResult.toString(), MasterDataValue.class);
    }
}
