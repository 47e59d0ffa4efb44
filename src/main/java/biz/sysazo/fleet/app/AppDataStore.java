/*
 * Keeps one in-memory cache of the app's master data and settings, backed by the content-provider
 * accessor, WorkTimeContentAccess, SessionStore and a private SharedPreferences file named
 * "app_data_prefs". The private constructor, run once through init, loads the status maps, the
 * synchronized lists, the work time, the session user and the flags, then posts login and status
 * events. updateFromMasterData is the main write path: it replaces maps and lists in memory and in
 * their stores, merges the account into the session user, and lets applyMasterData compare and
 * persist the flag settings. When anything changed, it posts the StatusFlags it collected. reset
 * clears the preferences, empties every store through the same setters, and logs the session out.
 */
package biz.sysazo.fleet.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core.AlarmScheduler;
import app.core.WorkTimeAlarmPrefs;
import app.core.WorkTimerAlarmScheduler;
import app.events.Events;
import app.events.ToggleEvents;
import app.util2.DateFormatUtils;
import app.util2.RalsaVanUtils;
import biz.sysazo.fleet.content.ContentProviderAccessor;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.content.SessionStore;
import biz.sysazo.fleet.content.WorkTimeContentAccess;
import biz.sysazo.fleet.value.AlertValue;
import biz.sysazo.fleet.value.CarTypeValue;
import biz.sysazo.fleet.value.CodeScan.CodeScanRegisterMatterMasterValue;
import biz.sysazo.fleet.value.MasterDataValue;
import biz.sysazo.fleet.value.TelvaNiaAutoUpdateValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.NaviSettingValue;
import biz.sysazo.fleet.value.RouteSearchSettingValue;
import biz.sysazo.fleet.value.TemperatureRangeValue;
import biz.sysazo.fleet.value.WorkTimeValue;
import biz.sysazo.fleet.value.WorkerStatusValue;
import biz.sysazo.fleet.value.WorkerValue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single shared instance: getInstance returns null until init has run. Most list setters follow
 * one rule: clear memory and the backing table first, then insert only a non-null, non-empty list.
 */
public final class AppDataStore {

    /**
     * Assigned only by init, which replaces it with a newly loaded store each time it is called.
     */
    private static AppDataStore instance;

    /**
     * Keyed by status id. putIfAbsent in setWorkerStatuses keeps the first entry of any duplicate
     * id.
     */
    private final ConcurrentHashMap<String, WorkerStatusValue> workerStatusMap = new ConcurrentHashMap<>();
    /**
     * Id of the status with the lowest numeric id that is not an outside status. It is the
     * fallback for unknown status ids and may be null when no statuses are loaded.
     */
    private String selectedWorkerId;

    /**
     * Keyed by status id. The three ids below are derived from it in setMatterStatuses and read
     * back only through this map.
     */
    private final ConcurrentHashMap<String, TelvaNiaValue> telvaNiaMap = new ConcurrentHashMap<>();
    /**
     * Last status in list order with isStartMove. The later assignment in the loop overwrites
     * earlier ones.
     */
    private String primaryTelvaNiaId;
    /**
     * Last status in list order with isStartWork.
     */
    private String secondaryTelvaNiaId;
    /**
     * Status with the lowest numeric id. getTelvaNiaOrDefault falls back to it.
     */
    private String defaultTelvaNiaId;

    /**
     * Holds the accessor's account groups. Like the lists below, it is wrapped with
     * Collections.synchronizedList and handed out only as copies.
     */
    private final List teamList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Holds the accessor's predefined sentences.
     */
    private final List planList = Collections.synchronizedList(new ArrayList<>());

    private final List<CarTypeValue> carTypeList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Holds the accessor's templates.
     */
    private final List routeList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Holds the accessor's app link sends.
     */
    private final List shortcutList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Holds the accessor's app link receives.
     */
    private final List visitPlaceList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Holds the accessor's chat groups.
     */
    private final List scheduleList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Holds the accessor's designated routes, refilled from the master data's RalsaVan values.
     */
    private final List notificationList = Collections.synchronizedList(new ArrayList<>());

    /**
     * After any setTemperatureRanges call, index 0 holds TemperatureRangeValue.UNSET.
     */
    private final List<TemperatureRangeValue> temperatureRangeList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Null means no session. The toggle event posted by the constructor, setCurrentUser and reset
     * mirrors this.
     */
    private WorkerValue currentUser = null;

    private WorkTimeValue workTime = null;
    /**
     * The initializer is overwritten in the constructor by the stored value, which uses the same
     * default of 30.
     */
    private int loginInterval = 30;

    /**
     * The constructor reads this with a default of true, so with no stored key it starts enabled
     * despite the false initializer.
     */
    private boolean backgroundEnabled = false;
    private boolean naviRestricted = false;
    private boolean tagListEnabled = false;

    private boolean scheduleUpdateEnabled = false;
    private boolean addMatterEnabled = false;
    private boolean createMatterEnabled = false;
    private boolean clearAllocationEnabled = false;
    private boolean allocationOfficeEnabled = false;
    private boolean addVisitEnabled = false;
    private boolean editVisitPositionEnabled = false;
    /**
     * applyMasterData accepts only positive periods, so the value stays at least 1 once it has
     * been set from master data.
     */
    private int matterBacklogDays = 7;
    private boolean hidePastSchedule = false;
    private boolean customFieldEnabled = false;
    private boolean iotEnabled = false;
    /**
     * Kept as text. hasSoldaVoClicks parses it as an integer and isDepartureGuidanceType2 compares
     * it with "2".
     */
    private String departureGuidanceType = "0";
    /**
     * Compared and replaced as plain text in applyMasterData.
     */
    private String dateChangeTime = "00:00";

    /**
     * Both values are refreshed by applyMasterData on each master data update.
     */
    private String syncDate = "";
    private String syncAppVersion = "";

    /**
     * Held only in memory. A new instance, each master update and reset all leave it true.
     */
    private boolean statusAutoUpdateEnabled = true;
    /**
     * Loaded from the accessor. It changes only when saveTelvaNiaAutoUpdate receives a non-null
     * value or reset clears it.
     */
    private TelvaNiaAutoUpdateValue telvaNiaAutoUpdate = null;

    private boolean outWorkTimeAlert = false;
    private boolean preventOffWorkChange = false;

    private String marketType = "";
    private String solsaNiaValue = "";
    private String solsaNiaSyncDate = "";

    private String viaVisitList = "";
    private RouteSearchSettingValue routeSearchSetting = null;

    private boolean temperatureAlertActive = false;
    /**
     * Re-read from preferences on every isStatusAutoUpdateTts call, so this cache is never the
     * source of truth.
     */
    private boolean statusAutoUpdateTts = true;

    private String matterCardMenuSetting = "";
    /**
     * Serializes the code scan lists and the SolsaNia AlertValue to JSON strings stored in
     * preferences.
     */
    private Gson jsonConverter = new Gson();

    /**
     * Set in the constructor. updateFromMasterData also re-creates it if it is found null.
     */
    private SharedPreferences prefs;
    /**
     * The Application passed to init, used for preferences, alarms, package info and the files
     * directory.
     */
    private final Context context;
    private boolean chatAvailable;
    private boolean signatureSettingEnabled;
    private String codeScanMasterSetting;
    /**
     * Written by setCodeScanAvailable, but isCodeScanAvailable reads the preference instead.
     */
    private Boolean codeScanAvailable;
    /**
     * Stays null until a type is stored, since the constructor's default is null.
     */
    private String navigationMapPartsType;

    /**
     * Runs once per init. The loading order matters: statuses come first so the status event below
     * can resolve the current worker.
     */
    private AppDataStore(Context context) {
        this.context = context;
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();

        // Routing the saved list through setWorkerStatuses rebuilds the map and selectedWorkerId.
        // It also deletes the provider rows and re-inserts the same list.
        List<WorkerStatusValue> savedStatuses = accessor.getWorkerStatuses();
        if (savedStatuses != null) {
            setWorkerStatuses(savedStatuses);
        }

        // Same route as the worker statuses, which recomputes the primary, secondary and default
        // ids.
        List<TelvaNiaValue> savedMatterStatuses = accessor.getMatterStatuses();
        if (savedMatterStatuses != null) {
            setMatterStatuses(savedMatterStatuses);
        }

        // The remaining lists are copied in directly without rewriting their tables. A null or
        // empty result leaves the list empty.
        List savedTeams = accessor.getAccountGroups();
        if (savedTeams != null && !savedTeams.isEmpty()) {
            teamList.addAll(savedTeams);
        }

        List savedPlans = accessor.getPredefinedSentences();
        if (savedPlans != null && !savedPlans.isEmpty()) {
            planList.addAll(savedPlans);
        }

        List<CarTypeValue> savedCarTypes = accessor.getCarTypes();
        if (savedCarTypes != null && !savedCarTypes.isEmpty()) {
            carTypeList.addAll(savedCarTypes);
        }

        List savedRoutes = accessor.getTemplates();
        if (savedRoutes != null && !savedRoutes.isEmpty()) {
            routeList.addAll(savedRoutes);
        }

        List savedShortcuts = accessor.getAppLinkSends();
        if (savedShortcuts != null && !savedShortcuts.isEmpty()) {
            shortcutList.addAll(savedShortcuts);
        }

        List savedVisitPlaces = accessor.getAppLinkReceives();
        if (savedVisitPlaces != null && !savedVisitPlaces.isEmpty()) {
            visitPlaceList.addAll(savedVisitPlaces);
        }

        List savedSchedules = accessor.getChatGroups();
        if (savedSchedules != null && !savedSchedules.isEmpty()) {
            scheduleList.addAll(savedSchedules);
        }

        List savedNotifications = accessor.getDesignatedRoutes();
        if (savedNotifications != null && !savedNotifications.isEmpty()) {
            notificationList.addAll(savedNotifications);
        }

        List<TemperatureRangeValue> savedTempRanges = accessor.getTemperatureRanges();
        if (savedTempRanges != null && !savedTempRanges.isEmpty()) {
            temperatureRangeList.addAll(savedTempRanges);
        }

        // Can leave workTime null when nothing has been stored.
        WorkTimeContentAccess workTimeAccess = WorkTimeContentAccess.getInstance();
        workTime = workTimeAccess.getWorkTime();

        prefs = context.getSharedPreferences("app_data_prefs", Context.MODE_PRIVATE);
        loginInterval = prefs.getInt("naviloginterval", 30);
        backgroundEnabled = prefs.getBoolean("backgroundFlg", true);
        naviRestricted = prefs.getBoolean("naviRestrictFlag", false);
        tagListEnabled = prefs.getBoolean("taglist", false);
        syncDate = prefs.getString("syncdate", "");
        syncAppVersion = prefs.getString("syncAppVer", "");

        // The session user must be loaded before the events below, because getCurrentWorker
        // returns null without it.
        SessionStore sessionStore = SessionStore.getInstance();
        currentUser = sessionStore.getSession();

        // Tells listeners whether a stored session exists, true or false.
        ToggleEvents.postToggle(currentUser != null);

        if (currentUser != null) {
            // Resolves through getWorkerStatus, so an unknown status id on the stored user falls
            // back to the selected worker.
            Events.postStatusValue(getCurrentWorker());
        }

        scheduleUpdateEnabled = prefs.getBoolean("updateScheduleFlag", false);
        addMatterEnabled = prefs.getBoolean("addMatterFlag", false);
        createMatterEnabled = prefs.getBoolean("createMatterFlag", false);
        clearAllocationEnabled = prefs.getBoolean("clearAllocationFlag", false);
        allocationOfficeEnabled = prefs.getBoolean("allocationOfficeFlag", false);
        addVisitEnabled = prefs.getBoolean("addVisitFlag", false);
        editVisitPositionEnabled = prefs.getBoolean("editVisitPositionFlag", false);
        matterBacklogDays = prefs.getInt("matterBacklogPeriod", 7);
        hidePastSchedule = prefs.getBoolean("hidePastScheduleFlg", false);
        customFieldEnabled = prefs.getBoolean("customFieldAvailable", false);
        iotEnabled = prefs.getBoolean("iotAvailable", false);
        dateChangeTime = prefs.getString("dateChangeTime", "00:00");

        // Loaded from the accessor rather than from preferences, as is the route search setting
        // below.
        telvaNiaAutoUpdate = accessor.getTelvaNiaAutoUpdate();
        marketType = prefs.getString("marketType", "");
        solsaNiaValue = prefs.getString("solsaniaValue", "");
        solsaNiaSyncDate = prefs.getString("solsaniaSyncDate", "");
        outWorkTimeAlert = prefs.getBoolean("outWorkTimeAlertFlg", false);
        preventOffWorkChange = prefs.getBoolean("preventChangeOffWorkFlg", false);
        viaVisitList = prefs.getString("viaVisitList", "");
        routeSearchSetting = accessor.getRouteSearchSetting();
        departureGuidanceType = prefs.getString("departureGuidanceType", "0");
        chatAvailable = prefs.getBoolean("chatAvailable", false);
        temperatureAlertActive = prefs.getBoolean("temperatureAlertActivated", false);
        signatureSettingEnabled = prefs.getBoolean("signatureSettingFlg", false);
        matterCardMenuSetting = prefs.getString("matterCardMenuListSetting", "");
        codeScanMasterSetting = prefs.getString("codeScanMasterValueListSetting", "");
        codeScanMasterSetting = prefs.getString("codeScanRegisterMatterMasterValueListSetting", "");
        codeScanAvailable = prefs.getBoolean("codeScanAvailable", false);
        // The null default means getNavigationMapPartsType can return null on a fresh install.
        navigationMapPartsType = prefs.getString("navigationMapPartsType", null);
    }

    /**
     * Must run before any getInstance caller. Calling it again discards the old instance and
     * reloads everything from storage.
     */
    static void init(Application application) {
        instance = new AppDataStore(application);
    }

    public static AppDataStore getInstance() {
        return instance;
    }

    ////////////////////////////////////
    // MasterData
    ////////////////////////////////////
    private void setMatterStatuses(List<TelvaNiaValue> statuses) {
        // The map, the provider table and all three derived ids are cleared before the null check,
        // so null (as passed by reset) leaves everything empty.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        telvaNiaMap.clear();
        accessor.deleteMatterStatuses();
        secondaryTelvaNiaId = null;
        primaryTelvaNiaId = null;
        defaultTelvaNiaId = null;
        if (statuses == null) return;
        for (TelvaNiaValue status : statuses) {
            // On a duplicate id the first status stays in the map, yet the start-work and
            // start-move checks still see the later one.
            telvaNiaMap.putIfAbsent(status.getId(), status);
            if (status.isStartWork()) secondaryTelvaNiaId = status.getId();
            if (status.isStartMove()) primaryTelvaNiaId = status.getId();
            // The status with the lowest numeric id becomes the default
            if (defaultTelvaNiaId == null || Integer.parseInt(defaultTelvaNiaId) > Integer.parseInt(status.getId())) {
                // With ids "3", "1", "2" in that order the default becomes "3", then "1", and
                // stays "1". An id that is not numeric makes Integer.parseInt throw
                // NumberFormatException.
                defaultTelvaNiaId = status.getId();
            }
        }
        // Stores the incoming list as given, duplicates included, not the de-duplicated map
        // values.
        accessor.insertMatterStatuses(statuses);
    }

    public TelvaNiaValue getPrimaryTelvaNia() {
        // An empty or null id gives null without touching the map, because ConcurrentHashMap
        // rejects null keys.
        return TextUtils.isEmpty(primaryTelvaNiaId) ? null : telvaNiaMap.get(primaryTelvaNiaId);
    }

    public TelvaNiaValue getSecondaryTelvaNia() {
        return TextUtils.isEmpty(secondaryTelvaNiaId) ? null : telvaNiaMap.get(secondaryTelvaNiaId);
    }

    public TelvaNiaValue getDefaultTelvaNia() {
        return TextUtils.isEmpty(defaultTelvaNiaId) ? null : telvaNiaMap.get(defaultTelvaNiaId);
    }

    public TelvaNiaAutoUpdateValue getTelvaNiaAutoUpdate() {
        return telvaNiaAutoUpdate;
    }

    /**
     * The status of that id, or null when the master holds none.
     */
    public TelvaNiaValue getTelvaNia(String id) {
        // ConcurrentHashMap.get throws NullPointerException for a null id instead of returning
        // null.
        return telvaNiaMap.get(id);
    }

    public TelvaNiaValue getTelvaNiaOrDefault(String id) {
        // A null id throws NullPointerException here, as in getTelvaNia.
        TelvaNiaValue status = telvaNiaMap.get(id);
        // Falls back to the status with the lowest numeric id, not the isInit status that
        // findDefaultTelvaNia returns.
        return status == null ? AppDataStore.getInstance().getDefaultTelvaNia() : status;
    }

    public TelvaNiaValue findDefaultTelvaNia() {
        // ConcurrentHashMap iteration order is unspecified, so if several statuses have isInit,
        // which one is returned is not fixed.
        for (TelvaNiaValue status : telvaNiaMap.values()) {
            if (status.isInit()) return status;
        }
        return null;
    }

    public ArrayList<TelvaNiaValue> getTelvaNiaList() {
        // A snapshot in the map's iteration order. Changes to the returned list do not touch the
        // cache.
        return new ArrayList(telvaNiaMap.values());
    }

    public TelvaNiaValue findTelvaNiaByCode(String code) {
        ArrayList<TelvaNiaValue> statuses = new ArrayList(telvaNiaMap.values());
        for (TelvaNiaValue status : statuses) {
            // Matches on the status name, not its id. The first match in map iteration order wins.
            if (status.getName().equals(code)) return status;
        }
        return null;
    }

    ////////////////////////////////////
    // PlanList
    ////////////////////////////////////
    private void setPlans(List plans) {
        // Clears memory and table before the check, so a null or empty list empties both.
        // updateFromMasterData calls this on every update, with no update flag.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        planList.clear();
        accessor.deletePredefinedSentences();
        if (plans != null && !plans.isEmpty()) {
            planList.addAll(plans);
            accessor.insertPredefinedSentences(plans);
        }
    }

    public List getPlanList() {
        // Returns a copy so callers cannot change the cached list.
        return new ArrayList(planList);
    }

    ////////////////////////////////////
    // RouteList
    ////////////////////////////////////
    public void setRoutes(List routes) {
        // Same clear-then-insert rule as setPlans. A null or empty list leaves both memory and
        // table empty.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        routeList.clear();
        accessor.deleteTemplates();
        if (routes != null && !routes.isEmpty()) {
            routeList.addAll(routes);
            accessor.insertTemplates(routes);
        }
    }

    public ArrayList getRouteList() {
        return new ArrayList(routeList);
    }

    ////////////////////////////////////
    // TeamList
    ////////////////////////////////////
    private void setTeams(List teams) {
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        teamList.clear();
        accessor.deleteAccountGroups();
        if (teams != null && !teams.isEmpty()) {
            teamList.addAll(teams);
            accessor.insertAccountGroups(teams);
        }
    }

    /**
     * Returns a copy. The method also holds the store's own monitor while copying.
     */
    public synchronized List getTeams() {
        return new ArrayList(teamList);
    }

    ////////////////////////////////////
    // ScheduleList
    ////////////////////////////////////
    public void setScheduleList(List schedules) {
        // Called on every master data update, so an empty chat group list from the server empties
        // the cache and table.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        scheduleList.clear();
        accessor.deleteChatGroups();
        if (schedules != null && !schedules.isEmpty()) {
            scheduleList.addAll(schedules);
            accessor.insertChatGroups(schedules);
        }
    }

    public List getScheduleList() {
        return new ArrayList(scheduleList);
    }

    ////////////////////////////////////
    // TempRangeList
    ////////////////////////////////////
    public void setTemperatureRanges(List<TemperatureRangeValue> ranges) {
        // Clears first. A null argument is replaced by a new list so UNSET can still be added.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        temperatureRangeList.clear();
        accessor.deleteTemperatureRanges();
        if (ranges == null) ranges = new ArrayList();
        // The unset range always comes first
        ranges.add(0, TemperatureRangeValue.UNSET);
        temperatureRangeList.addAll(ranges);
        accessor.insertTemperatureRanges(ranges);
    }

    public TemperatureRangeValue getTemperatureRange(int minCode) {
        // Linear scan by range id. A code with no match returns UNSET rather than null, so callers
        // always receive a value.
        for (TemperatureRangeValue val : temperatureRangeList) {
            if (minCode == val.getRangeId()) {
                return val;
            }
        }
        return TemperatureRangeValue.UNSET;
    }

    ////////////////////////////////////
    // NotificationList
    ////////////////////////////////////
    public void setNotifications(List notifications) {
        // Clear-then-insert, like the other lists. Null or empty leaves the designated route table
        // empty.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        notificationList.clear();
        accessor.deleteDesignatedRoutes();
        if (notifications != null && !notifications.isEmpty()) {
            notificationList.addAll(notifications);
            accessor.insertDesignatedRoutes(notifications);
        }
    }

    public ArrayList getNotifications() {
        return new ArrayList(notificationList);
    }

    /////////////////////////////
    // WorkerStatusList
    /////////////////////////////
    private void setWorkerStatuses(List<WorkerStatusValue> statuses) {
        // Clears the map, the table and selectedWorkerId before the null check, which is what
        // reset relies on.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        workerStatusMap.clear();
        accessor.deleteWorkerStatuses();
        selectedWorkerId = null;
        if (statuses == null) return;
        for (WorkerStatusValue status : statuses) {
            workerStatusMap.putIfAbsent(status.getId(), status);
            // Outside statuses are still put in the map, but are never chosen as the selected
            // worker.
            if (status.isOutside()) continue;
            // For ids "5" (outside), "4" and "2" the selection becomes "4", then "2". Non-numeric
            // ids make parseInt throw NumberFormatException.
            if (selectedWorkerId == null || Integer.parseInt(selectedWorkerId) > Integer.parseInt(status.getId())) {
                selectedWorkerId = status.getId();
            }
        }
        // Persists the full incoming list, including the outside status that updateFromMasterData
        // appends.
        accessor.insertWorkerStatuses(statuses);
    }

    public WorkerStatusValue getSelectedWorker() {
        return TextUtils.isEmpty(selectedWorkerId) ? null : workerStatusMap.get(selectedWorkerId);
    }

    public WorkerStatusValue getWorkerStatus(String id) {
        // An unknown id falls back to the selected worker, which may itself be null. A null id
        // throws, because the map rejects null keys.
        WorkerStatusValue status = workerStatusMap.get(id);
        return status == null ? getSelectedWorker() : status;
    }

    public WorkerStatusValue getCurrentWorker() {
        // Returns null when there is no session user. Otherwise it resolves the user's status id
        // with the selected-worker fallback.
        if (currentUser == null) return null;
        return getWorkerStatus(currentUser.getWorkerStatusId());
    }

    public ArrayList<WorkerStatusValue> getWorkerStatusList() {
        return new ArrayList(workerStatusMap.values());
    }

    ////////////////////////////////////
    // WorkTime
    ////////////////////////////////////
    private void setWorkTime(WorkTimeValue value) {
        // Clears the field and the table first. A null value returns before the alarm code, so
        // reset leaves the timer alarms as they were.
        WorkTimeContentAccess access = WorkTimeContentAccess.getInstance();
        workTime = null;
        access.deleteAll();
        if (value == null) return;
        workTime = value;
        access.insertWorkTime(value);
        getCurrentWorker().getId();
        // An enabled timer reschedules the timer alarms and a disabled one stops them. The
        // preference below then records the same setting for the alarm side.
        if (value.isWorkerStatusTimerEnabled()) {
            WorkTimerAlarmScheduler.getInstance(context).rescheduleAlarms();
        } else {
            WorkTimerAlarmScheduler.getInstance(context).stop();
        }
        WorkTimeAlarmPrefs.getInstance(context).setWorkerStatusTimerEnabled(value.isWorkerStatusTimerEnabled());
    }

    public WorkTimeValue getWorkTime() {
        return workTime;
    }

    ////////////////////////////////////
    // CarTypeList
    ////////////////////////////////////
    private void setCarTypes(List<CarTypeValue> carTypes) {
        // Clear-then-insert. Because setCurrentUser checks company codes against this list, the
        // update path sets car types before the user.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        carTypeList.clear();
        accessor.deleteCarTypes();
        if (carTypes != null && !carTypes.isEmpty()) {
            carTypeList.addAll(carTypes);
            accessor.insertCarTypes(carTypes);
        }
    }

    public ArrayList<CarTypeValue> getCarTypes() {
        return new ArrayList(carTypeList);
    }

    public CarTypeValue getCarType(String code) {
        // A null or empty code returns null without scanning.
        if (TextUtils.isEmpty(code)) return null;
        for (CarTypeValue carType : carTypeList) {
            if (TextUtils.equals(code, carType.getCarTypeCode())) return carType;
        }
        return null;
    }

    public CarTypeValue getDefaultCarType() {
        // Needs a session user, since getCurrentUser is dereferenced. First it matches the user's
        // company code against car type codes, then takes the first car type with isDefaultFlg.
        List<CarTypeValue> carTypes = getCarTypes();
        if (!getCurrentUser().getCompanyCode().isEmpty()) {
            for (CarTypeValue carType : carTypes) {
                if (TextUtils.equals(getCurrentUser().getCompanyCode(), carType.getCarTypeCode())) {
                    return carType;
                }
            }
        }
        for (CarTypeValue carType : carTypes) {
            if (carType.isDefaultFlg()) return carType;
        }
        // Reached when neither pass matches, for example with company code "X", no car type coded
        // "X" and no default flag.
        throw new IllegalStateException("No Default CarTypeValue");
    }

    /**
     * The car type id kept in the app's preferences; empty until one is stored.
     */
    public String getCarTypeId() {
        return prefs.getString("carTypeId", "");
    }

    /**
     * Returns the name of the car type whose id matches, or null when none does.
     */
    public String getCarTypeName(String carTypeId) {
        for (CarTypeValue carType : getCarTypes()) {
            // Compares the text form of the numeric id, so the string "12" matches car type id 12.
            if (TextUtils.equals(carTypeId, String.valueOf(carType.getCarTypeId()))) return carType.getCarTypeName();
        }
        return null;
    }

    public String getCarTypeCode(String code) {
        // Maps a car type code to its id as text, for example code "A" with id 3 gives "3". Unlike
        // getCarType, no match throws instead of returning null.
        for (CarTypeValue carType : getCarTypes()) {
            if (TextUtils.equals(code, carType.getCarTypeCode())) return String.valueOf(carType.getCarTypeId());
        }
        throw new IllegalStateException("No Default CarTypeValue");
    }

    ////////////////////////////////////
    // CurrentUser
    ////////////////////////////////////
    private void setCurrentUser(WorkerValue user) {
        // The first call adopts the given object as the session user. Later calls merge into the
        // existing object and keep the fields they do not touch.
        boolean newUser;
        if (currentUser == null) {
            newUser = true;
        } else {
            newUser = false;
        }

        if (newUser) {
            currentUser = user;
            user.setLoggedIn(true);
        } else {
            // Code, name and mail replace the stored ones only when non-empty. The company code
            // below is copied whenever it differs, even when it is empty.
            if (user.getUserCode().length() > 0) {
                currentUser.setUserCode(user.getUserCode());
            }
            if (user.getUserName().length() > 0) {
                currentUser.setUserName(user.getUserName());
            }
            if (user.getMailAddress().length() > 0) {
                currentUser.setMailAddress(user.getMailAddress());
            }
            if (!user.getCompanyCode().equals(currentUser.getCompanyCode())) {
                currentUser.setCompanyCode(user.getCompanyCode());
            }
        }

        // Runs after the merge. A status id missing from the map is replaced by selectedWorkerId,
        // which can be null when no statuses are loaded.
        WorkerStatusValue status = workerStatusMap.get(currentUser.getWorkerStatusId());
        if (status == null) {
            currentUser.setWorkerStatusId(selectedWorkerId);
        }

        // Keeps a company code only when some car type has the same code. Otherwise it is cleared,
        // so getDefaultCarType's first pass finds nothing.
        if (!currentUser.getCompanyCode().isEmpty()) {
            boolean found = false;
            for (CarTypeValue ct : carTypeList) {
                if (TextUtils.equals(currentUser.getCompanyCode(), ct.getCarTypeCode())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                currentUser.setCompanyCode("");
            }
        }

        // The merged user is written to the session store on every call, not only on login.
        SessionStore.getInstance().insertSession(currentUser);

        // Login events fire only for a new session, since a merge does not change the logged-in
        // state.
        if (newUser) {
            ToggleEvents.postToggle(true);
            Events.postStatusValue(getCurrentWorker());
        }
    }

    public WorkerValue getCurrentUser() {
        return currentUser;
    }

    ////////////////////////////////////
    // MasterData update
    ////////////////////////////////////
    public boolean updateFromMasterData(MasterDataValue value) {
        // A null value returns false before anything is touched. The call order below matters:
        // statuses and car types precede setCurrentUser, which precedes setWorkTime.
        boolean autoUpdateChanged = false;
        if (value == null) return false;
        Events.StatusFlags flags = new Events.StatusFlags();
        if (prefs == null) {
            prefs = context.getSharedPreferences("app_data_prefs", Context.MODE_PRIVATE);
        }
        if (value.isWorkerStatusUpdate()) {
            List<WorkerStatusValue> statuses = value.getWorkerStatusValues();
            // Appends the outside status to the server's list before storing it, so it is in the
            // map but never the selected worker.
            statuses.add(WorkerStatusValue.createOutsideStatus(context));
            setWorkerStatuses(statuses);
        }
        if (value.isTelvaNiaUpdate()) {
            setMatterStatuses(value.getTelvaNiaValues());
        }
        if (value.isGroupListUpdate()) {
            setTeams(value.getGroupValues());
        }
        // Plans, chat groups, designated routes, temperature ranges and the code scan settings
        // have no update flag and are replaced on every call.
        setPlans(value.getMsgPredefinedSentences());
        if (value.isCarTypeUpdate()) {
            setCarTypes(value.getCarTypeValues());
        }
        // Marks a change even if applyMasterData reports none, so the flags are posted with done
        // set.
        if (value.isTelvaNiaAutoUpdate()) {
            saveTelvaNiaAutoUpdate(value.getTelvaNiaAutoUpdateValue());
            flags.setDone(true);
            autoUpdateChanged = true;
        }
        if (value.isTemplateListUpdate()) {
            setRoutes(value.getTemplateValues());
        }
        // Replaced on every update. A null setting deletes the stored one.
        setRouteSearchSetting(value.getRouteSearchPreferenceSettings());
        setCurrentUser(value.toAccountInfo());
        // A missing work time keeps the previous one, unlike reset, which clears it.
        if (value.getWorkTimeValue() != null) {
            setWorkTime(value.getWorkTimeValue());
        }
        if (value.isAppliLinkSendListUpdate()) {
            setShortcutList(value.getAppLinkSendValues());
        }
        if (value.isAppliLinkReceiveListUpdate()) {
            setVisitPlaces(value.getAppLinkReceiveValues());
        }
        setChatAvailable(value.isChatAvailable());
        setScheduleList(value.getChatGroupValues());
        setNotifications(value.getRalsaVanValues());
        setTemperatureRanges(value.getTemperatureRangeValues());
        setCodeScanMasterValues(value.getCodeScanMasterValueList());
        setCodeScanRegisterMatterMasterValues(value.getCodeScanRegisterMatterMasterValueList());
        setCodeScanAvailable(value.isCodeScanAvailable());
        setUsesPositioningLog(value.isUsesPositioningLog());
        setNaviSetting(value.getNaviSetting());
        // Every master update turns the in-memory auto update back on.
        setStatusAutoUpdate(true);
        // The single | forces applyMasterData to run and persist settings even when
        // autoUpdateChanged is already true.
        if (applyMasterData(value, flags) | autoUpdateChanged) {
            Events.postFlags(flags);
        }
        // Any non-null value returns true, whether or not something changed.
        return true;
    }

    // Stores the master data settings; returns whether any of them changed
    private boolean applyMasterData(MasterDataValue value, Events.StatusFlags flags) {
        // One editor collects every write and is applied once at the end. For text flags, empty
        // means not sent (keep the cached value), "1" means true and any other text means false.
        boolean changed = false;
        SharedPreferences.Editor editor = prefs.edit();

        int loginInt = value.getNaviLogInterval();
        // Zero or negative intervals are ignored. A positive one is stored even when unchanged,
        // while the ready flag is set only on a change.
        if (loginInt > 0) {
            if (loginInt != loginInterval) {
                loginInterval = loginInt;
                flags.setReady(true);
                changed = true;
            }
            editor.putInt("naviloginterval", loginInt);
        }

        String bgStr = value.getBackgroundFlag();
        if (!TextUtils.isEmpty(bgStr)) {
            // For example, "0" turns a true setting false and sets the stopped flag, while ""
            // leaves it as it was.
            boolean newVal = "1".equals(bgStr);
            if (backgroundEnabled != newVal) {
                backgroundEnabled = newVal;
                flags.setStopped(true);
                changed = true;
            }
            editor.putBoolean("backgroundFlg", backgroundEnabled);
        }

        String naviStr = value.getNaviRestrictFlag();
        if (!TextUtils.isEmpty(naviStr)) {
            boolean newVal = "1".equals(naviStr);
            if (naviRestricted != newVal) {
                naviRestricted = newVal;
                flags.setPaused(true);
                changed = true;
            }
            editor.putBoolean("naviRestrictFlag", naviRestricted);
        }

        String tagStr = value.getTagFlag();
        if (!TextUtils.isEmpty(tagStr)) {
            boolean newVal = "1".equals(tagStr);
            if (tagListEnabled != newVal) {
                tagListEnabled = newVal;
                flags.setVisible(true);
                changed = true;
            }
            editor.putBoolean("taglist", tagListEnabled);
        }

        String schedStr = value.getUpdateScheduleFlag();
        if (!TextUtils.isEmpty(schedStr)) {
            boolean newVal = "1".equals(schedStr);
            if (scheduleUpdateEnabled != newVal) {
                scheduleUpdateEnabled = newVal;
                flags.setAttached(true);
                changed = true;
            }
            editor.putBoolean("updateScheduleFlag", scheduleUpdateEnabled);
        }

        String addStr = value.getAddMatterFlag();
        if (!TextUtils.isEmpty(addStr)) {
            boolean newVal = "1".equals(addStr);
            if (addMatterEnabled != newVal) {
                addMatterEnabled = newVal;
                flags.setDirty(true);
                changed = true;
            }
            editor.putBoolean("addMatterFlag", addMatterEnabled);
        }

        String createStr = value.getCreateMatterFlag();
        if (!TextUtils.isEmpty(createStr)) {
            boolean newVal = "1".equals(createStr);
            if (createMatterEnabled != newVal) {
                createMatterEnabled = newVal;
                flags.setLocked(true);
                changed = true;
            }
            editor.putBoolean("createMatterFlag", createMatterEnabled);
        }

        String clearStr = value.getClearAllocationFlag();
        if (!TextUtils.isEmpty(clearStr)) {
            boolean newVal = "1".equals(clearStr);
            if (clearAllocationEnabled != newVal) {
                clearAllocationEnabled = newVal;
                flags.setBusy(true);
                changed = true;
            }
            editor.putBoolean("clearAllocationFlag", clearAllocationEnabled);
        }

        String officeStr = value.getAllocationOfficeFlg();
        if (!TextUtils.isEmpty(officeStr)) {
            boolean newVal = "1".equals(officeStr);
            if (allocationOfficeEnabled != newVal) {
                allocationOfficeEnabled = newVal;
                flags.setLoading(true);
                changed = true;
            }
            editor.putBoolean("allocationOfficeFlag", allocationOfficeEnabled);
        }

        String visitStr = value.getEditableVisitMasterFirst();
        if (!TextUtils.isEmpty(visitStr)) {
            boolean newVal = "1".equals(visitStr);
            if (addVisitEnabled != newVal) {
                addVisitEnabled = newVal;
                flags.setEnabled(true);
                changed = true;
            }
            editor.putBoolean("addVisitFlag", addVisitEnabled);
        }

        String posStr = value.getEditableVisitMasterSecond();
        if (!TextUtils.isEmpty(posStr)) {
            boolean newVal = "1".equals(posStr);
            if (editVisitPositionEnabled != newVal) {
                editVisitPositionEnabled = newVal;
                flags.setActive(true);
                changed = true;
            }
            editor.putBoolean("editVisitPositionFlag", editVisitPositionEnabled);
        }

        int backlog = value.getMatterBacklogPeriod();
        if (backlog > 0) {
            if (backlog != matterBacklogDays) {
                matterBacklogDays = backlog;
                flags.setPending(true);
                changed = true;
            }
            editor.putInt("matterBacklogPeriod", backlog);
        }

        String overtimeStr = value.getOutWorkTimeAlertFlg();
        if (!TextUtils.isEmpty(overtimeStr)) {
            boolean newVal = "1".equals(overtimeStr);
            if (outWorkTimeAlert != newVal) {
                outWorkTimeAlert = newVal;
                flags.setHidden(true);
                // Turning the alert on starts the WORKEND alarm only when a current worker exists
                // whose id is not "0". Turning it off cancels a pending WORKEND alarm.
                if (outWorkTimeAlert) {
                    if (getCurrentWorker() != null
                            && !"0".equals(getCurrentWorker().getId())) {
                        AlarmScheduler.getInstance(context)
                                .startAlarm(AlarmScheduler.AlarmType.WORKEND);
                    }
                } else if (AlarmScheduler.getInstance(context)
                        .hasPendingAlarm(AlarmScheduler.AlarmType.WORKEND)) {
                    AlarmScheduler.getInstance(context)
                            .cancelAlarm(AlarmScheduler.AlarmType.WORKEND);
                }
                // The alarm preferences record the new setting only when it changed.
                WorkTimeAlarmPrefs.getInstance(context)
                        .setOverWorkAlarmEnabled(outWorkTimeAlert);
                changed = true;
            }
            editor.putBoolean("outWorkTimeAlertFlg", outWorkTimeAlert);
        }

        String preventStr = value.getPreventChangeOffWorkFlg();
        if (!TextUtils.isEmpty(preventStr)) {
            boolean newVal = "1".equals(preventStr);
            if (preventOffWorkChange != newVal) {
                preventOffWorkChange = newVal;
                flags.setSelected(true);
                changed = true;
            }
            editor.putBoolean("preventChangeOffWorkFlg", preventOffWorkChange);
        }

        String pastStr = value.getHidePastScheduleFlg();
        if (!TextUtils.isEmpty(pastStr)) {
            boolean newVal = "1".equals(pastStr);
            if (hidePastSchedule != newVal) {
                // A change in this flag also clears everything in ScheduleStore before the failed
                // flag is set.
                hidePastSchedule = newVal;
                ScheduleStore.getInstance().clearAll();
                flags.setFailed(true);
                changed = true;
            }
            editor.putBoolean("hidePastScheduleFlg", hidePastSchedule);
        }

        // Custom field and IoT availability set no status flag, and both are written on every
        // update.
        if (customFieldEnabled != value.isCustomFieldAvailable()) {
            customFieldEnabled = value.isCustomFieldAvailable();
            changed = true;
        }
        editor.putBoolean("customFieldAvailable", customFieldEnabled);

        if (iotEnabled != value.isIotAvailable()) {
            iotEnabled = value.isIotAvailable();
            changed = true;
        }
        editor.putBoolean("iotAvailable", iotEnabled);

        String dateChangeStr = value.getDateChangeTime();
        if (!TextUtils.isEmpty(dateChangeStr)) {
            // A non-zero compareTo means the text differs, for example "04:00" replacing "00:00".
            if (dateChangeStr.compareTo(dateChangeTime) != 0) {
                dateChangeTime = dateChangeStr;
                flags.setFinished(true);
                changed = true;
            }
            editor.putString("dateChangeTime", dateChangeTime);
        }

        String mtStr = value.getMarketType();
        if (!TextUtils.isEmpty(mtStr)) {
            if (!marketType.equals(mtStr)) {
                marketType = mtStr;
                flags.setCanceled(true);
                changed = true;
            }
            editor.putString("marketType", marketType);
        }

        // Both sync dates get the same formatted date on each update. An empty result leaves both
        // as they were.
        String rawDate = DateFormatUtils.formatRawDate(context);
        if (!TextUtils.isEmpty(rawDate)) {
            syncDate = rawDate;
            editor.putString("syncdate", rawDate);
            solsaNiaSyncDate = rawDate;
            editor.putString("solsaniaSyncDate", rawDate);
        }

        // Records the installed version name for isAppVersionSynced. If the package lookup fails,
        // the previous value stays.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            syncAppVersion = pInfo.versionName.toString();
            editor.putString("syncAppVer", syncAppVersion);
        } catch (PackageManager.NameNotFoundException e) {
            // intentionally empty
        }

        // Lives only in preferences, with no field and no flag, and is read back by
        // isSequenceNaviEnabled.
        String seqNavi = value.getSequenceNaviFlg();
        if (!TextUtils.isEmpty(seqNavi)) {
            editor.putBoolean("sequenceNaviFlg", TextUtils.equals("1", seqNavi));
        }

        // Stored without change detection, so it never sets a flag or counts as a change.
        String depGuide = value.getDepartureGuidanceFlg();
        if (!TextUtils.isEmpty(depGuide)) {
            departureGuidanceType = depGuide;
            editor.putString("departureGuidanceType", departureGuidanceType);
        }

        String sigStr = value.getSignatureSettingFlg();
        if (!TextUtils.isEmpty(sigStr)) {
            boolean newVal = "1".equals(sigStr);
            if (signatureSettingEnabled != newVal) {
                signatureSettingEnabled = newVal;
                flags.setExpanded(true);
                changed = true;
            }
            editor.putBoolean("signatureSettingFlg", signatureSettingEnabled);
        }

        // Unlike the flags above there is no empty check, so an empty incoming string replaces the
        // cached menu setting.
        String menuStr = value.getMatterCardMenuList();
        if (!matterCardMenuSetting.equals(menuStr)) {
            matterCardMenuSetting = menuStr;
            changed = true;
        }
        editor.putString("matterCardMenuListSetting", matterCardMenuSetting);

        // apply writes asynchronously. The fields above are already updated, so in-process readers
        // see the new values at once.
        editor.apply();
        return changed;
    }

    ////////////////////////////////////
    // Visit places (AppLinkReceive)
    ////////////////////////////////////
    public ArrayList getVisitPlaces() {
        // Returns a copy of the cached app link receives.
        return new ArrayList(visitPlaceList);
    }

    public void setVisitPlaces(List places) {
        // Clear-then-insert. Null or empty leaves the app link receive table empty.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        visitPlaceList.clear();
        accessor.deleteAppLinkReceives();
        if (places != null && !places.isEmpty()) {
            visitPlaceList.addAll(places);
            accessor.insertAppLinkReceives(places);
        }
    }

    ////////////////////////////////////
    // Shortcuts (AppLinkSend)
    ////////////////////////////////////
    public void setShortcutList(List shortcuts) {
        // Clear-then-insert. Null or empty leaves the app link send table empty.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        shortcutList.clear();
        accessor.deleteAppLinkSends();
        if (shortcuts != null && !shortcuts.isEmpty()) {
            shortcutList.addAll(shortcuts);
            accessor.insertAppLinkSends(shortcuts);
        }
    }

    ////////////////////////////////////
    // Code scan settings
    ////////////////////////////////////
    public void setCodeScanMasterValues(List values) {
        // Null stores an empty string. Otherwise the list is saved as a JSON array.
        codeScanMasterSetting = values == null ? "" : jsonConverter.toJson(values);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("codeScanMasterValueListSetting", codeScanMasterSetting);
        editor.apply();
    }

    public void setCodeScanRegisterMatterMasterValues(List<CodeScanRegisterMatterMasterValue> values) {
        // Null stores an empty string, which the getter below turns into an empty list.
        codeScanMasterSetting = values == null ? "" : jsonConverter.toJson(values);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("codeScanRegisterMatterMasterValueListSetting", codeScanMasterSetting);
        editor.apply();
    }

    public List<CodeScanRegisterMatterMasterValue> getCodeScanRegisterMatterMasterValues() {
        // Reads the preference each time instead of a field.
        String json = prefs.getString("codeScanRegisterMatterMasterValueListSetting", "");
        if (json.isEmpty()) return new ArrayList();
        // Gson parses into an array. It is then copied into an ArrayList because Arrays.asList
        // returns a fixed-size list.
        CodeScanRegisterMatterMasterValue[] values = jsonConverter.fromJson(json, CodeScanRegisterMatterMasterValue[].class);
        return new ArrayList(Arrays.asList(values));
    }

    public boolean isCodeScanAvailable() {
        // Reads the preference, defaulting to false, rather than the codeScanAvailable field.
        return prefs.getBoolean("codeScanAvailable", false);
    }

    public void setCodeScanAvailable(boolean available) {
        codeScanAvailable = available;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("codeScanAvailable", codeScanAvailable);
        editor.apply();
    }

    ////////////////////////////////////
    // Attribute setters / getters
    ////////////////////////////////////
    public void setBusinessDate(String date) {
        // Stored only in preferences. The getter returns "" until a date is set.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("businessDate", date);
        editor.apply();
    }

    public String getBusinessDate() {
        return prefs.getString("businessDate", "");
    }

    public void setNaviSetting(NaviSettingValue setting) {
        // Persists only the sequence navi text. The getter rebuilds the setting from it,
        // defaulting to "0".
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("naviSettingSequenceNavi", setting.getSequenceNavi());
        editor.apply();
    }

    public NaviSettingValue getNaviSetting() {
        return new NaviSettingValue(prefs.getString("naviSettingSequenceNavi", "0"));
    }

    public void setStatusAutoUpdate(boolean enabled) {
        // Held in memory only, so after a restart the value is true again.
        if (statusAutoUpdateEnabled == enabled) return;
        statusAutoUpdateEnabled = enabled;
    }

    public boolean isStatusAutoUpdate() {
        return statusAutoUpdateEnabled;
    }

    public void setRouteSearchSetting(RouteSearchSettingValue setting) {
        // The stored row is deleted first. A null setting clears the field and leaves nothing
        // stored.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        accessor.deleteRouteSearchSetting();
        routeSearchSetting = setting;
        if (setting == null) return;
        accessor.insertRouteSearchSetting(setting);
    }

    public RouteSearchSettingValue getRouteSearchSetting() {
        return routeSearchSetting;
    }

    public void setRouteSearchLastDirection(boolean direction) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("routeSearchLastDirection", direction);
        editor.apply();
    }

    public boolean isRouteSearchLastDirection() {
        return prefs.getBoolean("routeSearchLastDirection", false);
    }

    public void setUsesPositioningLog(boolean uses) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("usesPositioningLog", uses);
        editor.apply();
    }

    public boolean isUsesPositioningLog() {
        return prefs.getBoolean("usesPositioningLog", false);
    }

    public boolean isStreetViewShowConfirmChecked() {
        return prefs.getBoolean("streetViewShowConfirmChecked", false);
    }

    public void setStreetViewShowConfirmChecked(boolean checked) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("streetViewShowConfirmChecked", checked);
        editor.apply();
    }

    public int getMatterBacklogDays() {
        return matterBacklogDays;
    }

    public int getLoginInterval() {
        return loginInterval;
    }

    public boolean isNaviRestricted() {
        return naviRestricted;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public boolean isSequenceNaviEnabled() {
        // Written only by applyMasterData, and only when the master data sent the flag.
        return prefs.getBoolean("sequenceNaviFlg", false);
    }

    public boolean isAddMatterEnabled() {
        return addMatterEnabled;
    }

    public boolean isAddVisitEnabled() {
        return addVisitEnabled;
    }

    public boolean isCreateMatterEnabled() {
        return createMatterEnabled;
    }

    public boolean isClearAllocationEnabled() {
        return clearAllocationEnabled;
    }

    public boolean isAllocationOfficeEnabled() {
        return allocationOfficeEnabled;
    }

    public boolean isEditVisitPositionEnabled() {
        return editVisitPositionEnabled;
    }

    public void setChatAvailable(boolean available) {
        chatAvailable = available;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("chatAvailable", chatAvailable);
        editor.apply();
    }

    public boolean isChatAvailable() {
        // Reads the preference, which setChatAvailable writes together with the field.
        return prefs.getBoolean("chatAvailable", false);
    }

    public boolean isScheduleUpdateEnabled() {
        return scheduleUpdateEnabled;
    }

    public boolean isOutWorkTimeAlert() {
        return outWorkTimeAlert;
    }

    public boolean isHidePastSchedule() {
        // Reads the preference, which applyMasterData writes together with the field.
        return prefs.getBoolean("hidePastScheduleFlg", false);
    }

    public boolean isIotEnabled() {
        return iotEnabled;
    }

    public boolean isPreventOffWorkChange() {
        return preventOffWorkChange;
    }

    public boolean hasAnyAddPermission() {
        // True when any of matter add, matter create or allocation clear is enabled. Add visit
        // does not count.
        return isAddMatterEnabled() || isCreateMatterEnabled() || isClearAllocationEnabled();
    }

    public String getDateChangeTime() {
        return dateChangeTime;
    }

    public void setSoldaVoDate(Date date) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as text in the yyyyMMddHHmm pattern, which getLastSoldaVoDate parses back.
        editor.putString("lastDisplayedSoldaVoDate", DateFormatUtils.formatDateOrBlank(date, "yyyyMMddHHmm"));
        editor.apply();
    }

    public Date getLastSoldaVoDate() {
        // With nothing stored, the default is the current time formatted with the same pattern.
        String stored = prefs.getString("lastDisplayedSoldaVoDate",
                DateFormatUtils.formatDateOrBlank(new Date(), "yyyyMMddHHmm"));
        return DateFormatUtils.parseDate(stored, "yyyyMMddHHmm");
    }

    public boolean hasSoldaVoClicks() {
        // "0" gives false and "2" gives true. Text that is not numeric makes parseInt throw
        // NumberFormatException.
        return !TextUtils.isEmpty(departureGuidanceType)
                && Integer.parseInt(departureGuidanceType) > 0;
    }

    public int getSoldaVoClickCount() {
        // Defaults to 0 when no count has been stored.
        return prefs.getInt("soldavoClickCount", 0);
    }

    public void setSoldaVoClickCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("soldavoClickCount", count);
        editor.apply();
    }

    public String getSyncDate() {
        return syncDate;
    }

    public String getSolsaNiaSyncDate() {
        return solsaNiaSyncDate;
    }

    public void updateSolsaNiaSyncDate() {
        // An empty formatted date leaves the stored date alone. The editor is applied either way.
        SharedPreferences.Editor editor = prefs.edit();
        String raw = DateFormatUtils.formatRawDate(context);
        if (!TextUtils.isEmpty(raw)) {
            solsaNiaSyncDate = raw;
            editor.putString("solsaniaSyncDate", solsaNiaSyncDate);
        }
        editor.apply();
    }

    public boolean isAppVersionSynced() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Compares the version recorded at the last master update with the installed one.
            // Before any sync the recorded version is "".
            return syncAppVersion.equals(pInfo.versionName.toString());
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isDepartureGuidanceType2() {
        return TextUtils.equals("2", departureGuidanceType);
    }

    public boolean isMarketTypeOne() {
        return TextUtils.equals("1", marketType);
    }

    public boolean isMarketTypeFour() {
        return TextUtils.equals("4", marketType);
    }

    public String getNavigationMapPartsType() {
        return navigationMapPartsType;
    }

    public void setNavigationMapPartsType(String type) {
        if (this.navigationMapPartsType == type) return;
        // reset passes null here. Putting a null string removes the key, so after a restart the
        // constructor's null default applies.
        this.navigationMapPartsType = type;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("navigationMapPartsType", this.navigationMapPartsType);
        editor.apply();
    }

    public boolean isSignatureSettingEnabled() {
        return signatureSettingEnabled;
    }

    public boolean isStatusAutoUpdateTts() {
        // Always reloads from preferences, defaulting to true, before returning.
        statusAutoUpdateTts = prefs.getBoolean("statusAutoUpdateTtsSetting", true);
        return statusAutoUpdateTts;
    }

    public void setStatusAutoUpdateTts(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("statusAutoUpdateTtsSetting", enabled);
        editor.apply();
    }

    public AlertValue getSolsaNiaValue() {
        // An empty stored string yields a new AlertValue. Otherwise Gson rebuilds the stored
        // object.
        solsaNiaValue = prefs.getString("solsaniaValue", "");
        if (solsaNiaValue.isEmpty()) {
            return new AlertValue();
        }
        return jsonConverter.fromJson(solsaNiaValue, AlertValue.class);
    }

    public void setSolsaNiaValue(AlertValue value) {
        SharedPreferences.Editor editor = prefs.edit();
        // The whole value is stored as one JSON string under the same key the getter reads.
        editor.putString("solsaniaValue", jsonConverter.toJson(value));
        editor.apply();
    }

    public boolean isTemperatureAlertActive() {
        return temperatureAlertActive;
    }

    public void activateTemperatureAlert() {
        // Returns early when already active, so repeated calls cause no preference write.
        if (temperatureAlertActive) return;
        temperatureAlertActive = true;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("temperatureAlertActivated", temperatureAlertActive);
        editor.apply();
    }

    public void deactivateTemperatureAlert() {
        // Returns early when already inactive, mirroring activateTemperatureAlert.
        if (!temperatureAlertActive) return;
        temperatureAlertActive = false;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("temperatureAlertActivated", temperatureAlertActive);
        editor.apply();
    }

    ////////////////////////////////////
    // User updates
    ////////////////////////////////////
    public void setCurrentWorkerId(String workerStatusId) {
        // Does nothing without a session. Otherwise it persists the status id keyed by company and
        // user id, then posts the resolved status.
        WorkerValue user = currentUser;
        if (user == null) return;
        user.setWorkerStatusId(workerStatusId);
        SessionStore.getInstance().setWorkStatus(workerStatusId, currentUser.getCompanyId(), currentUser.getUserId());
        Events.postStatusValue(getCurrentWorker());
    }

    public WorkerValue setCurrentUserName(String phoneNumber) {
        // Sets the phone number on the session user and persists it keyed by company and user id.
        // Returns the user, or null with no session.
        WorkerValue user = currentUser;
        if (user != null) {
            user.setPhoneNumber(phoneNumber);
            SessionStore.getInstance().setTel(phoneNumber, currentUser.getCompanyId(), currentUser.getUserId());
        }
        return currentUser;
    }

    public WorkerValue setCurrentUserIndex(int workTimeValue) {
        // Sets the work time on the session user and persists the value read back from it. Returns
        // null with no session.
        WorkerValue user = currentUser;
        if (user != null) {
            user.setWorkTime(workTimeValue);
            SessionStore.getInstance().setWorkTime(currentUser.getWorkTime(), currentUser.getCompanyId(), currentUser.getUserId());
        }
        return currentUser;
    }

    ////////////////////////////////////
    // Matter status auto update
    ////////////////////////////////////
    private void saveTelvaNiaAutoUpdate(TelvaNiaAutoUpdateValue value) {
        // The stored row is deleted first. A null value returns before the field assignment, so
        // reset clears the field separately.
        ContentProviderAccessor accessor = ContentProviderAccessor.getInstance();
        accessor.deleteTelvaNiaAutoUpdate();
        if (value == null) return;
        accessor.insertTelvaNiaAutoUpdate(value);
        telvaNiaAutoUpdate = value;
    }

    ////////////////////////////////////
    // Reset
    ////////////////////////////////////
    public void reset() {
        // Preferences are cleared first, so the setters below that write preferences leave only
        // their reset values in the file.
        SharedPreferences currentPrefs = prefs;
        if (currentPrefs != null) {
            currentPrefs.edit().clear().apply();
        }
        // Statuses are cleared before the user is dropped, and setWorkTime(null) returns before
        // touching the timer alarms.
        setWorkerStatuses(null);
        setMatterStatuses(null);
        setTeams(null);
        setPlans(null);
        setCarTypes(null);
        setRoutes(null);
        setWorkTime(null);
        setRouteSearchSetting(null);
        setShortcutList(null);
        setVisitPlaces(null);
        setScheduleList(null);
        setStatusAutoUpdate(true);
        // The session user is cleared in memory and in SessionStore, then a false toggle tells
        // listeners the session has ended.
        currentUser = null;
        SessionStore.getInstance().logoutAll();
        ToggleEvents.postToggle(false);
        telvaNiaAutoUpdate = null;
        setNotifications(null);
        // Deletes the RalsaVan directory under the app's files directory after its table has been
        // emptied.
        RalsaVanUtils.deleteRalsaVanDir(context.getFilesDir().getPath());
        // After this the temperature range list and table still hold the single UNSET entry.
        setTemperatureRanges(null);
        setCodeScanMasterValues(null);
        setNavigationMapPartsType(null);
        setRouteSearchLastDirection(false);
        setStreetViewShowConfirmChecked(false);
        // Writes a default NaviSettingValue, whose sequence navi text is stored back into the
        // cleared preferences.
        setNaviSetting(new NaviSettingValue());
    }
}
