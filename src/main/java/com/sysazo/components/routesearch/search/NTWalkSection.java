/*
 * Extends the base route section with walking conditions: rain, stairs, elevator and escalator
 * preferences, pedestrian type, walking speed with its unit, indoor use, a list of enabled
 * priority types, and a per-priority map of shade route parameters with an output flag. Both copy
 * paths, setSectionInfo and setSectionInfoForResult, first run the base copy and then setWalkInfo,
 * which overwrites every walking field from the source. The deprecated single-priority methods
 * read and write the same priority list as the list-based methods, so both act on one shared
 * state.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.routesearch.route.NTWalkRouteSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歩行優先度設定クラス.
 */
public class NTWalkSection extends NTRouteSection {

    /**
     * Each enum here carries its own integer code through ValueCode; codes are not aligned across
     * enums, for example PROHIBITION is 0 for stairs but 3 for elevator and escalator, so codes
     * must not be compared between types.
     */
    public static enum RainAvoidanceType implements ValueCode {
        MUCH(0),
        STANDARD(1);

        private final int mValue;

        private RainAvoidanceType(int value) {
            mValue = value;
        }

        @Override
        public int getValue() {
            return mValue;
        }
    }

    public static enum StairsAvoidanceType implements ValueCode {
        PROHIBITION(0),
        MUCH(1),
        STANDARD(2),
        PRIORITY(3);

        private final int mValue;

        private StairsAvoidanceType(int value) {
            mValue = value;
        }

        @Override
        public int getValue() {
            return mValue;
        }
    }

    public static enum ElevatorType implements ValueCode {
        MUCH(0),
        STANDARD(1),
        PRIORITY(2),
        PROHIBITION(3);

        private final int mValue;

        private ElevatorType(int value) {
            mValue = value;
        }

        @Override
        public int getValue() {
            return mValue;
        }
    }

    public static enum EscalatorType implements ValueCode {
        MUCH(0),
        STANDARD(1),
        PRIORITY(2),
        PROHIBITION(3);

        private final int mValue;

        private EscalatorType(int value) {
            mValue = value;
        }

        @Override
        public int getValue() {
            return mValue;
        }
    }

    public static enum PedestrianType implements ValueCode {
        NORMAL(0), // 一般
        MANUAL_WHEELCHAIR(1), // 手動車椅子
        ELECTRIC_WHEELCHAIR(2), // 電動車椅子
        WEAK_SIGHT(3), // 弱視者
        BLIND(4), // 視覚障害者
        STROLLER(5), // ベビーカー
        ELDERLY(6); // 高齢者

        private final int mValue;

        private PedestrianType(int value) {
            mValue = value;
        }

        @Override
        public int getValue() {
            return mValue;
        }
    }

    public static enum SpeedUnit implements ValueCode {
        KILOMETER(0),
        METER(1);

        private final int mValue;

        private SpeedUnit(int value) {
            mValue = value;
        }

        @Override
        public int getValue() {
            return mValue;
        }
    }

    private static final String TAG = "NTWalkSection";

    /**
     * Every preference defaults to STANDARD, the pedestrian type to NORMAL, and the speed to 5 in
     * KILOMETER.
     */
    private NTWalkSection.RainAvoidanceType mRainAvoidance = NTWalkSection.RainAvoidanceType.STANDARD;

    private NTWalkSection.StairsAvoidanceType mStairsAvoidance = NTWalkSection.StairsAvoidanceType.STANDARD;

    private NTWalkSection.ElevatorType mElevator = NTWalkSection.ElevatorType.STANDARD;

    private NTWalkSection.EscalatorType mEscalator = NTWalkSection.EscalatorType.STANDARD;

    private int mSpeed = 5;

    private SpeedUnit mSpeedUnit = SpeedUnit.KILOMETER;

    /**
     * Enabled priority types in insertion order; setEnabledPriority keeps it free of duplicates,
     * while setPriorityList and setWalkInfo add whatever they receive.
     */
    private final List<CyclingPriorityType> mPriorityList = new ArrayList<CyclingPriorityType>();

    private boolean mIndoorEnable;

    private PedestrianType mPedestrianType = PedestrianType.NORMAL;

    private SearchContextBase mRoundRoute;

    /** 見ため散歩パラメータマップ */
    private final Map<CyclingPriorityType, FlaggedValue> mShadeRouteParamMap = new HashMap<CyclingPriorityType, FlaggedValue>();

    /** 見ため度数値出力フラグ */
    private boolean mIsOutputShadeRate = false;

    /**
     * 設定された優先順位の取得
     *
     * @param priorityType 優先順位
     * @return 優先順位有効/無効（有効:true 無効:false）
     */
    public boolean isEnabledPriority(Enum<?> priorityType) {
        // The cast gives the argument the static type CyclingPriorityType, so this calls the typed
        // overload rather than itself; any other enum type throws ClassCastException.
        return isEnabledPriority((CyclingPriorityType) priorityType);
    }

    /**
     * 優先順位の有効/無効を設定する
     *
     * @param priorityType 優先順位
     * @param enabled      有効にする場合はtrue
     */
    public void setEnabledPriority(Enum<?> priorityType, boolean enabled) {
        setEnabledPriority((CyclingPriorityType) priorityType, enabled);
    }

    /**
     * 歩行速度設定.
     *
     * @param speed 速度(km/h)
     */
    public void setSpeed(int speed) {
        // Always resets the unit to KILOMETER, even if METER was set before.
        setSpeed(speed, SpeedUnit.KILOMETER);
    }

    public boolean isEnabledPriority(CyclingPriorityType priorityType) {
        return mPriorityList.contains(priorityType);
    }

    /**
     * 優先順位の有効/無効を設定する
     *
     * @param priorityType 優先順位
     * @param enabled      有効にする場合はtrue
     */
    public void setEnabledPriority(CyclingPriorityType priorityType, boolean enabled) {
        if (enabled) {
            // The contains check keeps one entry per type; disabling removes the first match,
            // which is the only one when entries came through this method.
            if (!mPriorityList.contains(priorityType)) {
                mPriorityList.add(priorityType);
            }
        } else {
            mPriorityList.remove(priorityType);
        }
    }

    /**
     * 歩行速度設定.
     *
     * @param speed     速度
     * @param speedUnit 速度単位(キロ/h,メートル/s)
     */
    public void setSpeed(int speed, SpeedUnit speedUnit) {
        mSpeed = speed;
        mSpeedUnit = speedUnit;
    }

    public NTWalkSection() {
    }

    /**
     * コピー用のコンストラクタ.
     */
    public NTWalkSection(NTWalkSection section) {
        setSectionInfo(section);
    }

    /**
     * 歩行セクション情報のコピー
     */
    private void setWalkInfo(NTWalkSection section) {
        mRainAvoidance = section.mRainAvoidance;
        mStairsAvoidance = section.mStairsAvoidance;
        mElevator = section.mElevator;
        mEscalator = section.mEscalator;
        mSpeed = section.mSpeed;
        mSpeedUnit = section.mSpeedUnit;
        // The list and the shade map are cleared before copying so entries from this object's
        // previous state do not survive.
        if (mPriorityList != null) {
            mPriorityList.clear();
            mPriorityList.addAll(section.mPriorityList);
        }
        mIndoorEnable = section.mIndoorEnable;
        mPedestrianType = section.mPedestrianType;
        // 見ため散歩道パラメータ
        mShadeRouteParamMap.clear();
        // putAll copies the map entries, but the FlaggedValue objects themselves are then shared
        // by both sections.
        mShadeRouteParamMap.putAll(section.mShadeRouteParamMap);
        // 見ため散歩道評価値出力
        mIsOutputShadeRate = section.mIsOutputShadeRate;
    }

    @Override
    public TransportMode getTransportType() {
        // Fixed to WALK for every instance of this class.
        return TransportMode.WALK;
    }

    /**
     * 見ため散歩パラメータのクリア
     */
    public void clearShadeRouteParam() {
        mShadeRouteParamMap.clear();
    }

    /**
     * エレベータ設定の取得
     *
     * @return エレベータ設定
     */
    public NTWalkSection.ElevatorType getElevator() {
        return mElevator;
    }

    /**
     * エスカレータ設定の取得
     *
     * @return エスカレータ設定
     */
    public NTWalkSection.EscalatorType getEscalator() {
        return mEscalator;
    }

    /**
     * 歩行者タイプ取得.
     *
     * @return 歩行者タイプ
     */
    public PedestrianType getPedestrianType() {
        return mPedestrianType;
    }

    public List<CyclingPriorityType> getPriorityList() {
        // Returns the live list, so changes made by the caller alter this section's priorities.
        return mPriorityList;
    }

    /**
     * 設定された優先順位を取得する（単一指定用）<br>
     *
     * @return 優先順位(未設定の場合はDISTANCE、優先順位が2つ以上の場合は-1)
     */
    @Override
    @Deprecated
    public int getPriority() {
        // One entry returns its code, two or more return -1, none returns the DISTANCE code.
        // setPriority(-1) stores two entries, so a following getPriority returns -1 again.
        int sizeOfPriority = mPriorityList.size();
        if (sizeOfPriority == 1) {
            return mPriorityList.get(0).getValue();
        } else if (sizeOfPriority > 1) {
            return -1;
        } else {
            return CyclingPriorityType.DISTANCE.getValue();
        }
    }

    /**
     * 雨回避設定の取得
     *
     * @return 雨回避設定(回避優先、標準)
     */
    public RainAvoidanceType getRainAvoidance() {
        return mRainAvoidance;
    }

    /**
     * 周回ルート設定の取得.
     *
     * @return 常にnull
     */
    @Deprecated
    public SearchContextBase getRoundRoute() {
        return null;
    }

    /**
     * 指定された優先度の見タメ散歩パラメータを取得する
     *
     * @param pritoritySort 優先度
     * @return 見タメ散歩パラメータ
     */
    public FlaggedValue getShadeRouteParam(CyclingPriorityType pritoritySort) {
        // Returns null when no parameter was stored for that priority.
        return mShadeRouteParamMap.get(pritoritySort);
    }

    /**
     * 歩行速度設定取得.
     *
     * @return 速度
     */
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * 速度単位取得.
     *
     * @return 速度単位(キロ/h,メートル/s)
     */
    public SpeedUnit getSpeedUnit() {
        return mSpeedUnit;
    }

    /**
     * 階段回避設定を取得.
     *
     * @return 階段回避設定
     */
    public StairsAvoidanceType getStairsAvoidance() {
        return mStairsAvoidance;
    }

    /**
     * 屋内フラグの取得.
     *
     * @return 屋内(歩行)を利用する場合はtrue、利用しない場合はfalse
     */
    public boolean isIndoorEnable() {
        return mIndoorEnable;
    }

    /**
     * 見ため度数値出力フラグの取得
     *
     * @return 見ため度出力フラグ
     */
    public boolean isOutputShadeRate() {
        return mIsOutputShadeRate;
    }

    /**
     * 見ため散歩パラメータマップから削除する
     *
     * @param priority 優先順位
     * @return 削除結果
     */
    public boolean removeShadeRouteParam(CyclingPriorityType priority) {
        // True only when a non-null value was mapped to the priority.
        return mShadeRouteParamMap.remove(priority) != null;
    }

    /**
     * エレベータ設定の設定.
     *
     * @param elevator エレベータ設定
     */
    public void setElevator(NTWalkSection.ElevatorType elevator) {
        mElevator = elevator;
    }

    /**
     * エスカレータ設定の設定.
     *
     * @param escalator エスカレータ設定
     */
    public void setEscalator(NTWalkSection.EscalatorType escalator) {
        mEscalator = escalator;
    }

    /**
     * 屋内フラグの設定.
     *
     * @param indoorEnable 屋内(歩行)を利用する場合はtrue、利用しない場合はfalse
     */
    public void setIndoorEnable(boolean indoorEnable) {
        mIndoorEnable = indoorEnable;
    }

    /**
     * 見ため度数値出力フラグの設定
     *
     * @param isOutputShadeRate 見ため度数値出力
     */
    public void setOutputShadeRate(boolean isOutputShadeRate) {
        mIsOutputShadeRate = isOutputShadeRate;
    }

    /**
     * 歩行者タイプ設定.
     *
     * @param pedestrianType 歩行者タイプ
     */
    public void setPedestrianType(PedestrianType pedestrianType) {
        mPedestrianType = pedestrianType;
    }

    /**
     * 優先順位の設定(単一指定用)<br>
     *
     * @param priority 優先順位(-1の場合はRECOMMENDとDISTANCEを設定)
     */
    @Override
    @Deprecated
    public void setPriority(int priority) {
        mPriorityList.clear();
        // -1 is expanded to RECOMMEND followed by DISTANCE, in that order.
        if (priority == -1) {
            mPriorityList.add(CyclingPriorityType.RECOMMEND);
            mPriorityList.add(CyclingPriorityType.DISTANCE);
        } else {
            // Any other code is mapped through CyclingPriorityType.fromValue and becomes the only
            // entry.
            mPriorityList.add(CyclingPriorityType.fromValue(priority));
        }
    }

    /**
     * 優先順位を設定する（複数指定用）<br>
     *
     * @param priorityList 優先順位リスト
     */
    public void setPriorityList(List<CyclingPriorityType> priorityList) {
        mPriorityList.clear();
        // The passed list's elements are added to the internal list, so later changes to the
        // argument list have no effect here; no duplicate check is made.
        mPriorityList.addAll(priorityList);
    }

    /**
     * 雨回避設定
     *
     * @param rainAvoidance 雨回避設定(回避優先、標準)
     */
    public void setRainAvoidance(RainAvoidanceType rainAvoidance) {
        mRainAvoidance = rainAvoidance;
    }

    /**
     * 再探索用の識別子を設定する
     *
     * @param walkSearchIdentifier 識別子
     */
    public void setRerouteSearchIdentifier(NTWalkRouteSummary.WalkSearchIdentifier walkSearchIdentifier) {
        // 優先順位は単一
        CyclingPriorityType priority = CyclingPriorityType.fromValue(walkSearchIdentifier.getPriority());
        // The reroute identifier carries exactly one priority, which replaces any previously
        // enabled ones.
        mPriorityList.clear();
        mPriorityList.add(priority);
        // 見ためパラメータを設定
        NTWalkRouteSummary.ShadeRoute shadeRouteOption = walkSearchIdentifier.getShadeRoute();
        // Only the map entry for this priority is set or removed; entries for other priorities
        // stay as they were.
        if (shadeRouteOption != null) {
            setShadeRouteParam(priority, new FlaggedValue(
                    shadeRouteOption.getShadePriority(),
                    shadeRouteOption.isShadeConsiderIndoor()
            ));
        } else {
            removeShadeRouteParam(priority);
        }
    }

    /**
     * 周回ルート設定(何もしない)
     */
    @Deprecated
    public void setRoundRoute(SearchContextBase searchContext) {
    }

    @Override
    public void setSectionInfo(NTRouteSection section) {
        super.setSectionInfo(section);
        // section must be an NTWalkSection; any other subclass throws ClassCastException here,
        // after the base fields have already been copied.
        setWalkInfo((NTWalkSection) section);
    }

    @Override
    void setSectionInfoForResult(NTRouteSection section) {
        super.setSectionInfoForResult(section);
        // Unlike the base merge, which takes only selected spot values, every walking setting
        // including the priority list is overwritten from the result.
        setWalkInfo((NTWalkSection) section);
    }

    /**
     * 見タメ散歩パラメータの追加
     *
     * @param priority  優先順位
     * @param shadeRate 見タメ散歩パラメータ
     */
    public void setShadeRouteParam(CyclingPriorityType priority, FlaggedValue shadeRate) {
        // Replaces any earlier parameter stored for the same priority; the value is stored whether
        // or not that priority is enabled in the priority list.
        mShadeRouteParamMap.put(priority, shadeRate);
    }

    /**
     * 階段回避設定
     *
     * @param stairsAvoidance 階段回避設定
     */
    public void setStairsAvoidance(StairsAvoidanceType stairsAvoidance) {
        mStairsAvoidance = stairsAvoidance;
    }
}
