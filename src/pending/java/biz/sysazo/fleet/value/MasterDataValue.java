package biz.sysazo.fleet.value;

import android.text.TextUtils;

import biz.sysazo.fleet.value.CodeScan.CodeScanMasterValue;
import biz.sysazo.fleet.value.CodeScan.CodeScanRegisterMatterMasterValue;

import java.util.List;

/**
 * マスタデータのコンテナ.
 */
public class MasterDataValue {
    @ik.c_2("companyId")
    private String mCompanyID;
    @ik.c_2("userName")
    private String mUserName;
    @ik.c_2("shortMessageList")
    private List<String> mMsgPredefinedSentences;
    @ik.c_2("groupList")
    private List<AccountGroupValue> mGroupValues;
    @ik.c_2("templateList")
    private List<TemplateValue> mTemplateValues;
    @ik.c_2("appliLinkReceiveList")
    private List<AppLinkReceiveValue> mAppLinkReceiveValues;
    @ik.c_2("appliLinkSendList")
    private List<AppLinkSendValue> mAppLinkSendValues;
    @ik.c_2("carTypeList")
    private List<CarTypeValue> mCarTypeValues;
    @ik.c_2("telvaNiaList")
    private List<TelvaNiaValue> mTelvaNiaValues;
    @ik.c_2("workerStatusList")
    private List<WorkerStatusValue> mWorkerStatusValues;
    @ik.c_2("telvaNiaAutoUpdate")
    private TelvaNiaAutoUpdateValue mTelvaNiaAutoUpdateValue;
    @ik.c_2("editableVisitMaster")
    private EditableVisitMasterValue mEditableVisitMaster;
    @ik.c_2("chatGroupList")
    private List<ChatGroupValue> mChatGroupValues;
    @ik.c_2("ralsaVanList")
    private List<RalsaVanValue> mRalsaVanValues;
    @ik.c_2("codeScanSettingResponseList")
    private List<CodeScanMasterValue> mCodeScanMasterValueList;
    @ik.c_2("codeScanMatterRegisterSettingResponseList")
    private List<CodeScanRegisterMatterMasterValue> mCodeScanRegisterMatterMasterValueList;
    @ik.c_2("temperatureRangeEntityList")
    private List<TemperatureRangeValue> mTemperatureRangeValues;
    @ik.c_2("matterCardMenuList")
    private String mMatterCardMenuList;
    @ik.c_2("workTimer")
    private WorkTimeValue mWorkTimeValue;
    @ik.c_2("userCode")
    private String mUserCode;
    @ik.c_2("userCarTypeCode")
    private String mCarTypeCode;
    @ik.c_2("userId")
    private String mUserID;
    @ik.c_2("spMailAddress")
    private String mSPMailAddress;
    @ik.c_2("marketType")
    private String mMarketType;
    @ik.c_2("workerStatusId")
    private String mWorkerStatusId;
    @ik.c_2("matterBacklogPeriod")
    private int mMatterBacklogPeriod;
    @ik.c_2("chatAvailableFlg")
    private boolean mChatAvailableFlg;
    @ik.c_2("customFieldAvailable")
    private boolean customFieldAvailable;
    @ik.c_2("codeScanAvailable")
    private boolean mCodeScanAvailable;
    @ik.c_2("tagFlag")
    private String mTagFlag;
    @ik.c_2("iotAvailable")
    private boolean mIotAvailable;
    @ik.c_2("templateListUpdateFlg")
    private String mTemplateListUpdateFlg;
    @ik.c_2("appliLinkReceiveListUpdateFlg")
    private String mAppliLinkReceiveListUpdateFlg;
    @ik.c_2("appliLinkSendListUpdateFlg")
    private String mAppliLinkSendListUpdateFlg;
    @ik.c_2("carTypeUpdateFlg")
    private String mCarTypeUpdateFlg;
    @ik.c_2("groupListUpdateFlg")
    private String mGroupListUpdateFlag;
    @ik.c_2("telvaNiaAutoUpdateFlg")
    private String mTelvaNiaAutoUpdateFlag;
    @ik.c_2("telvaNiaListUpdateFlg")
    private String mTelvaNiaUpdateFlag;
    @ik.c_2("workerStatusListUpdateFlg")
    private String mWorkerStatusUpdateFlag;
    /**
     * This is kept as the raw string, with no parsing or validation here.
     */
    @ik.c_2("dateChangeTime")
    private String mDateChangeTime;
    @ik.c_2("positioningLogFlg")
    private boolean mUsesPositioningLog;
    @ik.c_2("addMatterFlg")
    private String mAddMatterFlag;
    @ik.c_2("createMatterFlg")
    private String mCreateMatterFlag;
    @ik.c_2("updateScheduleFlg")
    private String mUpdateScheduleFlag;
    @ik.c_2("clearAllocationFlg")
    private String mClearAllocationFlag;
    /**
     * Primitive fields stay 0 or false when nothing assigns them. An absent interval therefore
     * reads as 0, not null.
     */
    @ik.c_2("navilogInterval")
    private int mNaviLogInterval;
    @ik.c_2("backgroundFlg")
    private String mBackgroundFlag;
    @ik.c_2("departureGuidanceFlg")
    private String mDepartureGuidanceFlg;
    @ik.c_2("hidePastScheduleFlg")
    private String mHidePastScheduleFlg;
    @ik.c_2("allocationOfficeFlg")
    private String mAllocationOfficeFlg;
    @ik.c_2("signatureSettingFlg")
    private String mSignatureSettingFlg;
    @ik.c_2("sequenceNaviFlg")
    private String mSequenceNaviFlg;

    @ik.c_2("naviSetting")
    private NaviSettingValue mNaviSetting;
    @ik.c_2("naviRestrictFlg")
    private String mNaviRestrictFlag;
    @ik.c_2("outWorkTimeAlertFlg")
    private String mOutWorkTimeAlertFlg;
    @ik.c_2("preventChangeOffWorkFlg")
    private String mPreventChangeOffWorkFlg;
    @ik.c_2("routeSearchPreferenceSettings")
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
     * This returns the field itself rather than a copy, so changes made by the caller show up
     * here. Elements come back untyped and must be cast.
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
     * Availability flags are real booleans, unlike the "1"-string update flags below.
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
     * Each update flag is a string, and only exactly "1" counts as true. Null, empty, "0" or any
     * other text reads as false, since TextUtils.equals accepts null.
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

    public boolean isUsesPositioningLog() {
        return mUsesPositioningLog;
    }

    /**
     * This copies only account fields into a new WorkerValue. Lists, settings and flags are not
     * carried over.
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

    /**
     * The raw flag string is returned, and callers decide what counts as set.
     */
    public String getAddMatterFlag() {
        return mAddMatterFlag;
    }

    /**
     * This requires editableVisitMaster to be present, and a null object throws
     * NullPointerException. It returns the add-visit flag.
     */
    public String getEditableVisitMasterFirst() {
        return mEditableVisitMaster.getAddVisitFlag();
    }

    public String getAllocationOfficeFlg() {
        return mAllocationOfficeFlg;
    }

    /**
     * This returns the stored list reference, which is null when the list was never assigned.
     */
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
     * Like getEditableVisitMasterFirst, this needs editableVisitMaster to be non-null. It returns
     * the edit-position flag.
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
