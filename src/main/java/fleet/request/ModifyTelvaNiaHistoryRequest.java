/*
 * Sends one of two update calls, built from a DetailedAddressValue or from a SimpleSpotValue, and
 * reports the response's top-level success flag. Both constructors share the same parser, so
 * callers read the result the same way whichever URL was used.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.DetailedAddressValue;
import biz.sysazo.fleet.value.SimpleSpotValue;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTelvaNiaHistoryRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param spotItemValue 対象の配送データ
     * @param listener      リスナー
     */
    public ModifyTelvaNiaHistoryRequest(final Context context,
                                            final DetailedAddressValue spotItemValue,
                                            final ResponseListener listener) {
        // Each constructor takes the whole value object and leaves all URL building to ApiUrls.
        super(context, ApiUrls.modifyTelvaNiaUrl(spotItemValue), listener);
    }

    public ModifyTelvaNiaHistoryRequest(final Context context,
                                            final SimpleSpotValue simpleSpotValue,
                                            final ResponseListener listener) {
        super(context, ApiUrls.modifyDeliveryDatetimeUrl(simpleSpotValue), listener);
    }

    @Override
    protected Boolean parseResponse(final JSONObject object) {
        try {
            // A missing or non-boolean success key is logged and reported as false, the same as a
            // refusal from the server.
            return object.getBoolean("success");
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(ModifyTelvaNiaHistoryRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return false;
        }
    }
}
