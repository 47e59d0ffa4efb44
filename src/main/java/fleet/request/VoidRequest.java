/*
 * Sends driving status built from an execute date, a driving time, a driving mode and a car code.
 * Its listener's four callbacks do nothing and its parser returns null, so the outcome never
 * reaches whoever creates it.
 */
package fleet.request;

import android.content.Context;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import org.json.JSONObject;

/**
 * VoidRequest
 * 運転状況送信時に使用する
 */
public class VoidRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param executeDate
     * @param drivingTime
     * @param drivingMode
     * @param carCd
     */
    public VoidRequest(final Context context,
                       final int executeDate,
                       final int drivingTime,
                       final int drivingMode,
                       final String carCd
    ) {
        // The listener is created here because the constructor takes none, so force-logout and
        // force-update signals for this call are dropped.
        super(context, ApiUrls.drivingStatusUrl(executeDate, drivingTime, drivingMode, carCd), new ResponseListener() {
            @Override
            public void onForceLogout() {
            }

            @Override
            public void onError(final Exception e) {
            }

            @Override
            public void onForceUpdate() {

            }

            @Override
            public void onSuccess(final Object result) {
            }
        });
    }

    @Override
    protected Object parseResponse(final JSONObject jsonObject) {
        // 何もしない
        return null;
    }
}
