/*
 * Fetches master data changed since syncDate, deserializes the "result" object into a
 * MasterDataValue and applies it to the AppDataStore singleton while parsing. The parsed return
 * value is false on every path, so the store update is the only effect callers can observe.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.MasterDataValue;

import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import app.log.Logger;

public class AuthSynchronizeRequest extends NetworkRequest {

    public AuthSynchronizeRequest(Context context, String syncDate, ResponseListener listener) {
        super(context, ApiUrls.authSynchronizeUrl(syncDate), listener);
    }

    @Override
    protected Boolean parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonResult = jsonObject.getJSONObject("result");
            MasterDataValue masterDataValue = new com.google.gson.Gson().fromJson(jsonResult.toString(), MasterDataValue.class);
            if (masterDataValue != null) {
                AppDataStore.getInstance().updateFromMasterData(masterDataValue);
            } else {
                // Throwing here sends a null Gson result into the same catch, so it is logged the
                // same way as a missing "result".
                throw new NullPointerException("Master data value not parse gson");
            }
        } catch (JSONException | NullPointerException e) {
            Logger.logErrorWithThrowable("SyncMasterDataRequest", "convertJSONObjectToResult", e);
        }
        return false;
    }
}
