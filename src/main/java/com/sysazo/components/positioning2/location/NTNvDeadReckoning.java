/*
 * Java front for the native dead-reckoning engine. Class initialization loads three native
 * libraries in a fixed order and then runs ndkInit once, before any instance exists. The
 * constructor then calls ndkCreate, and destroy calls ndkDestroy. Each public method forwards to
 * an ndk-prefixed private method and converts types on the way: createDeadReckoningResult splits
 * the analyzed data out of the sensor input, and the transport-type methods convert between
 * TravelMode and its integer code.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.map3.render.ndk.NvStandIn;
import java.util.List;

/**
 * デッドレコニングのnative実装
 */
class NTNvDeadReckoning {

    static {
        // The libraries load in this order, and ndkInit runs only after all three have loaded.
        NvStandIn.loadLibrary("TIAccess");
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("Positioning2");
        ndkInit();
    }

    private static final String TAG = "NTNvDeadReckoning";

    private long mPointer;

    public NTNvDeadReckoning() {
        // Each instance calls ndkCreate once. Nothing here calls ndkDestroy automatically, so
        // callers pair construction with destroy.
        ndkCreate();
    }

    private static void ndkInit() { NvStandIn.call(); }

    private void ndkCreate() { NvStandIn.call(); }

    private void ndkDestroy() { NvStandIn.call(); }

    private void ndkEnable3DMatching() { NvStandIn.call(); }

    private void ndkDisable3DMatching() { NvStandIn.call(); }

    private void ndkSetLearnPath(String path) { NvStandIn.call(); }

    private NTDeadReckoningResult ndkCreateDeadReckoningResult(
            NTLocationData inputGpsLocationData,
            List<NTFeedbackData> feedbackDataList,
            NTSensorData inputSensorData,
            NTAnalyzedSensorData inputAnalyzedSensorData) { return NvStandIn.deadReckoning(this, inputGpsLocationData); }

    private void ndkSetUseAutonomousSensor(boolean isAuto) { NvStandIn.call(); }

    private void ndkEnableInitialDirection() { NvStandIn.call(); }

    private void ndkDisableInitialDirection() { NvStandIn.call(); }

    private void ndkSetTransportType(int code) { NvStandIn.call(); }

    private int ndkGetTransportType() { return NvStandIn.zero(); }

    /**
     * GPSデータと補正データを供給し、デッドレコニング結果を取得する
     * @param inputGpsLocationData GPSデータ
     * @param feedbackDataList 補正データ配列
     * @param inputSensorData センサーデータ
     * @return デッドレコニング結果データ
     */
    public NTDeadReckoningResult createDeadReckoningResult(NTLocationData inputGpsLocationData,
                                                           List<NTFeedbackData> feedbackDataList,
                                                           NTSensorData inputSensorData) {
        // inputSensorData must be non-null: getAnalyzedSensorData is called on it before the
        // native call, so null throws NullPointerException here.
        return ndkCreateDeadReckoningResult(
                inputGpsLocationData,
                feedbackDataList,
                inputSensorData,
                inputSensorData.getAnalyzedSensorData()
        );
    }

    public void destroy() {
        ndkDestroy();
    }

    /** 3次元マッチングを有効にする */
    public void enable3DMatching() {
        ndkEnable3DMatching();
    }

    /** 3次元マッチングを無効にする */
    public void disable3DMatching() {
        ndkDisable3DMatching();
    }

    /**
     * 学習ファイルの場所を指定する
     * @param absolutePath 学習ファイルのパス
     */
    public void setLearnPath(String absolutePath) {
        ndkSetLearnPath(absolutePath);
    }

    /**
     * 自律センサーの使用の有無を設定する
     * @param isAuto 自律センサーを使用する
     */
    public void setUseAutonomousSensor(boolean isAuto) {
        ndkSetUseAutonomousSensor(isAuto);
    }

    /** 初期方位の設定を有効にする */
    public void enableInitialDirection() {
        ndkEnableInitialDirection();
    }

    /** 初期方位の設定を無効にする */
    public void disableInitialDirection() {
        ndkDisableInitialDirection();
    }

    /**
     * 交通手段を設定する
     * @param transportType 交通手段
     */
    public void setTransportType(TravelMode transportType) {
        // A null transportType throws NullPointerException. Only its code crosses to code. ndkSetTransportType(transportType.code) { return null; }
    }

    /**
     * 交通手段を取得する
     * @return 交通手段
     */
    public TravelMode getTransportType() {
        // The native integer is turned into a TravelMode with TravelMode.fromCode on every call.
        return TravelMode.fromCode(ndkGetTransportType());
    }
}
