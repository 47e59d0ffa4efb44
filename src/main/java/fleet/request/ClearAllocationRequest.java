/*
 * Sends one of two allocation calls, either by matter id, PIC id and target day or by trans id,
 * matter id and target day, and packs the reply into a Bundle. Both constructors share one parser:
 * it stores the success flag, maps the result object twice with Gson, as a ScheduleValue and as a
 * MatterValue, and adds an optional assignId.
 */
package fleet.request;

import android.content.Context;
import android.os.Bundle;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.ScheduleValue;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearAllocationRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context   コンテキスト
     * @param matterId  matterId
     * @param picId     PICID,
     * @param targetDay 対象日
     * @param listener  リスナー
     */
    public ClearAllocationRequest(final Context context, final String matterId,
                                  final int picId, final long targetDay,
                                  final ResponseListener listener) {
        super(context, ApiUrls.createAssignMatterUrl(matterId, picId, targetDay), listener);
    }

    /**
     * コンストラクタ
     *
     * @param context   コンテキスト
     * @param transId   transId
     * @param matterId  matterId
     * @param targetDay 対象日
     * @param listener  リスナー
     */
    public ClearAllocationRequest(final Context context, final String transId,
                                  final String matterId, final long targetDay,
                                  final ResponseListener listener) {
        super(context, ApiUrls.emergencyAllocateUrl(transId, matterId, targetDay), listener);
    }

    @Override
    protected Bundle parseResponse(final JSONObject object) {
        try {
            final Bundle bundle = new Bundle();

            bundle.putBoolean("success", object.getBoolean("success"));

            final JSONObject result = object.getJSONObject("result");
            String assignId = null;
            // assignId is looked up on the top-level object, not inside result, and stays null
            // when absent.
            if (object.has("assignId")) {
                assignId = object.getString("assignId");
            }

            // The same result JSON is mapped to both types, so each one takes only the fields it
            // declares.
            ScheduleValue scheduleValue = new Gson().fromJson(result.toString(),
                    ScheduleValue.class);
            MatterValue matterValue = new Gson().fromJson(result.toString(),
                    MatterValue.class);

            // schedule, matterValue and assignId are put only together; when either mapping is
            // null the Bundle carries just success.
            if ((scheduleValue != null) && matterValue != null) {
                scheduleValue.propagateTargetDate();
                bundle.putParcelable("schedule", scheduleValue);
                bundle.putParcelable("matterValue", matterValue);
                bundle.putString("assignId", assignId);
            }

            return bundle;
        } catch (JSONException | NullPointerException e) {
            android.util.Log.e("ClearAllocationRequest", "convertJSONObjectToResult: ", e);
        }

        return null;
    }
}
