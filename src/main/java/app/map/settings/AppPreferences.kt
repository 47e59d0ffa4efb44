/*
 * Exposes app settings kept in one private SharedPreferences file, through two kinds of getters.
 * Flow getters pass a key and its default to observeBoolean or observeString. Suspend getters read
 * once on ioDispatcher. getScheduleSetting merges four flags into one ScheduleEditSetting.
 * totalClickCount writes a count and a timestamp that soldaVoClickCount and
 * lastDisplayedSoldaVoDate read back. The shared dateFormat is guarded by synchronized at both of
 * its uses, since SimpleDateFormat is not thread-safe.
 */
package app.map.settings

import android.content.Context
import app.customfieldscan.CustomFieldCodeScanSetting
import app.route2.RouteType
import app.spotdetail.menu.ScheduleEditSetting
import app.spotdetail.menu.SpotActionType
import codescan.CodeScanMasterSaveModel
import codescan.CodeScanMapper.buildSummary
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import repository.ItemStore
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.spotdetail.menu.SpotActionType.Companion as SpotActionTypeCompanion

/**
 * Every suspend read and write switches to ioDispatcher, so callers may invoke them from the main
 * thread.
 */
class AppPreferences(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : ItemStore {
    /**
     * Fields in stored JSON with no matching property in CodeScanMasterSaveModel are dropped
     * instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Minute precision only, so a timestamp read back through lastDisplayedSoldaVoDate has its
     * seconds and milliseconds set to zero.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
    /**
     * Every key in the companion lives in this single file, opened with MODE_PRIVATE.
     */
    private val sharedPreferences =
        context.getSharedPreferences(PREF_APP_DATA_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Uses the same key and default as isNaviRestricted, so the Flow and the one-shot read always
     * agree.
     */
    override fun getRoadRestriction(): Flow<Boolean> = sharedPreferences.observeBoolean(PREF_NAVI_RESTRICT_FLAG, PREF_NAVI_RESTRICT_DEFAULT)
    override fun getLocationEdit(): Flow<Boolean> = sharedPreferences.observeBoolean(PREF_IS_EDIT_VISIT_POSITION_FLAG, PREF_IS_EDIT_VISIT_POSITION_DEFAULT)
    override fun getDrawingPermission(): Flow<Boolean> = sharedPreferences.observeBoolean(PREF_SIGNATURE_SETTING_FLG, PREF_SIGNATURE_SETTING_FLG_DEFAULT)
    /**
     * This flag is stored under the code-scan-available key.
     */
    override fun getBottomMenu(): Flow<Boolean> = sharedPreferences.observeBoolean(PREF_CODE_SCAN_AVAILABLE, PREF_CODE_SCAN_AVAILABLE_DEFAULT)
    /**
     * This flag is stored under the custom-field-available key.
     */
    override fun getMatterVisit(): Flow<Boolean> = sharedPreferences.observeBoolean(PREF_CUSTOM_FIELD_AVAILABLE, PREF_CUSTOM_FIELD_AVAILABLE_DEFAULT)
    override fun getAddVisit(): Flow<Boolean> = sharedPreferences.observeBoolean(PREF_ADD_VISIT_FLAG, PREF_ADD_VISIT_FLAG_DEFAULT)
    /**
     * combine emits only after each of the four flows has emitted once, then again whenever any of
     * them changes. The lambda passes the values by position, so their order must match the
     * ScheduleEditSetting constructor.
     */
    override fun getScheduleSetting(): Flow<ScheduleEditSetting> = combine(
            sharedPreferences.observeBoolean(PREF_UPDATE_SCHEDULE_FLAG, PREF_UPDATE_SCHEDULE_FLAG_DEFAULT),
            sharedPreferences.observeBoolean(PREF_ADD_MATTER_FLAG, PREF_ADD_MATTER_FLAG_DEFAULT),
            sharedPreferences.observeBoolean(PREF_CREATE_MATTER_FLAG, PREF_CREATE_MATTER_FLAG_DEFAULT),
            sharedPreferences.observeBoolean(PREF_CLEAR_ALLOCATION_FLAG, PREF_CLEAR_ALLOCATION_FLAG_DEFAULT),
        ) { update, add, create, clear ->
            ScheduleEditSetting(update, add, create, clear)
        }

    // Comma-separated menu keys; unknown keys are skipped.
    override fun getSelectedMenu(): Flow<List<SpotActionType>> = sharedPreferences.observeString(PREF_MATTER_CARD_MENU_LIST_SETTING, "").map { value ->
            (value?.split(",") ?: emptyList()).mapNotNull { SpotActionTypeCompanion.fromValue(it) }
        }

    /**
     * One-shot counterpart of getRoadRestriction, giving false when the key is absent.
     */
    override suspend fun isNaviRestricted(): Boolean = withContext(ioDispatcher) {
        sharedPreferences.getBoolean(PREF_NAVI_RESTRICT_FLAG, PREF_NAVI_RESTRICT_DEFAULT)
    }

    /**
     * Gives 30 when no interval has been stored.
     */
    override suspend fun heartbeatInterval(): Int = withContext(ioDispatcher) {
        sharedPreferences.getInt(KEY_NAVI_LOG_INTERVAL, DEFAULT_NAVI_LOG_INTERVAL)
    }

    /**
     * Reads the sequenceNaviFlg key.
     */
    override suspend fun matterMenu(): Boolean = withContext(ioDispatcher) {
        sharedPreferences.getBoolean(KEY_SEQUENCE_NAVI_FLG, DEFAULT_SEQUENCE_NAVI_FLG)
    }

    /**
     * Reads the same key as the third flag combined in getScheduleSetting.
     */
    override suspend fun isCreateMatterEnabled(): Boolean = withContext(ioDispatcher) {
        sharedPreferences.getBoolean(PREF_CREATE_MATTER_FLAG, PREF_CREATE_MATTER_FLAG_DEFAULT)
    }

    override suspend fun isHidePastSchedule(): Boolean = withContext(ioDispatcher) {
        sharedPreferences.getBoolean(PREF_HIDE_PAST_SCHEDULE_FLG, PREF_HIDE_PAST_SCHEDULE_FLG_DEFAULT)
    }

    /**
     * Stores the given total as-is and does not increment it, with the time it was stored, which
     * lastDisplayedSoldaVoDate reads back.
     */
    override suspend fun totalClickCount(count: Int) {
        // The count and the timestamp share one editor, so both change together in memory when
        // apply() runs.
        withContext(ioDispatcher) {
            // apply() updates the in-memory map at once and writes to disk later, so
            // soldaVoClickCount sees the new value right away.
            sharedPreferences.edit().putInt(PREF_ROAD_REGULATION_CLICK_COUNT, count)
                .putString(PREF_LAST_DISPLAYED_ROAD_REGULATION_DATE, synchronized(dateFormat) { dateFormat.format(Date()) }).apply()
        }
    }

    /**
     * Returns the last total passed to totalClickCount, or 0 if none was stored.
     */
    override suspend fun soldaVoClickCount(): Int = withContext(ioDispatcher) {
        sharedPreferences.getInt(PREF_ROAD_REGULATION_CLICK_COUNT, PREF_ROAD_REGULATION_CLICK_COUNT_DEFAULT)
    }

    /**
     * The elvis covers the nullable return type of getString, so the result is never null and
     * falls back to "00:00".
     */
    override suspend fun dateChange(): String = withContext(ioDispatcher) {
        sharedPreferences.getString(PREF_DATE_CHANGE_TIME, PREF_DATE_CHANGE_TIME_DEFAULT)
            ?: PREF_DATE_CHANGE_TIME_DEFAULT
    }

    // Falls back to the current time when no date has been stored.
    override suspend fun lastDisplayedSoldaVoDate(): Date {
        // Only the read runs on ioDispatcher; the parse below runs on the caller's context.
        val value = withContext(ioDispatcher) {
            sharedPreferences.getString(PREF_LAST_DISPLAYED_ROAD_REGULATION_DATE, null)
        }
        // DateFormat.parse throws ParseException if the stored text does not match yyyyMMddHHmm.
        return value?.let { synchronized(dateFormat) { dateFormat.parse(it) } } ?: Date()
    }

    /**
     * The stored value is a string code, so "3" gives MILKRUN, while a missing key or any unlisted
     * code such as "0" or "5" gives NORMAL.
     */
    override suspend fun marketType(): RouteType {
        val value = withContext(ioDispatcher) {
            sharedPreferences.getString(PREF_MARKET_TYPE, null)
        }
        return when (value) {
            "1" -> RouteType.BUS
            "2" -> RouteType.BIZ_PLUS
            "3" -> RouteType.MILKRUN
            "4" -> RouteType.DESIGNATED_ROUTE
            else -> RouteType.NORMAL
        }
    }

    /**
     * A missing key returns CustomFieldCodeScanSetting.default without any decoding.
     */
    override suspend fun codeScanFormatSetting(): CustomFieldCodeScanSetting {
        val jsonStr = withContext(ioDispatcher) {
            sharedPreferences.getString(SHARED_PREF_CODE_SCAN_MASTER_VALUE_LIST_SETTING, null)
        } ?: return CustomFieldCodeScanSetting.default
        // Only a missing key gets the default. Malformed JSON throws SerializationException here.
        // the model's own serializer: the serialization plugin finds none on a Java class
        @Suppress("UNCHECKED_CAST")
        val saves = json.decodeFromString(ListSerializer(CodeScanMasterSaveModel.Companion.serializer() as KSerializer<CodeScanMasterSaveModel>), jsonStr)

        return CustomFieldCodeScanSetting(
            formatList = saves.mapNotNull { it.toDomain() },
            displaySetting = buildSummary(saves),
        )
    }

    /**
     * These string values are the names the data is stored under, so changing one makes previously
     * stored values unreachable and the default is returned.
     */
    companion object {
        private const val PREF_APP_DATA_FILE_NAME = "app_data_prefs"

        /**
         * Shared by getRoadRestriction and isNaviRestricted.
         */
        private const val PREF_NAVI_RESTRICT_FLAG = "naviRestrictFlag"
        private const val PREF_NAVI_RESTRICT_DEFAULT = false
        private const val PREF_IS_EDIT_VISIT_POSITION_FLAG = "editVisitPositionFlag"
        private const val PREF_IS_EDIT_VISIT_POSITION_DEFAULT = false
        private const val PREF_SIGNATURE_SETTING_FLG = "signatureSettingFlg"
        private const val PREF_SIGNATURE_SETTING_FLG_DEFAULT = false
        private const val PREF_CODE_SCAN_AVAILABLE = "codeScanAvailable"
        private const val PREF_CODE_SCAN_AVAILABLE_DEFAULT = false
        private const val PREF_CUSTOM_FIELD_AVAILABLE = "customFieldAvailable"
        private const val PREF_CUSTOM_FIELD_AVAILABLE_DEFAULT = false
        private const val PREF_ADD_VISIT_FLAG = "addVisitFlag"
        private const val PREF_ADD_VISIT_FLAG_DEFAULT = false
        private const val PREF_UPDATE_SCHEDULE_FLAG = "updateScheduleFlag"
        private const val PREF_UPDATE_SCHEDULE_FLAG_DEFAULT = false
        private const val PREF_ADD_MATTER_FLAG = "addMatterFlag"
        private const val PREF_ADD_MATTER_FLAG_DEFAULT = false
        /**
         * Read both by getScheduleSetting and by isCreateMatterEnabled.
         */
        private const val PREF_CREATE_MATTER_FLAG = "createMatterFlag"
        private const val PREF_CREATE_MATTER_FLAG_DEFAULT = false
        private const val PREF_CLEAR_ALLOCATION_FLAG = "clearAllocationFlag"
        private const val PREF_CLEAR_ALLOCATION_FLAG_DEFAULT = false
        private const val PREF_HIDE_PAST_SCHEDULE_FLG = "hidePastScheduleFlg"
        private const val PREF_HIDE_PAST_SCHEDULE_FLG_DEFAULT = false
        private const val PREF_MATTER_CARD_MENU_LIST_SETTING = "matterCardMenuListSetting"

        /**
         * The key is all lowercase, unlike most keys here, and must match exactly.
         */
        private const val KEY_NAVI_LOG_INTERVAL = "naviloginterval"
        private const val DEFAULT_NAVI_LOG_INTERVAL = 30
        private const val KEY_SEQUENCE_NAVI_FLG = "sequenceNaviFlg"
        private const val DEFAULT_SEQUENCE_NAVI_FLG = false

        /**
         * The stored name is "soldavoClickCount", not the constant's name; reads and writes find
         * the value only by this string.
         */
        private const val PREF_ROAD_REGULATION_CLICK_COUNT = "soldavoClickCount"
        private const val PREF_ROAD_REGULATION_CLICK_COUNT_DEFAULT = 0
        private const val PREF_DATE_CHANGE_TIME = "dateChangeTime"
        /**
         * Returned by dateChange when no time has been stored.
         */
        private const val PREF_DATE_CHANGE_TIME_DEFAULT = "00:00"
        /**
         * Written by totalClickCount in the dateFormat pattern and parsed back by
         * lastDisplayedSoldaVoDate.
         */
        private const val PREF_LAST_DISPLAYED_ROAD_REGULATION_DATE = "lastDisplayedSoldaVoDate"
        /**
         * Holds the string codes "1" to "4" that marketType maps to route types.
         */
        private const val PREF_MARKET_TYPE = "marketType"
        /**
         * Holds a JSON array of CodeScanMasterSaveModel, decoded by codeScanFormatSetting.
         */
        private const val SHARED_PREF_CODE_SCAN_MASTER_VALUE_LIST_SETTING = "codeScanMasterValueListSetting"
    }
}
