/*
 * Holds one positioning output and answers each query by choosing among its parts: the map-match
 * result first, then dead reckoning, then the raw GPS data, with a fixed sentinel when none is
 * usable. Instances come from PositioningResultBuilder, whose defaults fill any part not set, and
 * the public no-argument constructor yields an all-default result. The has...Result checks require
 * both the result and its location to be non-null, which lets the location getters dereference
 * that location without a further check. Fields marked Expose are the ones Gson writes when its
 * Expose filter is enabled.
 */
package com.sysazo.components.positioning2.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/**
 * 測位結果を保持するクラスです。
 */
public class NTPositioningResult {

    /** 無効値 */
    public static final int INVAlID_DATA = -1;

    /**
     * Serialized as dead_reckoning; the source of altitude, velocity, acceleration, moving state
     * and cradle use, and the second choice for location and direction.
     */
    @Expose
    @SerializedName("dead_reckoning")
    private NTDeadReckoningResult mDeadReckoningResult;

    /**
     * Serialized as map_match; preferred over dead reckoning for location and direction, and the
     * only source of lane count and road type.
     */
    @Expose
    @SerializedName("map_match")
    private NTMapMatchResult mMapMatchResult;

    @Expose
    private boolean mIsStableLocation;

    /**
     * Raw GPS input, consulted only as the last fallback for location, latitude and longitude.
     */
    private NTLocationData mOrgLocationData;
    private NTSensorData mOrgSensorData;

    private NetworkMode mCacheState;
    /**
     * getErrorCode reads the priority of this value, so it must be non-null when that getter is
     * called.
     */
    private PositioningLocationManager.ErrorKind mErrorType;
    private NTMFormatVersion mMFVersion;

    /**
     * コンストラクタ
     */
    public NTPositioningResult() {
        // Passes an untouched builder, so every field takes the builder default: all data parts
        // null, cache state NONE, error NONE and not stable.
        this(new PositioningResultBuilder());
    }

    /**
     * Copies each builder field once, so later setter calls on the builder do not reach this
     * instance; the result objects themselves are shared by reference.
     */
    private NTPositioningResult(final PositioningResultBuilder builder) {
        mOrgLocationData = builder.orgLocationData;
        mOrgSensorData = builder.orgSensorData;
        mDeadReckoningResult = builder.deadReckoningResult;
        mMapMatchResult = builder.mapMatchResult;
        mMFVersion = builder.mfVersion;
        mCacheState = builder.cacheState;
        mErrorType = builder.errorType;
        mIsStableLocation = builder.stableLocation;
    }

    /**
     * @return 高度
     */
    public int getAltitude() {
        // Altitude is taken from dead reckoning only, never from map matching; -1 is returned when
        // there is no dead-reckoning result.
        return mDeadReckoningResult != null ? mDeadReckoningResult.getAltitude() : INVAlID_DATA;
    }

    /**
     * キャッシュの状態を返します。
     *
     * @return キャッシュの状態
     */
    public NetworkMode getCacheState() {
        return mCacheState;
    }

    /**
     * センサ＋計算結果、マップマッチ用センサの単純処理後結果などの結果を取得。
     *
     * @return センサ＋計算結果、マップマッチ用センサの単純処理後結果などの結果
     */
    public NTDeadReckoningResult getDeadReckoningResult() {
        return mDeadReckoningResult;
    }

    /**
     * 進行方向を返します。
     *
     * @return 進行方向（マップマッチ結果、またはデッドレコニング結果）
     */
    public float getDirection() {
        // Integer.MAX_VALUE は方向が無効であることを表す
        if (mMapMatchResult != null && mMapMatchResult.getDirection() != Integer.MAX_VALUE) {
            // Example: a map-match direction of 90 wins even when dead reckoning has 45, while a
            // map-match value of Integer.MAX_VALUE falls through to the 45.
            return mMapMatchResult.getDirection();
        } else if (mDeadReckoningResult != null && mDeadReckoningResult.getDirection() != Integer.MAX_VALUE) {
            return mDeadReckoningResult.getDirection();
        } else {
            // -1 is returned when neither source has a result or both hold Integer.MAX_VALUE.
            return -1;
        }
    }

    /**
     * エラー結果を返します。
     *
     * @return エラー結果
     */
    public int getErrorCode() {
        // Returns the priority field of the stored ErrorKind, not its ordinal.
        return mErrorType.priority;
    }


    /**
     * 前後方加速度を返します。
     *
     * @return 前後方加速度、デッドレコニング結果がない場合は Float.MAX_VALUE
     */
    public float getForwardAcceleration() {
        // Uses hasDeadReckoningResult, so a dead-reckoning result without a location also yields
        // Float.MAX_VALUE, whereas getVelocity only checks for null.
        if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getForwardAcceleration();
        } else {
            return Float.MAX_VALUE;
        }
    }

    /**
     * 道路の車線数を返します。<br>
     *
     * @return 車線数　0：不明
     */
    public int getLaneNum() {
        // 0 means unknown and is also what comes back when there is no map-match result.
        return mMapMatchResult != null ? mMapMatchResult.getLaneNum() : 0;
    }

    /**
     * 緯度を返します。
     *
     * @return 緯度[ミリ秒]
     */
    public int getLatitude() {
        if (hasMapMatchResult()) {
            // hasMapMatchResult already confirmed the location is non-null, so this chained call
            // needs no extra guard; the dead-reckoning branch relies on its has-method the same
            // way.
            return mMapMatchResult.getLocation().getLatitudeMillSec();
        } else if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getLocation().getLatitudeMillSec();
        } else if (mOrgLocationData != null && mOrgLocationData.getLocation() != null) {
            // The GPS branch checks its location itself because no has-method guards it; -1 is
            // returned when all three sources lack a location.
            return mOrgLocationData.getLocation().getLatitudeMillSec();
        } else {
            return -1;
        }
    }

    /**
     * マップマッチ → デッドレコニング → GPS の順で最適な位置情報を返します。
     *
     * @return 位置情報
     */
    public NTGeoLocation getLocation() {
        if (hasMapMatchResult()) {
            return mMapMatchResult.getLocation();
        } else if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getLocation();
        } else if (mOrgLocationData != null) {
            return mOrgLocationData.getLocation();
        } else {
            return null;
        }
    }

    /**
     * 経度を返します。
     *
     * @return 経度[ミリ秒]
     */
    public int getLongitude() {
        // Uses the same source order and guards as getLatitude, so for a given state latitude and
        // longitude come from the same source.
        if (hasMapMatchResult()) {
            return mMapMatchResult.getLocation().getLongitudeMillSec();
        } else if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getLocation().getLongitudeMillSec();
        } else if (mOrgLocationData != null && mOrgLocationData.getLocation() != null) {
            return mOrgLocationData.getLocation().getLongitudeMillSec();
        } else {
            return -1;
        }
    }

    /**
     * Mformatのバージョンを取得します。
     *
     * @return M-Formatのバージョン
     */
    public NTMFormatVersion getMFVersion() {
        return mMFVersion;
    }

    /**
     * マップマッチ結果を取得。
     *
     * @return マップマッチ結果
     */
    public NTMapMatchResult getMapMatchResult() {
        return mMapMatchResult;
    }

    /**
     * 移動状態を返します。
     *
     * @return MovingState -> STOP or MOVE or UNKNOWN
     */
    public MovingState getMovingState() {
        // Only a non-null dead-reckoning result is required here; its location is not checked.
        if (mDeadReckoningResult == null) {
            return MovingState.UNKNOWN;
        }
        // Reads the original velocity, not getVelocity's value: Integer.MAX_VALUE means unknown,
        // exactly 0 means stopped, and any other value, including a negative one, counts as
        // moving; for example 3 gives MOVE.
        long velocity = mDeadReckoningResult.getOrgVelocity();

        if (velocity == Integer.MAX_VALUE) {
            return MovingState.UNKNOWN;
        } else if (velocity == 0) {
            return MovingState.STOP;
        } else {
            return MovingState.MOVE;
        }
    }

    /**
     * 生のGPSデータを取得します。
     *
     * @return 生のGPSデータ
     */
    public NTLocationData getOrgGpsData() {
        return mOrgLocationData;
    }

    /**
     * 生のセンサデータを取得します。
     *
     * @return 生のセンサデータ
     */
    public NTSensorData getOrgSensorData() {
        return mOrgSensorData;
    }

    /**
     * 道路種別を返します。
     *
     * @return 道路種別
     */
    public NTPositioningRoadType getRoadType() {
        // Without map matching the road type is OTHER; otherwise the raw code is mapped through
        // NTPositioningRoadType.convert.
        return (mMapMatchResult != null) ? NTPositioningRoadType.convert(mMapMatchResult.getRoadType()) : NTPositioningRoadType.OTHER;
    }

    /**
     * 速度を返します。
     *
     * @return 速度、デッドレコニング結果がない場合は -1
     */
    public float getVelocity() {
        // Checks only for null, so a dead-reckoning result that lacks a location still reports its
        // velocity.
        return mDeadReckoningResult != null ? mDeadReckoningResult.getVelocity() : -1;
    }

    /**
     * センサ＋計算結果について返します。
     *
     * @return true OK, false NG
     */
    public boolean hasDeadReckoningResult() {
        return mDeadReckoningResult != null && mDeadReckoningResult.getLocation() != null;
    }

    /**
     * マップマッチ結果について返します。
     *
     * @return true OK, false NG
     */
    public boolean hasMapMatchResult() {
        return mMapMatchResult != null && mMapMatchResult.getLocation() != null;
    }

    /**
     * 測位として安定しているかどうかを返します。
     *
     * @return true OK, false NG
     */
    public boolean isStableLocation() {
        return mIsStableLocation;
    }

    /**
     * クレードルを使用しているかどうかを返します。
     *
     * @return true OK, false NG
     */
    public boolean isUseCradle() {
        // The cradle flag is read only when hasDeadReckoningResult holds; otherwise the result is
        // false.
        return hasDeadReckoningResult() && mDeadReckoningResult.isUseCradle();
    }

    /**
     * 測位結果が有効かどうかを返します。
     *
     * @return 測位結果の有効判定　true:有効　false:無効
     */
    public boolean isValid() {
        // Validity rests on dead reckoning with a location alone, so a result holding only map
        // matching or GPS data reports invalid.
        return hasDeadReckoningResult();
    }

    /**
     * 移動状態
     */
    public enum MovingState {
        /**
         * 移動
         */
        MOVE,
        /**
         * 停止
         */
        STOP,
        /**
         * 不明
         */
        UNKNOWN
    }

    /**
     * ビルダークラスです。
     */
    public static class PositioningResultBuilder {
        /**
         * Defaults for any setter not called: null for every data part and for the M-Format
         * version.
         */
        private NTLocationData orgLocationData = null;
        private NTSensorData orgSensorData = null;
        private NTDeadReckoningResult deadReckoningResult = null;
        private NTMapMatchResult mapMatchResult = null;
        private NTMFormatVersion mfVersion = null;
        /**
         * Non-null defaults give getCacheState and getErrorCode a value even when never set;
         * nothing in the builder assigns errorType, so every built result carries ErrorKind.NONE.
         */
        private NetworkMode cacheState = NetworkMode.NONE;
        private PositioningLocationManager.ErrorKind errorType = PositioningLocationManager.ErrorKind.NONE;
        private boolean stableLocation = false;

        /**
         * ビルドします。
         *
         * @return インスタンス
         */
        public NTPositioningResult build() {
            // Each call creates a new result from the current values, so one builder can produce
            // several results, and they share any result objects set on it.
            return new NTPositioningResult(this);
        }

        /**
         * キャッシュの状態を設定します。
         *
         * @param cacheState キャッシュの状態
         * @return PositioningResultBuilder
         */
        public PositioningResultBuilder setCacheState(final NetworkMode cacheState) {
            // A null argument is stored as given and replaces the NONE default.
            this.cacheState = cacheState;
            return this;
        }

        /**
         * デッドレコニング結果を設定します。
         *
         * @param dr デッドレコニング結果
         * @return PositioningResultBuilder
         */
        public PositioningResultBuilder setDeadReckoningResult(final NTDeadReckoningResult dr) {
            deadReckoningResult = dr;
            return this;
        }

        /**
         * 元の位置情報を設定します。
         *
         * @param loc 元の位置情報
         * @return PositioningResultBuilder
         */
        public PositioningResultBuilder setOrgLocationData(final NTLocationData loc) {
            orgLocationData = loc;
            return this;
        }

        /**
         * 測位として安定しているかどうかを設定します。
         *
         * @param isStable 測位として安定しているかどうか
         * @return PositioningResultBuilder
         */
        public PositioningResultBuilder setStableLocation(final boolean isStable) {
            stableLocation = isStable;
            return this;
        }

        /**
         * マップマッチ結果を設定します。
         *
         * @param mmr マップマッチ結果
         * @return PositioningResultBuilder
         */
        public PositioningResultBuilder setMapMatchResult(final NTMapMatchResult mmr) {
            mapMatchResult = mmr;
            return this;
        }

        /**
         * Mformatのバージョンを設定します。
         *
         * @param version Mformatのバージョン
         * @return PositioningResultBuilder
         */
        public PositioningResultBuilder setMFVersion(final NTMFormatVersion version) {
            mfVersion = version;
            return this;
        }

        /**
         * 生のセンサデータを設定します。
         *
         * @param sensor 生のセンサデータ
         * @return PositioningResultBuilder
         */
        public PositioningResultBuilder setOrgSensorData(final NTSensorData sensor) {
            orgSensorData = sensor;
            return this;
        }

    }
}
