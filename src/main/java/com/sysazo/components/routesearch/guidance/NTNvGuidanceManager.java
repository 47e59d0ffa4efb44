package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import app.compress.LogDirectory;

import java.util.ArrayList;

/**
 * Guidance Manager class <br>
 */

public class NTNvGuidanceManager {
    static {
        // The same libraries as NTNvGuidanceEngine, plus GuidanceManager, load once when the class
        // is initialised.
        System.loadLibrary("sqlite3"); //sqlite3
        System.loadLibrary("TIAccess"); //TIAccess
        System.loadLibrary("RS6");
        System.loadLibrary("GuidanceEngine");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvGuidanceEngine");
        System.loadLibrary("GuidanceManager");
    }

    public NTNvGuidanceManager() {
        // Text-to-speech starts disabled for each new manager; callers turn it on through
        // setEnableTTS.
        setEnableTTS(false);
    }

    public NTRouteCompareResult isRouteChanged(RouteResultHolder oldHolder,
                                               RouteResultHolder newHolder) {
        // Only raw native pointers cross into native code. The holders' route and guidance results
        // must stay alive and unreleased for the whole call.
        final long oldNative = oldHolder.getRouteResult().getRouteResultPointer();
        final long oldGuidanceResult = oldHolder.getGuidanceResult().getNativeHandle();
        final long newNative = newHolder.getRouteResult().getRouteResultPointer();
        final long newGuidanceResult = newHolder.getGuidanceResult().getNativeHandle();
        // The current log directory is passed as the native trace-log path.
        return checkRouteChange(oldNative, oldGuidanceResult, newNative, newGuidanceResult, LogDirectory.getCurrentDir());
    }

    public int applyRouteGuideDataPath(RouteResultHolder holder,
                                       boolean isRouteChanged, boolean enableLaneGuide) {
        int transport = holder.getTransport();
        // The datum is converted to the native code: 2 for WGS84, 1 otherwise.
        int transformDatumCode = toDatumCode(holder.getDatum());
        long nativeRouteResult = holder.getRouteResult().getRouteResultPointer();
        long nativeGuideResult = holder.getGuidanceResult().getNativeHandle();
        String logDir = LogDirectory.getCurrentDir();
        // Apply path.
        return setRouteAndGuideDataPath(transport, transformDatumCode, nativeRouteResult, nativeGuideResult,
                isRouteChanged, logDir, enableLaneGuide);
    }

    public int updateMatchPosition(NTRoutePosition position) {
        // Each index is cast to int for the native call.
        return setRouteMatchPosition((int) position.getSubRouteIndex(),
                (int) position.getLinkIndex(), (int) position.getCoordIndex());
    }

    /**
     * Unlike applyRouteGuideDataPath, this passes only the guidance result and datum, not the
     * route result or transport.
     */
    public boolean refreshGuideData(RouteResultHolder holder) {
        int transformDatumCode = toDatumCode(holder.getDatum());
        long nativeGuideResult = holder.getGuidanceResult().getNativeHandle();
        String logDir = LogDirectory.getCurrentDir();
        return updateGuideData(transformDatumCode, nativeGuideResult, logDir);
    }

    public String getNaturalGuideText(NTNvGuidanceResult guidanceResult,
                                      boolean routeChanged, int i, int i2) {
        // i and i2 are passed to native code as useVoice and injectionRequest.
        return ndkGetNaturalGuideText(guidanceResult.getNativeHandle(), routeChanged, i, i2);
    }

    public String getNotificationGuideText(NTNvGuidanceResult guidanceResult,
                                           int phraseId, Object[] phraseItems) {
        return ndkGetNotificationGuideText(guidanceResult.getNativeHandle(), phraseId, phraseItems);
    }

    public native int setCurrentPosition(String currentNode, String positionNode, NTGuidanceRouteMatchResult matchResult);

    public native void setRouteCheckCycle(int period);

    public native int isRouteCheckRequestable();

    public native void setGuidePhraseEnable(int phraseId, boolean enabled);

    public native boolean isGuidePhraseEnable(int phraseId);

    public native boolean isNotificationTiming(Object[] phraseItems);

    public native boolean isSpotDescriptionGuideTiming(Object[] phraseItems);

    public native Object[] createFixedGuidePhrase(int msg_id);

    public native Object[] createArrivalGuidePhrase(NTMediaLoader loader);

    public native Object[] createGuidePhrase(NTMediaLoader loader, String name_set);

    public native Object[] createGuidePhraseAtIndex(NTMediaLoader loader);

    public native ArrayList<NTTtsPhraseData> referenceGuidanceVoice(int distance, int direction, boolean is_music);

    public native void setGoalPassDistance(int distance);

    public native boolean getGuideDLVoiceEnable();

    public native void setGuideDLVoiceEnable(boolean enable);

    public native void setGuideLanguage(int lang);

    public native int getGuideLanguage();

    public native int getStaticVoiceStartId();

    public native int getNamedVoiceStartId();

    public native void setWeatherGuidanceUpdateEnabled(boolean enable);

    public native void setWeatherGuidanceType(int weatherGuidanceType);

    public native int getWeatherGuidanceType();

    public native void setWeatherUpdateCycle(int interval);

    public native int getWeatherUpdateCycle();

    public native void setWeatherAlertUpdateCycle(int interval);

    public native int getWeatherAlertUpdateCycle();

    public native boolean isWeatherGuidanceRequestCycle();

    public native NTWeatherRequestParam getWeatherGuidanceRequestParam(boolean routeChanged, boolean mapMoved);

    public native NTWeatherSuddenRainInfo getUpdatedSuddenRainWeatherGuidanceInfo();

    public native NTWeatherForecastInfo getUpdatedDestinationWeatherGuidanceInfo();

    public native NTWeatherAlertInfo getUpdatedWeatherAlertGuidanceInfo();

    public native void updateWeatherGuidanceInfo(NTRouteWeatherInformation routeWeatherInformation);

    public native void clearNightViewGuideTimeRange();

    public native int getMaxSpeed();

    public native boolean getVelocityTuningGuidanceEnable();

    public native void setVelocityTuningGuidanceEnable(boolean enable);

    public native int getDistanceForGuidance(Object[] supervision);

    public native boolean isDepatureGuidance(int subRouteIdx, int guidanceId);

    public native int[] getDepatureLandmarkInfo(int subRouteIdx, int guidanceID);

    public native boolean isFollowRoadNavigation();

    public native boolean isEnableTTS();

    public native void setEnableTTS(boolean enable);

    public native void setFollowRoadNavigation(boolean enable);

    public native boolean setNightViewGuideTimeRange(int startTime, int finishTime);

    public native int getTargetScenicID();

    /* コンバータ */

    private static int toDatumCode(NTDatum datum) {
        // A null datum makes this enum switch throw NullPointerException.
        switch (datum) {
            case WGS84:
                return 2;
            default:
                return 1;
        }
    }

    private native String ndkGetNaturalGuideText(long nativeResultHandle, boolean routeChanged, int useVoice, int injectionRequest);

    /**
     * Static, unlike ndkGetNaturalGuideText, so it needs no manager instance state.
     */
    private static native String ndkGetNotificationGuideText(long nativeResultHandle, int phraseID, Object phrase_item[]);

    /* JNI */

    private native NTRouteCompareResult checkRouteChange(long oldRouteResult, long oldGuidanceResult,
                                                         long newRouteResult, long newGuidanceResult, String traceLog);

    /**
     * ルートとガイドのデータパスのセット
     */
    private native int setRouteAndGuideDataPath(int transport, int datumCode, long routeResult,
                                                long guidanceResult, boolean isRouteChanged, String traceLog, boolean isLaneSearch);

    /**
     * マッチング座標のセット
     */
    private native int setRouteMatchPosition(int subIndex, int linkIndex, int coordIndex);

    /**
     * Returns a boolean success flag, whereas setRouteAndGuideDataPath returns an int code.
     */
    private native boolean updateGuideData(int datumCode, long guidanceResult, String traceLog);

    /**
     * ナビ機能のクリア
     */
    public native int resetRouteAndGuideDataPath();

    /**
     * ガイド文言を取得
     */
    private static native String ndkGetGuideText(long nativeGuidanceResultHandle, int hasArrow);
}
