/*
 * Polls for new messages and returns a PollingResultValue only when it is worth acting on.
 * validate rejects the parsed value by throwing IllegalStateException, and parseResponse catches
 * that together with JSON errors, so null means either a failure or nothing new.
 */
package fleet.request;

import android.content.Context;
import android.text.TextUtils;

import app.core.ReceiveMessageManager;
import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.PollingResultValue;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PollingRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param listener
     */
    public PollingRequest(final Context context, final ResponseListener listener) {
        super(context, ApiUrls.pollingUrl(), listener);
    }

    /**
     * レスポンス値のバリデーション
     *
     * @param value
     */
    private void validate(final PollingResultValue value) {
        // ユーザー情報の確認
        if (AppDataStore.getInstance().getCurrentUser() == null) {
            // Checked first, so with no current user every poll is rejected, even one that has
            // unread messages.
            throw new IllegalStateException();
        }

        if (value == null) {
            throw new IllegalStateException();
        }

        // 未読件数の確認
        if (value.getUnreadMessageCount() <= 0) {
            // An unread count of zero or below means there is nothing to show.
            throw new IllegalStateException();
        }

        // 未読IDの確認
        // 保持している最新IDと同じ場合は無効とする
        if (TextUtils.equals(value.getNewestMessageId()
                , ReceiveMessageManager.getInstance(appContext).getLatestId())) {
            // TextUtils.equals treats two nulls as equal, so a null newest id with no stored
            // latest id is also rejected; e.g. a newest id of "m5" while the manager holds "m5"
            // gives null.
            throw new IllegalStateException();
        }
    }

    @Override
    protected PollingResultValue parseResponse(final JSONObject object) {
        try {
            final JSONObject result = object.getJSONObject("result");

            final PollingResultValue value = new Gson().fromJson(result.toString(),
                    PollingResultValue.class);

            validate(value);

            return value;
        } catch (final JSONException | IllegalStateException e) {
            Logger.logErrorWithThrowable(PollingRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
        }

        return null;
    }
}
