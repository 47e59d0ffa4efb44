/*
 * Sends a survey answer built from user, customer, survey id, answer and incident id, and returns
 * the top-level success flag as a Boolean.
 */
package fleet.request;

import android.content.Context;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送信フラグ取得用のリクエストクラス
 * アンケート送信に使用
 */
public class ResultFlagRequest extends NetworkRequest {

    public ResultFlagRequest(final Context context, final String userId, final String customer,
                             final String surveyId, final int answer, final int incidentId,
                             final ResponseListener listener) {
        super(context, ApiUrls.opinionSendUrl(userId, customer, surveyId, answer, incidentId), listener);

    }

    @Override
    protected Boolean parseResponse(final JSONObject jsonObject) {
        // Starts as false so a missing or unreadable success key reports failure instead of
        // throwing.
        boolean responseText = false;
        try {
            responseText = jsonObject.getBoolean("success");
        } catch (final JSONException e) {
            // 取得できない場合は false のまま
        }
        return responseText;
    }
}
