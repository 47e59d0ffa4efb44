/*
 * Holds the master-data payload that Gson fills from the JSON keys named in each @SerializedName
 * annotation. The class has no setters, so after deserialization its fields are only read. The
 * fields come out in three ways: lists and settings are returned as stored, the string update
 * flags become booleans in the is...Update methods, and the user's identity fields are copied into
 * a fresh WorkerValue by toAccountInfo. Nested settings objects are handed back as they are,
 * except EditableVisitMasterValue, whose two flags are read through delegating getters.
 */
package biz.sysazo.fleet.value;

import android.text.TextUtils;

import biz.sysazo.fleet.value.CodeScan.CodeScanMasterValue;
import biz.sysazo.fleet.value.CodeScan.CodeScanRegisterMatterMasterValue;

import java.util.List;

/**
 * マスタデータのコンテナ.
 */
public class MasterDataValue {
    /**
     * The company id, user name, user code, user car type code, user id, mail address and worker
     * status id have no getters of their own. They are read only by toAccountInfo.
     */
    @com.google.gson.annotations.SerializedName("companyId")
    private String mCompanyID;
    @com.google.gson.annotations.SerializedName("userName")
    private String mUserName;
    /**
     * Each List field stays null, not empty, when its key is missing from the JSON. Its getter
     * returns that same reference, so callers must handle null and share any changes they make.
     */
    @com.google.gson.annotations.SerializedName("shortMessageList")
    private List<String> mMsgPredefinedSentences;
    @com.google.gson.annotations.SerializedName("groupList")
    private List<AccountGroupValue> mGroupValues;
    @com.google.gson.annotations.SerializedName("templateList")
    private List<TemplateValue> mTemplateValues;
    @com.google.gson.annotations.SerializedName("appliLinkReceiveList")
    private List<AppLinkReceiveValue> mAppLinkReceiveValues;
    @com.google.gson.annotations.SerializedName("appliLinkSendList")
    private List<AppLinkSendValue> mAppLinkSendValues;
    @com.google.gson.annotations.SerializedName("carTypeList")
    private List<CarTypeValue> mCarTypeValues;
    @com.google.gson.annotations.SerializedName("telvaNiaList")
    private List<TelvaNiaValue> mTelvaNiaValues;
    @com.google.gson.annotations.SerializedName("workerStatusList")
    private List<WorkerStatusValue> mWorkerStatusValues;
    /**
     * Gson fills this nested object from the telvaNiaAutoUpdate key. It is null if the key is
     * absent.
     */
    @com.google.gson.annotations.SerializedName("telvaNiaAutoUpdate")
    private TelvaNiaAutoUpdateValue mTelvaNiaAutoUpdateValue;
    /**
     * Both getEditableVisitMasterFirst and getEditableVisitMasterSecond dereference this field
     * without a null check. The editableVisitMaster key must be present before either is called.
     */
    @com.google.gson.annotations.SerializedName("editableVisitMaster")
    private EditableVisitMasterValue mEditableVisitMaster;
    @com.google.gson.annotations.SerializedName("chatGroupList")
    private List<ChatGroupValue> mChatGroupValues;
    @com.google.gson.annotations.SerializedName("ralsaVanList")
    private List<RalsaVanValue> mRalsaVanValues;
    @com.google.gson.annotations.SerializedName("codeScanSettingResponseList")
    private List<CodeScanMasterValue> mCodeScanMasterValueList;
    @com.google.gson.annotations.SerializedName("codeScanMatterRegisterSettingResponseList")
    private List<CodeScanRegisterMatterMasterValue> mCodeScanRegisterMatterMasterValueList;
    @com.google.gson.annotations.SerializedName("temperatureRangeEntityList")
    private List<TemperatureRangeValue> mTemperatureRangeValues;
    /**
     * Despite its key name this is a plain String. getMatterCardMenuList returns it unparsed.
     */
    @com.google.gson.annotations.SerializedName("matterCardMenuList")
    private String mMatterCardMenuList;
    @com.google.gson.annotations.SerializedName("workTimer")
    private WorkTimeValue mWorkTimeValue;
    @com.google.gson.annotations.SerializedName("userCode")
    private String mUserCode;
    @com.google.gson.annotations.SerializedName("userCarTypeCode")
    private String mCarTypeCode;
    @com.google.gson.annotations.SerializedName("userId")
    private String mUserID;
    @com.google.gson.annotations.SerializedName("spMailAddress")
    private String mSPMailAddress;
    @com.google.gson.annotations.SerializedName("marketType")
    private String mMarketType;
    @com.google.gson.annotations.SerializedName("workerStatusId")
    private String mWorkerStatusId;
    /**
     * Primitive fields such as this int and the booleans below keep 0 or false when their key is
     * absent. A missing value cannot be told apart from an explicit 0 or false.
     */
    @com.google.gson.annotations.SerializedName("matterBacklogPeriod")
    private int mMatterBacklogPeriod;
    @com.google.gson.annotations.SerializedName("chatAvailableFlg")
    private boolean mChatAvailableFlg;
    @com.google.gson.annotations.SerializedName("customFieldAvailable")
    private boolean customFieldAvailable;
    @com.google.gson.annotations.SerializedName("codeScanAvailable")
    private boolean mCodeScanAvailable;
    @com.google.gson.annotations.SerializedName("tagFlag")
    private String mTagFlag;
    @com.google.gson.annotations.SerializedName("iotAvailable")
    private boolean mIotAvailable;
    /**
     * These update flags arrive as strings and are exposed only through the is...Update methods.
     * Each method treats exactly "1" as set.
     */
    @com.google.gson.annotations.SerializedName("templateListUpdateFlg")
    private String mTemplateListUpdateFlg;
    @com.google.gson.annotations.SerializedName("appliLinkReceiveListUpdateFlg")
    private String mAppliLinkReceiveListUpdateFlg;
    @com.google.gson.annotations.SerializedName("appliLinkSendListUpdateFlg")
    private String mAppliLinkSendListUpdateFlg;
    @com.google.gson.annotations.SerializedName("carTypeUpdateFlg")
    private String mCarTypeUpdateFlg;
    @com.google.gson.annotations.SerializedName("groupListUpdateFlg")
    private String mGroupListUpdateFlag;
    @com.google.gson.annotations.SerializedName("telvaNiaAutoUpdateFlg")
    private String mTelvaNiaAutoUpdateFlag;
    @com.google.gson.annotations.SerializedName("telvaNiaListUpdateFlg")
    private String mTelvaNiaUpdateFlag;
    @com.google.gson.annotations.SerializedName("workerStatusListUpdateFlg")
    private String mWorkerStatusUpdateFlag;
    /**
     * Returned as the raw string by getDateChangeTime. No parsing or validation happens here.
     */
    @com.google.gson.annotations.SerializedName("dateChangeTime")
    private String mDateChangeTime;
    @com.google.gson.annotations.SerializedName("positioningLogFlg")
    private boolean mUsesPositioningLog;
    /**
     * These string flags are returned raw by their getters, unlike the update flags above. Each
     * caller decides which values count as on.
     */
    @com.google.gson.annotations.SerializedName("addMatterFlg")
    private String mAddMatterFlag;
    @com.google.gson.annotations.SerializedName("createMatterFlg")
    private String mCreateMatterFlag;
    @com.google.gson.annotations.SerializedName("updateScheduleFlg")
    private String mUpdateScheduleFlag;
    @com.google.gson.annotations.SerializedName("clearAllocationFlg")
    private String mClearAllocationFlag;
    /**
     * Returned unchanged by getNaviLogInterval. It is 0 when the navilogInterval key is missing.
     */
    @com.google.gson.annotations.SerializedName("navilogInterval")
    private int mNaviLogInterval;
    @com.google.gson.annotations.SerializedName("backgroundFlg")
    private String mBackgroundFlag;
    @com.google.gson.annotations.SerializedName("departureGuidanceFlg")
    private String mDepartureGuidanceFlg;
    @com.google.gson.annotations.SerializedName("hidePastScheduleFlg")
    private String mHidePastScheduleFlg;
    @com.google.gson.annotations.SerializedName("allocationOfficeFlg")
    private String mAllocationOfficeFlg;
    @com.google.gson.annotations.SerializedName("signatureSettingFlg")
    private String mSignatureSettingFlg;
    @com.google.gson.annotations.SerializedName("sequenceNaviFlg")
    private String mSequenceNaviFlg;

    /**
     * This object and the route search settings below are null when their keys are absent. Their
     * getters return them unchanged.
     */
    @com.google.gson.annotations.SerializedName("naviSetting")
    private NaviSettingValue mNaviSetting;
    @com.google.gson.annotations.SerializedName("naviRestrictFlg")
    private String mNaviRestrictFlag;
    @com.google.gson.annotations.SerializedName("outWorkTimeAlertFlg")
    private String mOutWorkTimeAlertFlg;
    @com.google.gson.annotations.SerializedName("preventChangeOffWorkFlg")
    private String mPreventChangeOffWorkFlg;
    @com.google.gson.annotations.SerializedName("routeSearchPreferenceSettings")
    private RouteSearchSettingValue mRouteSearchPreferenceSettings;

    public NaviSettingValue getNaviSetting() {
        return mNaviSetting;
    }

    public String getNaviRestrictFlag() {
        return mNaviRestrictFlag;
    }

    public String getOutWorkTimeAlertFlg() {
        return mOutWorkTimeAlertFlg;
    }

    public String getPreventChangeOffWorkFlg() {
        return mPreventChangeOffWorkFlg;
    }

    public RouteSearchSettingValue getRouteSearchPreferenceSettings() {
        return mRouteSearchPreferenceSettings;
    }

    public String getSequenceNaviFlg() {
        return mSequenceNaviFlg;
    }

    public String getSignatureSettingFlg() {
        return mSignatureSettingFlg;
    }

    /**
     * This getter and the other List getters return a raw List. Callers receive unchecked elements
     * and must cast to the declared type, here TemperatureRangeValue.
     */
    public List getTemperatureRangeValues() {
        return mTemperatureRangeValues;
    }

    public List getTemplateValues() {
        return mTemplateValues;
    }

    public String getUpdateScheduleFlag() {
        return mUpdateScheduleFlag;
    }

    public String getTagFlag() {
        return mTagFlag;
    }

    public WorkTimeValue getWorkTimeValue() {
        return mWorkTimeValue;
    }

    public List getWorkerStatusValues() {
        return mWorkerStatusValues;
    }

    /**
     * Returns the boolean as Gson mapped it. It is false if chatAvailableFlg was absent from the
     * JSON.
     */
    public boolean isChatAvailable() {
        return mChatAvailableFlg;
    }

    public boolean isCodeScanAvailable() {
        return mCodeScanAvailable;
    }

    public boolean isCustomFieldAvailable() {
        return customFieldAvailable;
    }

    public boolean isIotAvailable() {
        return mIotAvailable;
    }

    /**
     * TextUtils.equals accepts null, so a missing flag returns false rather than throwing. Only
     * the exact string "1" returns true, so "0", "true" and " 1" all give false. The seven
     * is...Update methods below follow the same rule.
     */
    public boolean isAppliLinkReceiveListUpdate() {
        return TextUtils.equals("1", mAppliLinkReceiveListUpdateFlg);
    }

    public boolean isAppliLinkSendListUpdate() {
        return TextUtils.equals("1", mAppliLinkSendListUpdateFlg);
    }

    public boolean isCarTypeUpdate() {
        return TextUtils.equals("1", mCarTypeUpdateFlg);
    }

    public boolean isGroupListUpdate() {
        return TextUtils.equals("1", mGroupListUpdateFlag);
    }

    public boolean isTelvaNiaAutoUpdate() {
        return TextUtils.equals("1", mTelvaNiaAutoUpdateFlag);
    }

    public boolean isTelvaNiaUpdate() {
        return TextUtils.equals("1", mTelvaNiaUpdateFlag);
    }

    public boolean isTemplateListUpdate() {
        return TextUtils.equals("1", mTemplateListUpdateFlg);
    }

    public boolean isWorkerStatusUpdate() {
        return TextUtils.equals("1", mWorkerStatusUpdateFlag);
    }

    /**
     * Reads the boolean mapped from positioningLogFlg. It is false when the key is absent.
     */
    public boolean isUsesPositioningLog() {
        return mUsesPositioningLog;
    }

    /**
     * Builds a new WorkerValue on every call from the identity fields listed above. Later changes
     * to the returned object do not reach this instance.
     */
    public WorkerValue toAccountInfo() {
        WorkerValue info = new WorkerValue();
        info.setCompanyId(mCompanyID);
        info.setUserId(mUserID);
        info.setUserName(mUserName);
        info.setUserCode(mUserCode);
        info.setMailAddress(mSPMailAddress);
        info.setWorkerStatusId(mWorkerStatusId);
        info.setCompanyCode(mCarTypeCode);
        return info;
    }

    public List getGroupValues() {
        return mGroupValues;
    }

    public String getAddMatterFlag() {
        return mAddMatterFlag;
    }

    /**
     * Returns the add-visit flag of the nested EditableVisitMasterValue. It throws
     * NullPointerException if editableVisitMaster was absent from the JSON.
     */
    public String getEditableVisitMasterFirst() {
        return mEditableVisitMaster.getAddVisitFlag();
    }

    public String getAllocationOfficeFlg() {
        return mAllocationOfficeFlg;
    }

    public List getAppLinkReceiveValues() {
        return mAppLinkReceiveValues;
    }

    public List getAppLinkSendValues() {
        return mAppLinkSendValues;
    }

    public List getCarTypeValues() {
        return mCarTypeValues;
    }

    public List getChatGroupValues() {
        return mChatGroupValues;
    }

    public String getClearAllocationFlag() {
        return mClearAllocationFlag;
    }

    public List getCodeScanMasterValueList() {
        return mCodeScanMasterValueList;
    }

    public List getCodeScanRegisterMatterMasterValueList() {
        return mCodeScanRegisterMatterMasterValueList;
    }

    public String getCreateMatterFlag() {
        return mCreateMatterFlag;
    }

    public String getDateChangeTime() {
        return mDateChangeTime;
    }

    public String getDepartureGuidanceFlg() {
        return mDepartureGuidanceFlg;
    }

    public List getRalsaVanValues() {
        return mRalsaVanValues;
    }

    /**
     * Returns the edit-visit-position flag of the same nested object. It has the same non-null
     * requirement as getEditableVisitMasterFirst.
     */
    public String getEditableVisitMasterSecond() {
        return mEditableVisitMaster.getEditVisitPositionFlag();
    }

    public String getBackgroundFlag() {
        return mBackgroundFlag;
    }

    public String getHidePastScheduleFlg() {
        return mHidePastScheduleFlg;
    }

    public String getMarketType() {
        return mMarketType;
    }

    public int getMatterBacklogPeriod() {
        return mMatterBacklogPeriod;
    }

    public String getMatterCardMenuList() {
        return mMatterCardMenuList;
    }

    public TelvaNiaAutoUpdateValue getTelvaNiaAutoUpdateValue() {
        return mTelvaNiaAutoUpdateValue;
    }

    public List getTelvaNiaValues() {
        return mTelvaNiaValues;
    }

    public List getMsgPredefinedSentences() {
        return mMsgPredefinedSentences;
    }

    public int getNaviLogInterval() {
        return mNaviLogInterval;
    }
}
