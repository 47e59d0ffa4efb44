/*
 * Wraps one Firebase Realtime Database instance tied to a named FirebaseApp built from chat
 * settings in string resources, and builds references under company/<companyId> for the signed-in
 * user. initFirebaseInstance must run before any reference getter, because getCompanyRef reads the
 * static database instance it sets. The chat group message and chat group list references are kept
 * synced; the user info reference is not. Other helpers build payload maps, read the instance ID
 * token from the same named app, join numeric IDs, and attach or detach a listener on the
 * connection state node.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.log.Logger;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.ContentProviderAccessor;
import biz.sysazo.fleet.value.ChatGroupValue;

import com.google.firebase.iid.FirebaseInstanceId;

import com.google.firebase.FirebaseOptions;
import com.google.firebase.FirebaseApp;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Firebase関連ユーティリティクラス.
 *
 */
public abstract class FirebaseUtils {
    /**
     * Set by initFirebaseInstance and shared by every reference getter; null until that call.
     */
    private static com.google.firebase.database.FirebaseDatabase databaseInstance;

    /**
     * 会社のFirebase参照取得.
     *
     * @return DatabaseReference
     */
    private static com.google.firebase.database.DatabaseReference getCompanyRef() {
        // The current user's company ID from AppDataStore forms the second path segment, so each
        // call follows whichever user is current at that moment.
        return databaseInstance.getReference()
                .child("company")
                .child(AppDataStore.getInstance().getCurrentUser().getCompanyId());
    }

    /**
     * FirebaseDatabaseインスタンス生成.
     *
     * @param context コンテキスト
     */
    public static void initFirebaseInstance(Context context) {
        // Later calls keep the first instance and ignore the new context.
        if (null != databaseInstance) {
            return;
        }
        String instanceName = context.getString(R.string.firebase_setting_chat_instance_name);
        try {
            // FirebaseApp.getInstance throws IllegalStateException when no app with this name
            // exists yet, and the catch treats that as the signal to create it.
            databaseInstance = com.google.firebase.database.FirebaseDatabase.getInstance(FirebaseApp.getInstance(instanceName));
        } catch (IllegalStateException e) {
            Logger.logMessage("FirebaseUtils", "createFirebaseInstance init");
            final FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId(context.getString(R.string.firebase_setting_chat_application_id))
                    .setApiKey(context.getString(R.string.firebase_setting_chat_api_key))
                    .setProjectId(context.getString(R.string.firebase_setting_chat_project_id))
                    .setDatabaseUrl(context.getString(R.string.firebase_setting_chat_database_url))
                    .setStorageBucket(context.getString(R.string.firebase_setting_chat_storage_bucket))
                    .build();
            // Registers the app under the same name so the next getInstance call, and
            // getInstanceIdToken, can find it.
            FirebaseApp.initializeApp(context, options, instanceName);
            databaseInstance = com.google.firebase.database.FirebaseDatabase.getInstance(FirebaseApp.getInstance(instanceName));
            // Disk persistence is switched on only along the creation path; the Firebase SDK
            // accepts this setting only before the database is first used.
            databaseInstance.setPersistenceEnabled(true);
        }
    }

    /**
     * ID（数値型）値をソートして、カンマ区切りの文字列結合値を取得すること。
     *
     * @param baseId  ベースID
     * @param targets 比較IDリスト
     * @return 結合値
     */
    public static String joinSortedIntIds(String baseId, String... targets) {
        // Every ID, the base included, must parse as an int, else NumberFormatException escapes.
        // Sorting numbers gives "3,7,12" for base "12" with targets "7" and "3", where sorting
        // strings would give "12,3,7".
        List<Integer> ids = new ArrayList<>();
        ids.add(Integer.parseInt(baseId));
        for (String id : targets) {
            ids.add(Integer.parseInt(id));
        }
        Collections.sort(ids);

        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // The builder is empty only before the first ID, so commas fall between IDs and never
            // lead.
            if (!TextUtils.isEmpty(sb)) {
                sb.append(",");
            }
            sb.append(String.valueOf(id));
        }
        return sb.toString();
    }

    /**
     * グループチャットのメッセージ参照パスを取得する.
     *
     * @param chatGroupId 参照するグループID
     * @return DatabaseReference
     */
    public static com.google.firebase.database.DatabaseReference getChatGroupMessageRef(String chatGroupId) {
        final com.google.firebase.database.DatabaseReference ref = getCompanyRef()
                .child("chatGroup")
                .child(chatGroupId)
                .child("message");
        // keepSynced keeps this path cached and updated locally even while no listener is
        // attached.
        ref.keepSynced(true);
        return ref;
    }

    /**
     * グループチャットのグループリストを取得する.
     *
     * @return DatabaseReference
     */
    public static com.google.firebase.database.DatabaseReference getChatGroupListRef() {
        final com.google.firebase.database.DatabaseReference ref = getCompanyRef()
                .child("user")
                .child(AppDataStore.getInstance().getCurrentUser().getUserId())
                .child("chatGroupList");
        ref.keepSynced(true);
        return ref;
    }

    /**
     * ユーザ情報の参照を取得する.
     *
     * @return DatabaseReference
     */
    public static com.google.firebase.database.DatabaseReference getUserInfoRef() {
        return getCompanyRef()
                .child("user")
                .child(AppDataStore.getInstance().getCurrentUser().getUserId())
                .child("info");
    }

    /**
     * 登録用端末トークンマップを作成する.
     *
     * @param deviceToken 端末トークン
     * @return Map 端末トークンMap
     */
    public static Map createDeviceTokenMap(String deviceToken) {
        // Raw map with the single key deviceToken, shaped for a database write.
        Map map = new HashMap<>();
        map.put("deviceToken", deviceToken);
        return map;
    }

    /**
     * InstanceIdを取得する.
     *
     * @param context コンテキスト
     * @return InstanceId
     * @throws IOException 例外
     */
    public static String getInstanceIdToken(Context context) throws IOException {
        FirebaseApp app = FirebaseApp.getInstance(context.getString(R.string.firebase_setting_chat_instance_name));
        // A token that is not yet available becomes an IOException, so callers never receive null.
        String token = FirebaseInstanceId.getInstance(app).getToken();
        if (null == token) {
            throw new IOException();
        }
        return token;
    }

    /**
     * 相手メンバーリストのマップを作成する.
     *
     * @param ignoreChatGroupId 除外グループID
     * @return 相手メンバーリストマップ
     */
    public static Map buildOtherMembersMap(String ignoreChatGroupId) {
        // Keys are each member's user ID and values are the other members' user IDs joined by
        // commas; for users 1, 2 and 3 the result is 1 to "2,3", 2 to "1,3" and 3 to "1,2".
        Map otherMembersMap = new HashMap();
        final ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        final List<ChatGroupValue> members = accessor.getChatGroupsByIds(ignoreChatGroupId);
        final int size = members.size();
        for (int i = 0; i < size; i++) {
            StringBuilder withoutSelf = new StringBuilder();
            for (int j = 0; j < size; j++) {
                if (i == j) {
                    continue;
                }
                withoutSelf.append(members.get(j).getUserId());
                withoutSelf.append(",");
            }
            // With a single member the builder stays empty and that member gets no entry, so the
            // substring below never runs on an empty string.
            if (TextUtils.isEmpty(withoutSelf)) {
                continue;
            }
            // Drops the trailing comma added after the last ID; a user ID listed twice overwrites
            // its earlier entry.
            otherMembersMap.put(members.get(i).getUserId(), withoutSelf.substring(0, withoutSelf.length() - 1));
        }
        return otherMembersMap;
    }

    /**
     * リスナーを取得する.
     *
     * @param ref attach対象のDatabaseReference
     * @return リスナー
     */
    public static ValueEventListener addConnectionListener(com.google.firebase.database.DatabaseReference ref, final Activity activity) {
        // Listens on the .info/connected node at the root of ref's database, which reports true or
        // false for the client's connection. The returned listener must be handed to
        // removeConnectionListener to detach it.
        return ref.getRoot().child(".info/connected")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(final com.google.firebase.database.DataSnapshot dataSnapshot) {
                        if ((null == dataSnapshot) || (null == dataSnapshot.getValue())) {
                            // 値がない場合は何もしない
                            return;
                        }

                        // The cast unboxes a Boolean, which is the value type the connected node
                        // reports.
                        if ((boolean) dataSnapshot.getValue()) {
                            Logger.logMessage(getClass().getSimpleName(), "Connected to Firebase");
                        } else {
                            Logger.logMessage(getClass().getSimpleName(), "Disconnected from Firebase");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // 未使用
                    }
                });
    }

    /**
     * チャットグループ画面のリスナを破棄する.
     *
     * @param ref      リスナ削除対象のリファレンス
     * @param listener リスナ
     */
    public static void removeConnectionListener(com.google.firebase.database.DatabaseReference ref, ValueEventListener listener) {
        // Uses the same root and node path as addConnectionListener; a different path would leave
        // the listener attached.
        ref.getRoot().child(".info/connected").removeEventListener(listener);
    }
}
