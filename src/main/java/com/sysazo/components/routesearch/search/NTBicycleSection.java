/*
 * Holds the bicycle-specific route search settings for one section, on top of the shared
 * NTRouteSection data: speed, an ordered list of road preferences, car-traffic avoidance
 * priorities with a level, unrecognized cycling space types, and a shape point id with a direction
 * for restoring a route shape. The copy constructor and both section-info overrides copy the base
 * fields first and then call setBicycleInfo, which casts the argument to NTBicycleSection. The
 * deprecated int priority API is mapped onto the preference list in both directions.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import com.sysazo.components.routesearch.route.NTBicycleRouteSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * 自転車セクション情報.
 */
public class NTBicycleSection extends NTRouteSection {
    /** ログタグ. */
    private static final String TAG = NTBicycleSection.class.getSimpleName();

    /** 速度. */
    private int mSpeed = 13;

    /** 探索優先度リスト. */
    private final List<RoadPreference> mPriorityList = new ArrayList<>();

    /** 未対応の自転車走行空間タイプ. */
    private EnumSet<CyclingSpaceType> mUnrecognizedCyclingSpaces = EnumSet.noneOf(CyclingSpaceType.class);

    /** ルート形状復元用の形状点ID. */
    private String mShapePointsId;

    /** ルート形状復元時の方向. */
    private ReverseMode mShapePointsRestoreRouteDir = ReverseMode.NONE;

    /** 車規制回避優先パターン. */
    private final List<RoadPreference> mCarTrafficAvoidancePriorities = new ArrayList<>();

    /** 車規制回避レベル. */
    private int mCarTrafficAvoidanceLevel = 0;

    /**
     * コンストラクタ.
     */
    public NTBicycleSection() {
        super();
    }

    /**
     * 探索優先度が有効か調べる.
     *
     * @param priority 探索優先度
     */
    public boolean isEnabledPriority(Enum priority) {
        // The cast throws ClassCastException for any enum that is not a RoadPreference. Null
        // passes the cast and yields false.
        return isEnabledPriority((RoadPreference)priority);
    }

    /**
     * 探索優先度を有効化する.
     *
     * @param priority 探索優先度
     * @param enabled  有効に設定するか
     */
    public void setEnabledPriority(Enum priority, boolean enabled) {
        // The cast fails for any enum type other than RoadPreference before anything is changed.
        setEnabledPriority((RoadPreference)priority, enabled);
    }

    /**
     * 探索優先度が有効か調べる.
     *
     * @param priority 探索優先度
     */
    public boolean isEnabledPriority(RoadPreference priority) {
        return mPriorityList.contains(priority);
    }

    /**
     * 探索優先度を有効化する.
     *
     * @param priority 探索優先度
     * @param enabled  有効に設定するか
     */
    public void setEnabledPriority(RoadPreference priority, boolean enabled) {
        // Enabling appends only when the value is absent, so the order of first enabling is kept.
        // For example, enabling FLAT, then DISTANCE, then FLAT again gives [FLAT, DISTANCE].
        // Disabling an absent value leaves the list unchanged.
        if (enabled) {
            if (!mPriorityList.contains(priority)) {
                mPriorityList.add(priority);
            }
        } else {
            mPriorityList.remove(priority);
        }
    }

    /**
     * コンストラクタ.
     */
    public NTBicycleSection(NTBicycleSection info) {
        // The instance field initializers run before this call, so the lists already exist when
        // setSectionInfo fills them.
        setSectionInfo(info);
    }

    /**
     * 自転車のセクション情報を設定する.
     *
     * @param info コピー元のセクション情報
     */
    private void setBicycleInfo(NTBicycleSection info) {
        mSpeed = info.mSpeed;
        if (mPriorityList != null) {
            mPriorityList.clear();
            mPriorityList.addAll(info.mPriorityList);
        }
        // Copying means later changes to either section's set do not affect the other.
        mUnrecognizedCyclingSpaces = EnumSet.copyOf(info.mUnrecognizedCyclingSpaces);
        mShapePointsId = info.mShapePointsId;
        mShapePointsRestoreRouteDir = info.mShapePointsRestoreRouteDir;
        // The list is cleared before adding, so the source list replaces the old one rather than
        // being merged into it.
        mCarTrafficAvoidancePriorities.clear();
        mCarTrafficAvoidancePriorities.addAll(info.mCarTrafficAvoidancePriorities);
        mCarTrafficAvoidanceLevel = info.mCarTrafficAvoidanceLevel;
    }

    /**
     * 車規制の回避を解除する.
     */
    public void clearCarTrafficAvoidance() {
        mCarTrafficAvoidancePriorities.clear();
        mCarTrafficAvoidanceLevel = 0;
    }

    /**
     * ルート形状を復元するための情報をクリアする.
     */
    public void clearRestoreRouteShapePoints() {
        mShapePointsId = null;
        mShapePointsRestoreRouteDir = ReverseMode.NONE;
    }

    /**
     * 車規制の回避レベルを取得する.
     *
     * @return 車規制の回避レベル
     */
    public int getCarTrafficAvoidanceLevel() {
        return mCarTrafficAvoidanceLevel;
    }

    /**
     * 車規制の回避優先度を取得する.
     *
     * @return 車規制の回避優先度
     */
    public List<RoadPreference> getCarTrafficAvoidancePriorities() {
        // The view is read-only but backed by the live list, so it reflects later calls to
        // setCarTrafficAvoidance.
        return Collections.unmodifiableList(mCarTrafficAvoidancePriorities);
    }

    /**
     * 探索優先度を取得する.
     *
     * @return 探索優先度
     * @deprecated #getPriorityList()を使用する
     */
    @Override
    @Deprecated
    public int getPriority() {
        // The list size picks the result. [AVENUE] returns AVENUE's value, [FLAT, SLOPE] returns
        // -1, and an empty list returns DEFAULT's value. After setPriority(-1) the list holds
        // seven entries, so this returns -1 again.
        final int size = mPriorityList.size();
        if (size == 1) {
            return mPriorityList.get(0).getValue();
        } else if (size > 1) {
            return -1;
        } else {
            return RoadPreference.DEFAULT.getValue();
        }
    }

    /**
     * 自転車の探索優先度を設定されている場合リストで返す.<br>
     * デフォルトの値が1つだけ入っている場合は優先度設定していない場合と同様になる.
     *
     * @return 優先度のリスト
     */
    public List<RoadPreference> getPriorityList() {
        return mPriorityList;
    }

    /**
     * ルート形状復元用の形状点IDを取得する.
     *
     * @return ルート形状復元用の形状点ID
     */
    public String getShapePointsId() {
        return mShapePointsId;
    }

    /**
     * ルート形状復元時の方向を取得する.
     *
     * @return ルート形状復元時の方向
     */
    public ReverseMode getShapePointsRestoreRouteDir() {
        return mShapePointsRestoreRouteDir;
    }

    /**
     * 走行スピードを取得する.
     *
     * @return 走行スピード
     */
    public int getSpeed() {
        return mSpeed;
    }

    @Override
    public TransportMode getTransportType() {
        // This is fixed for this type, whatever the section's contents are.
        return TransportMode.BICYCLE;
    }

    /**
     * 現在のバージョンで未対応の CyclingSpaceType を取得.
     *
     * @return {@code EnumSet<CyclingSpaceType>} 未対応の CyclingSpaceType
     */
    public EnumSet<CyclingSpaceType> getUnrecognizedCyclingSpaceTypes() {
        return EnumSet.copyOf(mUnrecognizedCyclingSpaces);
    }

    /**
     * 車の規制を回避した経路探索を行う.
     *
     * @param priorities 車規制回避の優先度
     * @param level      車規制回避のレベル
     */
    public void setCarTrafficAvoidance(List<RoadPreference> priorities, int level) {
        // Clearing first makes each call replace the previous pattern. A null list throws from
        // addAll after the old values are already cleared.
        clearCarTrafficAvoidance();
        mCarTrafficAvoidancePriorities.addAll(priorities);
        mCarTrafficAvoidanceLevel = level;
    }

    /**
     * 自転車の探索優先度を設定する.
     *
     * @param priority 優先度
     * @deprecated #setPriorityList(List)を使用する
     */
    @Override
    @Deprecated
    public void setPriority(int priority) {
        mPriorityList.clear();
        // -1 is the inverse of getPriority's multi-entry result, so it fills all seven preferences
        // in this fixed order.
        if (priority == -1) {
            mPriorityList.add(RoadPreference.FLAT);
            mPriorityList.add(RoadPreference.DISTANCE);
            mPriorityList.add(RoadPreference.AVENUE);
            mPriorityList.add(RoadPreference.ALLEY);
            mPriorityList.add(RoadPreference.SLOPE);
            mPriorityList.add(RoadPreference.CYCLING);
            mPriorityList.add(RoadPreference.DEFAULT);
        } else {
            mPriorityList.add(RoadPreference.fromValue(priority));
        }
    }

    /**
     * 自転車の探索優先度をリストで設定する.<br>
     * デフォルトの値だけを入れた場合は優先度設定していない場合と同じ結果になる.
     *
     * @param priorities 優先度のリスト
     */
    public void setPriorityList(List<RoadPreference> priorities) {
        mPriorityList.clear();
        mPriorityList.addAll(priorities);
    }

    /**
     * 再探索用の探索指定子を設定する.
     *
     * @param searchIdentifier 探索指定子
     */
    public void setRerouteSearchIdentifier(NTBicycleRouteSummary.BicycleSearchIdentifier searchIdentifier) {
        // Replaces any preference list with the single preference that the identifier's int
        // priority maps to.
        mPriorityList.clear();
        mPriorityList.add(RoadPreference.fromValue(searchIdentifier.getPriority()));
    }

    /**
     * ルート形状を復元するための情報を設定する.<br>
     * 形状点IDが空の場合は何もしない.
     *
     * @param shapePointsId               ルート形状復元用の形状点ID
     * @param shapePointsRestoreRouteDirs ルート形状復元時の方向
     */
    public void setRestoreRouteShapePoints(String shapePointsId, ReverseMode shapePointsRestoreRouteDirs) {
        // TextUtils.isEmpty is true for both null and "", so either one leaves the previous id and
        // direction untouched. The direction itself is not checked.
        if (TextUtils.isEmpty(shapePointsId)) {
            return;
        }
        mShapePointsId = shapePointsId;
        mShapePointsRestoreRouteDir = shapePointsRestoreRouteDirs;
    }

    /**
     * セクション情報を設定する.
     *
     * @param info セクション情報
     */
    @Override
    public void setSectionInfo(NTRouteSection info) {
        // The cast runs after the base copy, so a non-bicycle argument throws ClassCastException
        // with the base fields already overwritten.
        super.setSectionInfo(info);
        setBicycleInfo((NTBicycleSection)info);
    }

    @Override
    void setSectionInfoForResult(NTRouteSection info) {
        // This is the package-private counterpart used for results. It keeps the same
        // base-then-bicycle order and the same cast.
        super.setSectionInfoForResult(info);
        setBicycleInfo((NTBicycleSection)info);
    }

    /**
     * 走行スピードを設定する.
     *
     * @param speed スピード（default : 13）
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /**
     * 現在のバージョンで未対応の CyclingSpaceType を設定する.
     *
     * @param types {@code EnumSet<CyclingSpaceType>} 未対応の CyclingSpaceType
     */
    public void setUnrecognizedCyclingSpaceTypes(EnumSet<CyclingSpaceType> types) {
        mUnrecognizedCyclingSpaces = EnumSet.copyOf(types);
    }
}
