/*
 * Fetches chat groups, maps result.chatGroups to ChatGroupValue objects and, when at least one is
 * found, passes that same list to the AppDataStore singleton's setScheduleList before returning
 * it.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.ChatGroupValue;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * チャットグループの取得に使用
 */
public class ChatGroupRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param listener
     */
    public ChatGroupRequest(final Context context, final ResponseListener listener) {
        super(context, ApiUrls.chatGroupUrl(), listener);
    }

    @Override
    protected List<?> parseResponse(final JSONObject object) {
        JSONObject resultObj;
        try {
            // Only a missing result object reaches the catch and returns null.
            resultObj = object.getJSONObject("result");
            List<ChatGroupValue> list;
            JSONArray jsonArray;
            List<ChatGroupValue> returnList = new ArrayList<>();

            // optJSONArray tolerates an absent chatGroups key, so a missing or empty array returns
            // an empty list and nothing is passed to AppDataStore.
            jsonArray = resultObj.optJSONArray("chatGroups");
            if (jsonArray != null && jsonArray.length() != 0) {
                Type typeToken = new TypeToken<List<ChatGroupValue>>() {
                }.getType();
                list = new Gson().fromJson(jsonArray.toString(), typeToken);
                if (list != null && !list.isEmpty()) {
                    returnList.addAll(list);

                    // 取得したチャットグループを保持
                    AppDataStore.getInstance().setScheduleList(returnList);
                }
            }

            // No groups gives an empty list rather than null, so only a null result signals a
            // parse failure.
            return returnList;

        } catch (JSONException e) {
            Logger.logErrorWithThrowable(ChatGroupRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return null;
        }
    }
}
