/*
 * Java front end for the native guidance manager, loading its native libraries when the class is
 * initialized. The route methods unpack the native route and guidance pointers from
 * RouteResultHolder objects and add the holder's transport, a datum code and the current log
 * directory as each call needs. The manager sets route and guide data, compares an old route with
 * a new one, updates the matched position and refreshes guide data through these methods. The
 * remaining public methods make a single call or return null, covering phrase, voice, weather,
 * speed and night-view guidance settings.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.map3.render.ndk.NvStandIn;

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
        NvStandIn.loadLibrary("sqlite3"); //sqlite3
        NvStandIn.loadLibrary("TIAccess"); //TIAccess
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("GuidanceEngine");
        NvStandIn.loadLibrary("NvSearcher");
        NvStandIn.loadLibrary("NvGuidanceEngine");
        NvStandIn.loadLibrary("GuidanceManager");
    }

    public NTNvGuidanceManager() {
        // Each new manager starts with TTS off until setEnableTTS(true) is called.
        setEnableTTS(false);
    }

    public NTRouteCompareResult isRouteChanged(RouteResultHolder oldHolder,
                                               RouteResultHolder newHolder) {
        // Both holders must already carry a route result and a guidance result, because their
        // getters are dereferenced without checks.
        final long oldNative = oldHolder.getRouteResult().getRouteResultPointer();
        final long oldGuidanceResult = oldHolder.getGuidanceResult().getNativeHandle();
        final long newNative = newHolder.getRouteResult().getRouteResultPointer();
        final long newGuidanceResult = newHolder.getGuidanceResult().getNativeHandle();
        return checkRouteChange(oldNative, oldGuidanceResult, newNative, newGuidanceResult, LogDirectory.getCurrentDir());
    }

    public int applyRouteGuideDataPath(RouteResultHolder holder,
                                       boolean isRouteChanged, boolean enableLaneGuide) {
        int transport = holder.getTransport();
        // The datum is converted with toDatumCode, and transport is passed through unchanged.
        int transformDatumCode = toDatumCode(holder.getDatum());
        long nativeRouteResult = holder.getRouteResult().getRouteResultPointer();
        long nativeGuideResult = holder.getGuidanceResult().getNativeHandle();
        String logDir = LogDirectory.getCurrentDir();
        // Apply path.
        return setRouteAndGuideDataPath(transport, transformDatumCode, nativeRouteResult, nativeGuideResult,
                isRouteChanged, logDir, enableLaneGuide);
    }

    public int updateMatchPosition(NTRoutePosition position) {
        // The three indices are cast to int and passed in sub-route, link and coordinate order.
        return setRouteMatchPosition((int) position.getSubRouteIndex(),
                (int) position.getLinkIndex(), (int) position.getCoordIndex());
    }

    public boolean refreshGuideData(RouteResultHolder holder) {
        // Unlike applyRouteGuideDataPath, this passes only the datum code and the guidance result,
        // not the route result or the transport.
        int transformDatumCode = toDatumCode(holder.getDatum());
        long nativeGuideResult = holder.getGuidanceResult().getNativeHandle();
        String logDir = LogDirectory.getCurrentDir();
        return updateGuideData(transformDatumCode, nativeGuideResult, logDir);
    }

    public String getNaturalGuideText(NTNvGuidanceResult guidanceResult,
                                      boolean routeChanged, int i, int i2) {
        // The third and fourth arguments reach the native helper in order, as useVoice and
        // injectionRequest.
        return ndkGetNaturalGuideText(guidanceResult.getNativeHandle(), routeChanged, i, i2);
    }

    public String getNotificationGuideText(NTNvGuidanceResult guidanceResult,
                                           int phraseId, Object[] phraseItems) {
        // The phrase id and items pass through unchanged; createFixedGuidePhrase,
        // createGuidePhrase and the other phrase builders return the same Object[] type.
        return ndkGetNotificationGuideText(guidanceResult.getNativeHandle(), phraseId, phraseItems);
    }

    public int setCurrentPosition(String currentNode, String positionNode, NTGuidanceRouteMatchResult matchResult) { return NvStandIn.zero(); }

    public void setRouteCheckCycle(int period) { NvStandIn.call(); }

    public int isRouteCheckRequestable() { return NvStandIn.zero(); }

    public void setGuidePhraseEnable(int phraseId, boolean enabled) { NvStandIn.call(); }

    public boolean isGuidePhraseEnable(int phraseId) { return NvStandIn.success(); }

    /**
     * Both timing checks take the same Object[] phrase items that getNotificationGuideText
     * accepts.
     */
    public boolean isNotificationTiming(Object[] phraseItems) { return NvStandIn.success(); }

    public boolean isSpotDescriptionGuideTiming(Object[] phraseItems) { return NvStandIn.success(); }

    public Object[] createFixedGuidePhrase(int msg_id) { return null; }

    public Object[] createArrivalGuidePhrase(NTMediaLoader loader) { return null; }

    public Object[] createGuidePhrase(NTMediaLoader loader, String name_set) { return null; }

    public Object[] createGuidePhraseAtIndex(NTMediaLoader loader) { return null; }

    public ArrayList<NTTtsPhraseData> referenceGuidanceVoice(int distance, int direction, boolean is_music) { return null; }

    public void setGoalPassDistance(int distance) { NvStandIn.call(); }

    public boolean getGuideDLVoiceEnable() { return NvStandIn.success(); }

    public void setGuideDLVoiceEnable(boolean enable) { NvStandIn.call(); }

    public void setGuideLanguage(int lang) { NvStandIn.call(); }

    public int getGuideLanguage() { return NvStandIn.zero(); }

    /**
     * NTMediaLoader keeps two static ids with these names, which it sets through setVoiceStartId.
     */
    public int getStaticVoiceStartId() { return NvStandIn.zero(); }

    public int getNamedVoiceStartId() { return NvStandIn.zero(); }

    public void setWeatherGuidanceUpdateEnabled(boolean enable) { NvStandIn.call(); }

    /**
     * The weather settings pair each setter with a matching getter, and the regular and alert
     * update cycles are set separately.
     */
    public void setWeatherGuidanceType(int weatherGuidanceType) { NvStandIn.call(); }

    public int getWeatherGuidanceType() { return NvStandIn.zero(); }

    public void setWeatherUpdateCycle(int interval) { NvStandIn.call(); }

    public int getWeatherUpdateCycle() { return NvStandIn.zero(); }

    public void setWeatherAlertUpdateCycle(int interval) { NvStandIn.call(); }

    public int getWeatherAlertUpdateCycle() { return NvStandIn.zero(); }

    public boolean isWeatherGuidanceRequestCycle() { return NvStandIn.success(); }

    public NTWeatherRequestParam getWeatherGuidanceRequestParam(boolean routeChanged, boolean mapMoved) { return null; }

    public NTWeatherSuddenRainInfo getUpdatedSuddenRainWeatherGuidanceInfo() { return null; }

    public NTWeatherForecastInfo getUpdatedDestinationWeatherGuidanceInfo() { return null; }

    public NTWeatherAlertInfo getUpdatedWeatherAlertGuidanceInfo() { return null; }

    public void updateWeatherGuidanceInfo(NTRouteWeatherInformation routeWeatherInformation) { NvStandIn.call(); }

    public void clearNightViewGuideTimeRange() { NvStandIn.call(); }

    public int getMaxSpeed() { return NvStandIn.zero(); }

    public boolean getVelocityTuningGuidanceEnable() { return NvStandIn.success(); }

    public void setVelocityTuningGuidanceEnable(boolean enable) { NvStandIn.call(); }

    public int getDistanceForGuidance(Object[] supervision) { return NvStandIn.zero(); }

    public boolean isDepatureGuidance(int subRouteIdx, int guidanceId) { return NvStandIn.success(); }

    public int[] getDepatureLandmarkInfo(int subRouteIdx, int guidanceID) { return null; }

    public boolean isFollowRoadNavigation() { return NvStandIn.success(); }

    public boolean isEnableTTS() { return NvStandIn.success(); }

    public void setEnableTTS(boolean enable) { NvStandIn.call(); }

    public void setFollowRoadNavigation(boolean enable) { NvStandIn.call(); }

    /**
     * The time range is given as a start and a finish; clearNightViewGuideTimeRange removes it.
     */
    public boolean setNightViewGuideTimeRange(int startTime, int finishTime) { return NvStandIn.success(); }

    public int getTargetScenicID() { return NvStandIn.zero(); }

    /* コンバータ */

    private static int toDatumCode(NTDatum datum) {
        // WGS84 maps to code 2 and every other datum to 1; a holder in WGS84, for example, sends 2
        // to the native call.
        switch (datum) {
            case WGS84:
                return 2;
            default:
                return 1;
        }
    }

    private String ndkGetNaturalGuideText(long nativeResultHandle, boolean routeChanged, int useVoice, int injectionRequest) { return null; }

    private static String ndkGetNotificationGuideText(long nativeResultHandle, int phraseID, Object phrase_item[]) { return null; }

    /* JNI */

    private NTRouteCompareResult checkRouteChange(long oldRouteResult, long oldGuidanceResult,
                                                         long newRouteResult, long newGuidanceResult, String traceLog) { return null; }

    /**
     * ルートとガイドのデータパスのセット
     */
    private int setRouteAndGuideDataPath(int transport, int datumCode, long routeResult,
                                                long guidanceResult, boolean isRouteChanged, String traceLog, boolean isLaneSearch) { return NvStandIn.zero(); }

    /**
     * マッチング座標のセット
     */
    private int setRouteMatchPosition(int subIndex, int linkIndex, int coordIndex) { return NvStandIn.zero(); }

    /**
     * The result is returned unchanged by refreshGuideData.
     */
    private boolean updateGuideData(int datumCode, long guidanceResult, String traceLog) { return NvStandIn.success(); }

    /**
     * ナビ機能のクリア
     */
    public int resetRouteAndGuideDataPath() { return NvStandIn.zero(); }

    /**
     * ガイド文言を取得
     */
    private static String ndkGetGuideText(long nativeGuidanceResultHandle, int hasArrow) { return null; }
}
