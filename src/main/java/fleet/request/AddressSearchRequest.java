/*
 * Builds an address search from a keyword, a precision value and a result offset, then turns the
 * response's result.addressList array into a list of AddressItemValue through Gson. A missing list
 * or a missing result object yields null instead of a list.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.AddressItemValue;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住所検索API用リクエストクラス.
 */
public class AddressSearchRequest extends NetworkRequest {

    /**
     * コンストラクタ.
     *
     * @param context  コンテキスト
     * @param keyword  検索キーワード
     * @param prec     地域精度
     * @param offset   検索結果開始位置
     * @param listener リスナー
     */
    public AddressSearchRequest(final Context context, final String keyword,
                                final int prec, final int offset,
                                final ResponseListener listener) {
        super(context, ApiUrls.addressSearchUrl(keyword, prec, offset), listener);
    }

    @Override
    protected List<?> parseResponse(final JSONObject object) {
        JSONArray jsonArray;
        try {
            // getJSONObject throws when result is missing; the catch logs that and also returns
            // null.
            JSONObject resultObj = object.getJSONObject("result");
            // optJSONArray returns null both when addressList is absent and when it isn't an
            // array, so either case returns null rather than an empty list.
            if ((jsonArray = resultObj.optJSONArray("addressList")) == null) {
                return null;
            }
            Type typeToken = new TypeToken<List<AddressItemValue>>() {
            }.getType();
            List<AddressItemValue> list = new Gson().fromJson(jsonArray.toString(), typeToken);

            return list;
        } catch (final JSONException e) {
            Logger.logErrorWithThrowable(AddressSearchRequest.class.getSimpleName(), "convertJSONObjectToResult", e);
            return null;
        }
    }
}
