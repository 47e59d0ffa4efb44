/*
 * Fetches details for a spot from a given provider and turns result.info into
 * SpotDetailContentValue rows, adding one more row that names the information source when
 * detailProvName is set. That extra row's title is a string resource read through the inherited
 * appContext.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotDetailRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param spotId   スポットID
     * @param prov     プロバイダ
     * @param listener リスナー
     */
    public SpotDetailRequest(final Context context, final String spotId,
                             final String prov,
                             final ResponseListener listener) {
        // The false argument differs from SapaDetailRequest, which calls spotDetailUrl with a null
        // provider and true.
        super(context, ApiUrls.spotDetailUrl(spotId, prov, false), listener);
    }

    @Override
    protected List<?> parseResponse(final JSONObject object) {

        try {
            JSONObject resultObj = object.getJSONObject("result");
            List<AbsSpotDetailValue.SpotDetailContentValue> list;
            JSONArray jsonArray;
            List<AbsSpotDetailValue.SpotDetailContentValue> returnList = new ArrayList<>();

            // optJSONArray lets a missing info array give an empty list; only a missing result
            // object returns null.
            jsonArray = resultObj.optJSONArray("info");
            if (jsonArray != null && jsonArray.length() != 0) {
                Type typeToken = new TypeToken<List<AbsSpotDetailValue.SpotDetailContentValue>>() {
                }.getType();
                list = new Gson().fromJson(jsonArray.toString(), typeToken);
                // The source row is added only when at least one info row exists, so a spot that
                // has only a source name returns an empty list.
                if (list != null && !list.isEmpty()) {
                    returnList.addAll(list);

                    // 情報提供元をスポット詳細のリストに含める。
                    final String detailSourceValue = resultObj.optString("detailProvName");
                    // optString returns "" for a missing key, so no source row is added then; e.g.
                    // three info rows plus a name give four entries, with the source last.
                    if (!detailSourceValue.isEmpty()) {
                        returnList.add(new AbsSpotDetailValue.SpotDetailContentValue(appContext.getString(R.string.spot_detail_info_prov_title), detailSourceValue));
                    }
                }
            }
            return returnList;

        } catch (final JSONException e) {
            Logger.logErrorWithThrowable(SpotDetailRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return null;
        }
    }
}
