package biz.sysazo.fleet.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import biz.sysazo.fleet.value.AccountGroupValue;
import biz.sysazo.fleet.value.AppLinkReceiveValue;
import biz.sysazo.fleet.value.AppLinkSendValue;
import biz.sysazo.fleet.value.CarTypeValue;
import biz.sysazo.fleet.value.ChatGroupValue;
import biz.sysazo.fleet.value.RalsaVanValue;
import biz.sysazo.fleet.value.TelvaNiaAutoUpdateValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.RouteSearchSettingValue;
import biz.sysazo.fleet.value.TemperatureRangeValue;
import biz.sysazo.fleet.value.TemplateValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import java.util.ArrayList;
import java.util.List;

/**
 * ContentProviderアクセサクラス
 */
public class ContentProviderAccessor {

    /**
     * Set by the first init call and never cleared afterwards. While it is null, getInstance hands
     * out nullInstance instead.
     */
    private static ContentProviderAccessor instance;

    // 未初期化時に返す、何もしないインスタンス
    private static ContentProviderAccessor nullInstance = new ContentProviderAccessor() {
        // The anonymous subclass is built through the private no-argument constructor, so its
        // context and baseUri are null. Each method overridden here returns before anything would
        // reach those fields.
        @Override
        public int insertTemplates(List<TemplateValue> templates) {
            return 0;
        }

        @Override
        public int insertWorkerStatuses(List<WorkerStatusValue> workerStatuses) {
            return 0;
        }

        @Override
        public int insertRouteSearchSetting(RouteSearchSettingValue value) {
            return 0;
        }

        @Override
        public int insertPredefinedSentences(List<String> sentences) {
            return 0;
        }

        @Override
        public int insertMatterStatuses(List<TelvaNiaValue> matterStatuses) {
            return 0;
        }

        @Override
        public int insertTelvaNiaAutoUpdate(TelvaNiaAutoUpdateValue value) {
            return 0;
        }

        @Override
        public int insertChatGroups(List<ChatGroupValue> chatGroups) {
            return 0;
        }

        @Override
        public int insertCarTypes(List<CarTypeValue> carTypes) {
            return 0;
        }

        @Override
        public int insertAppLinkSends(List<AppLinkSendValue> appLinkSends) {
            return 0;
        }

        @Override
        public int insertAppLinkReceives(List<AppLinkReceiveValue> appLinkReceives) {
            return 0;
        }

        @Override
        public int insertAccountGroups(List<AccountGroupValue> accountGroups) {
            return 0;
        }

        // Returning null matches what the real list getters give for a missing cursor or an empty
        // table, so callers handle a single case for both situations.
        @Override
        public List getAccountGroups() {
            return null;
        }

        @Override
        public List getAppLinkReceives() {
            return null;
        }

        @Override
        public List getAppLinkSends() {
            return null;
        }

        @Override
        public List getCarTypes() {
            return null;
        }

        @Override
        public List getChatGroupsByIds(String chatGroupIds) {
            return null;
        }

        @Override
        public List getChatGroups() {
            return null;
        }

        // For the single-row getters, null is again the same value the real implementation returns
        // when no row exists.
        @Override
        public TelvaNiaAutoUpdateValue getTelvaNiaAutoUpdate() {
            return null;
        }

        @Override
        public List getMatterStatuses() {
            return null;
        }

        @Override
        public List getPredefinedSentences() {
            return null;
        }

        @Override
        public RouteSearchSettingValue getRouteSearchSetting() {
            return null;
        }

        @Override
        public List getTemplates() {
            return null;
        }

        @Override
        public List getWorkerStatuses() {
            return null;
        }

        // Deletes report that zero rows were removed, the same result a real delete gives on an
        // already empty table.
        @Override
        public int deleteAccountGroups() {
            return 0;
        }

        @Override
        public int deleteAppLinkReceives() {
            return 0;
        }

        @Override
        public int deleteAppLinkSends() {
            return 0;
        }

        @Override
        public int deleteCarTypes() {
            return 0;
        }

        @Override
        public int deleteChatGroups() {
            return 0;
        }

        @Override
        public int deleteTelvaNiaAutoUpdate() {
            return 0;
        }

        @Override
        public int deleteMatterStatuses() {
            return 0;
        }

        @Override
        public int deletePredefinedSentences() {
            return 0;
        }

        @Override
        public int deleteRouteSearchSetting() {
            return 0;
        }

        @Override
        public int deleteTemplates() {
            return 0;
        }

        @Override
        public int deleteWorkerStatuses() {
            return 0;
        }

    };

    /**
     * Holds the content scheme plus the authority from init, with no path. buildTableUri appends
     * one table name per call.
     */
    private final Uri baseUri;
    /**
     * Supplies the ContentResolver for every query, insert and delete. It is null only in the
     * instance made by the no-argument constructor.
     */
    private final Context context;

    /**
     * Only nullInstance uses this constructor, because it is private and called nowhere else in
     * the class. It leaves both fields null.
     */
    private ContentProviderAccessor() {
        this.context = null;
        this.baseUri = null;
    }

    private ContentProviderAccessor(Context context, String rootContentUri) {
        this.context = context;
        this.baseUri = new Uri.Builder().scheme("content")
                .authority(rootContentUri)
                .build();
    }

    /**
     * Package-private, so setup happens from within this package. Once instance is set, later
     * calls are ignored, so the first Context and authority stay in use. Calling it again with
     * different values changes nothing.
     */
    static void init(Context context, String rootContentUri) {
        if (instance == null) {
            instance = new ContentProviderAccessor(context, rootContentUri);
        }
    }

    private Uri buildTableUri(String tableName) {
        return baseUri.buildUpon().appendPath(tableName).build();
    }

    /**
     * {@link ContentProviderAccessor} のインスタンスを取得します。
     *
     * @return インスタンス。
     */
    public static ContentProviderAccessor getInstance() {
        // Never returns null. Callers can invoke methods straight away, even before init, and get
        // the fallback's 0 or null results.
        return instance == null ? nullInstance : instance;
    }

    /**
     * Converts each value with toContentValues, keeping list order, and sends all of them in a
     * single bulkInsert. Null or empty input returns 0 without calling the resolver. The returned
     * number is whatever count the provider reports.
     */
    public int insertTemperatureRanges(List<TemperatureRangeValue> temperatureRanges) {
        if (temperatureRanges == null || temperatureRanges.isEmpty()) {
            return 0;
        }
        int size = temperatureRanges.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = temperatureRanges.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("temperature_range_t"), contentValuesArray);
    }

    /**
     * Same conversion and single bulkInsert as insertTemperatureRanges, but aimed at template_t.
     * Empty or null input returns 0.
     */
    public int insertTemplates(List<TemplateValue> templates) {
        if (templates == null || templates.isEmpty()) {
            return 0;
        }
        int size = templates.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = templates.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("template_t"), contentValuesArray);
    }

    /**
     * Writes into worker_status_t. getWorkerStatuses later reads these rows back sorted by dsp_odr
     * rather than in insertion order.
     */
    public int insertWorkerStatuses(List<WorkerStatusValue> workerStatuses) {
        if (workerStatuses == null || workerStatuses.isEmpty()) {
            return 0;
        }
        int size = workerStatuses.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = workerStatuses.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("worker_status_t"), contentValuesArray);
    }

    /**
     * Queries every column of login_group_t with no filter and no sort. Each row becomes an
     * AccountGroupValue built from the cursor at its current position.
     */
    public List getAccountGroups() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("login_group_t"), null, null, null, null);
            // A null cursor, or one with zero columns, skips the loop and falls through to the
            // final return null.
            if (cr != null && cr.getColumnCount() != 0) {
                List<AccountGroupValue> list = new ArrayList<>();
                // moveToNext starts before the first row and returns false past the last one, so
                // each row is visited exactly once.
                while (cr.moveToNext()) {
                    AccountGroupValue accountGroup = new AccountGroupValue(cr);
                    list.add(accountGroup);
                }
                // An empty table yields null rather than an empty list, so callers test for null,
                // not isEmpty.
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            // The finally block runs on every exit, including the early return and any exception
            // thrown by a value constructor. The isClosed check avoids closing the cursor twice.
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Same read pattern as getAccountGroups, applied to app_link_receive_t. It returns null when
     * no row is read.
     */
    public List getAppLinkReceives() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("app_link_receive_t"), null, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                List<AppLinkReceiveValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    AppLinkReceiveValue appLinkReceive = new AppLinkReceiveValue(cr);
                    list.add(appLinkReceive);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Same read pattern, applied to app_link_send_t, and paired with insertAppLinkSends and
     * deleteAppLinkSends.
     */
    public List getAppLinkSends() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("app_link_send_t"), null, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                List<AppLinkSendValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    AppLinkSendValue appLinkSend = new AppLinkSendValue(cr);
                    list.add(appLinkSend);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Reads car_type_t into CarTypeValue objects in whatever order the provider returns, since no
     * sort order is given.
     */
    public List getCarTypes() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("car_type_t"), null, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                List<CarTypeValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    CarTypeValue carType = new CarTypeValue(cr);

                    list.add(carType);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * chatGroupIds goes into the selection verbatim, so it must already be a comma-separated SQL
     * list: 3,7 gives _suid IN (3,7). Null or empty input drops the filter and returns every row,
     * exactly like getChatGroups.
     */
    public List getChatGroupsByIds(String chatGroupIds) {
        String selection = TextUtils.isEmpty(chatGroupIds) ? null : "_suid IN (" + chatGroupIds + ")";
        Cursor cr = null;
        try {
            // The projection is the single string * rather than null. No selection arguments are
            // bound, so the id list is part of the selection text itself.
            cr = context.getContentResolver().query(buildTableUri("chat_group_t"), new String[] {
                    "*"
            }, selection, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                List<ChatGroupValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    ChatGroupValue chatGroup = new ChatGroupValue(cr);
                    list.add(chatGroup);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Reads every row of chat_group_t with the * projection, the same query getChatGroupsByIds
     * runs when it receives no ids.
     */
    public List getChatGroups() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("chat_group_t"), new String[] {
                    "*"
            }, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                List<ChatGroupValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    ChatGroupValue chatGroup = new ChatGroupValue(cr);
                    list.add(chatGroup);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Reads designated_route_t into RalsaVanValue objects. It pairs with insertDesignatedRoutes
     * and deleteDesignatedRoutes.
     */
    public List getDesignatedRoutes() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("designated_route_t"), new String[] {
                    "*"
            }, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                List<RalsaVanValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    RalsaVanValue ralsaVan = new RalsaVanValue(cr);
                    list.add(ralsaVan);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Reads only the first row of matter_status_auto_update_t and ignores any later rows. No sort
     * is given, so which row comes first is up to the provider.
     */
    public TelvaNiaAutoUpdateValue getTelvaNiaAutoUpdate() {
        TelvaNiaAutoUpdateValue telvaNiaAutoUpdate = null;
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("matter_status_auto_update_t"), null, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                // If the cursor has columns but no rows, the local stays null and null is
                // returned. That is the same result as a null cursor.
                if (cr.moveToNext()) {
                    telvaNiaAutoUpdate = new TelvaNiaAutoUpdateValue(cr);
                }
                return telvaNiaAutoUpdate;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    public List getMatterStatuses() {
        // Rows come back sorted by dsp_odr ascending, so list order follows that column rather
        // than insertion order.
        String orderBy = "dsp_odr ASC";
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("matter_status_t"), null, null, null, orderBy);
            if (cr != null && cr.getColumnCount() != 0) {
                List<TelvaNiaValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    TelvaNiaValue telvaNia = new TelvaNiaValue(cr);
                    list.add(telvaNia);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Unlike the other getters, each row here becomes a plain String taken from the sentence
     * column, not a value object.
     */
    public List getPredefinedSentences() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("predefined_sentences_t"), null, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                List<String> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    // The column name must match the key insertPredefinedSentences writes, or the
                    // lookup finds no column.
                    int columnIndex = cr.getColumnIndex("sentence");
                    String sentence = cr.getString(columnIndex);
                    list.add(sentence);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Returns only the first row of route_search_setting_t. A cursor with columns but no rows
     * gives null.
     */
    public RouteSearchSettingValue getRouteSearchSetting() {
        RouteSearchSettingValue routeSearchSetting = null;
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("route_search_setting_t"), null, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                if (cr.moveToNext()) {
                    routeSearchSetting = new RouteSearchSettingValue(cr);
                }
                return routeSearchSetting;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Sorted by disp_order. That column name differs from dsp_odr, which the matter-status and
     * worker-status getters use.
     */
    public List getTemperatureRanges() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("temperature_range_t"), new String[] {
                    "*"
            }, null, null, "disp_order");
            if (cr != null && cr.getColumnCount() != 0) {
                List<TemperatureRangeValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    TemperatureRangeValue temperatureRange = new TemperatureRangeValue(cr);
                    list.add(temperatureRange);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Reads template_t with no sort and wraps each row in a TemplateValue. It returns null for an
     * empty table.
     */
    public List getTemplates() {
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("template_t"), null, null, null, null);
            if (cr != null && cr.getColumnCount() != 0) {
                List<TemplateValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    TemplateValue template = new TemplateValue(cr);
                    list.add(template);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Sorted by dsp_odr ascending, the same way getMatterStatuses sorts its rows.
     */
    public List getWorkerStatuses() {
        String orderBy = "dsp_odr ASC";
        Cursor cr = null;
        try {
            cr = context.getContentResolver().query(buildTableUri("worker_status_t"), null, null, null, orderBy);
            if (cr != null && cr.getColumnCount() != 0) {
                List<WorkerStatusValue> list = new ArrayList<>();
                while (cr.moveToNext()) {
                    WorkerStatusValue workerStatus = new WorkerStatusValue(cr);
                    list.add(workerStatus);
                }
                return list.isEmpty() ? null : list;
            }
        }
        finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * No selection is given, so every row of login_group_t is removed. The method returns the
     * count the provider reports.
     */
    public int deleteAccountGroups() {
        int rows = context.getContentResolver().delete(buildTableUri("login_group_t"), null, null);
        return rows;
    }

    /**
     * Clears all of app_link_receive_t. Running it before insertAppLinkReceives leaves only the
     * newly inserted rows.
     */
    public int deleteAppLinkReceives() {
        int rows = context.getContentResolver().delete(buildTableUri("app_link_receive_t"), null, null);
        return rows;
    }

    public int deleteAppLinkSends() {
        int rows = context.getContentResolver().delete(buildTableUri("app_link_send_t"), null, null);
        return rows;
    }

    public int deleteCarTypes() {
        int rows = context.getContentResolver().delete(buildTableUri("car_type_t"), null, null);
        return rows;
    }

    /**
     * Clears all of chat_group_t, which removes the rows both chat-group getters read.
     */
    public int deleteChatGroups() {
        int rows = context.getContentResolver().delete(buildTableUri("chat_group_t"), null, null);
        return rows;
    }

    public int deleteDesignatedRoutes() {
        int rows = context.getContentResolver().delete(buildTableUri("designated_route_t"), null, null);
        return rows;
    }

    /**
     * Clears matter_status_auto_update_t. That is needed before insertTelvaNiaAutoUpdate so the
     * new row is the one read first.
     */
    public int deleteTelvaNiaAutoUpdate() {
        int rows = context.getContentResolver().delete(buildTableUri("matter_status_auto_update_t"), null, null);
        return rows;
    }

    public int deleteMatterStatuses() {
        int rows = context.getContentResolver().delete(buildTableUri("matter_status_t"), null, null);
        return rows;
    }

    public int deletePredefinedSentences() {
        int rows = context.getContentResolver().delete(buildTableUri("predefined_sentences_t"), null, null);
        return rows;
    }

    /**
     * Clears route_search_setting_t, for the same reason as deleteTelvaNiaAutoUpdate:
     * getRouteSearchSetting reads only the first row.
     */
    public int deleteRouteSearchSetting() {
        int rows = context.getContentResolver().delete(buildTableUri("route_search_setting_t"), null, null);
        return rows;
    }

    public int deleteTemperatureRanges() {
        int rows = context.getContentResolver().delete(buildTableUri("temperature_range_t"), null, null);
        return rows;
    }

    public int deleteTemplates() {
        int rows = context.getContentResolver().delete(buildTableUri("template_t"), null, null);
        return rows;
    }

    /**
     * Clears worker_status_t and returns the provider's count of removed rows.
     */
    public int deleteWorkerStatuses() {
        int rows = context.getContentResolver().delete(buildTableUri("worker_status_t"), null, null);
        return rows;
    }

    /**
     * Bulk-inserts into login_group_t, the table that getAccountGroups reads and
     * deleteAccountGroups clears.
     */
    public int insertAccountGroups(List<AccountGroupValue> accountGroups) {
        if (accountGroups == null || accountGroups.isEmpty()) {
            return 0;
        }
        int size = accountGroups.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = accountGroups.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("login_group_t"), contentValuesArray);
    }

    public int insertAppLinkReceives(List<AppLinkReceiveValue> appLinkReceives) {
        if (appLinkReceives == null || appLinkReceives.isEmpty()) {
            return 0;
        }
        int size = appLinkReceives.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = appLinkReceives.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("app_link_receive_t"), contentValuesArray);
    }

    /**
     * Same conversion into a single bulkInsert, aimed at app_link_send_t. Null or empty input
     * returns 0.
     */
    public int insertAppLinkSends(List<AppLinkSendValue> appLinkSends) {
        if (appLinkSends == null || appLinkSends.isEmpty()) {
            return 0;
        }
        int size = appLinkSends.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = appLinkSends.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("app_link_send_t"), contentValuesArray);
    }

    public int insertCarTypes(List<CarTypeValue> carTypes) {
        if (carTypes == null || carTypes.isEmpty()) {
            return 0;
        }
        int size = carTypes.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = carTypes.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("car_type_t"), contentValuesArray);
    }

    /**
     * Inserts into chat_group_t. Rows that existing rows already have are not removed here, so a
     * full replace needs deleteChatGroups first.
     */
    public int insertChatGroups(List<ChatGroupValue> chatGroups) {
        if (chatGroups == null || chatGroups.isEmpty()) {
            return 0;
        }
        int size = chatGroups.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = chatGroups.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("chat_group_t"), contentValuesArray);
    }

    /**
     * Writes RalsaVanValue rows into designated_route_t, the table getDesignatedRoutes reads back.
     */
    public int insertDesignatedRoutes(List<RalsaVanValue> designatedRoutes) {
        if (designatedRoutes == null || designatedRoutes.isEmpty()) {
            return 0;
        }
        int size = designatedRoutes.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = designatedRoutes.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("designated_route_t"), contentValuesArray);
    }

    /**
     * Adds one row through bulkInsert and does not remove an existing row. Because
     * getTelvaNiaAutoUpdate reads only the first row, replacing the stored value needs
     * deleteTelvaNiaAutoUpdate first. Null input returns 0 without touching the resolver.
     */
    public int insertTelvaNiaAutoUpdate(TelvaNiaAutoUpdateValue telvaNiaAutoUpdate) {
        if (telvaNiaAutoUpdate == null) {
            return 0;
        }
        // The single value is wrapped in a one-element array so it can go through the same
        // bulkInsert call the list inserts use.
        ContentValues contentValues = telvaNiaAutoUpdate.toContentValues();
        ContentValues[] contentValuesArray = new ContentValues[] {
                contentValues
        };
        return context.getContentResolver().bulkInsert(buildTableUri("matter_status_auto_update_t"), contentValuesArray);
    }

    /**
     * Writes into matter_status_t. getMatterStatuses returns these rows sorted by dsp_odr rather
     * than in list order.
     */
    public int insertMatterStatuses(List<TelvaNiaValue> matterStatuses) {
        if (matterStatuses == null || matterStatuses.isEmpty()) {
            return 0;
        }
        int size = matterStatuses.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = matterStatuses.get(i).toContentValues();
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("matter_status_t"), contentValuesArray);
    }

    /**
     * Wraps each string in ContentValues under the key sentence, the column getPredefinedSentences
     * reads. A null element is stored as a null value.
     */
    public int insertPredefinedSentences(List<String> sentences) {
        if (sentences == null || sentences.isEmpty()) {
            return 0;
        }
        int size = sentences.size();
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sentence", sentences.get(i));
            contentValuesArray[i] = contentValues;
        }
        return context.getContentResolver().bulkInsert(buildTableUri("predefined_sentences_t"), contentValuesArray);
    }

    /**
     * Appends one row and removes nothing. Because getRouteSearchSetting reads only the first row,
     * call deleteRouteSearchSetting first to make the new row the one that is read.
     */
    public int insertRouteSearchSetting(RouteSearchSettingValue routeSearchSetting) {
        if (routeSearchSetting == null) {
            return 0;
        }
        ContentValues contentValues = routeSearchSetting.toContentValues();
        ContentValues[] contentValuesArray = new ContentValues[] {
                contentValues
        };
        return context.getContentResolver().bulkInsert(buildTableUri("route_search_setting_t"), contentValuesArray);
    }

}
