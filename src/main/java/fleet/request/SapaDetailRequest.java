package fleet.request;

import android.content.Context;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.SAPAValue;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.google.gson.Gson;

import org.json.JSONObject;

public class SapaDetailRequest extends NetworkRequest {

    public SapaDetailRequest(final Context context, final String spotId,
                             final ResponseListener listener) {
        // Uses the spot detail endpoint with no provider and the flag true; SpotDetailRequest
        // passes false.
        super(context, ApiUrls.spotDetailUrl(spotId, null, true), listener);
    }

    @Override
    protected SAPAValue parseResponse(JSONObject object) {
        JSONObject resultObj;

        // A missing "result" yields null; otherwise its JSON text goes to fromJson with a TypeToken of
        // the plain SAPAValue type.
        if ((resultObj = object.optJSONObject("result")) == null) {
            return null;
        }

        Type typeToken = new TypeToken<SAPAValue>() {
        }.getType();
        return new Gson().fromJson(resultObj.toString(), typeToken);
    }
}
