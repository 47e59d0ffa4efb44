/*
 * Wraps a native guidance result handle, built by parse or fromProtobuf from guidance bytes, and
 * answers queries about its guide points, landmarks, speed limits, SAPA, traffic and image or
 * voice IDs. Every public query brackets its native call with acquire and release on a reference
 * count that starts at 1 for the owner. close gives up that owner reference once, and whichever
 * release brings the count to zero destroys the native data. After that, queries return a fallback
 * (-1, false, null or an empty array or list) without touching the handle. getAllLandmarks and
 * getLandmarks build on getGpCount and getGpInfo rather than on native calls of their own.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.map3.render.ndk.NvStandIn;
import stubs.route.RouteEngineStandIn;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class NTNvGuidanceResult {

    /**
     * Native handle of the parsed result; release sets it to 0 once the data is destroyed.
     */
    private long handle;

    private static void nativeInit() { NvStandIn.call(); }

    static {
        NvStandIn.loadLibrary("sqlite3");
        NvStandIn.loadLibrary("TIAccess");
        NvStandIn.loadLibrary("GuidanceEngine");
        NvStandIn.loadLibrary("NvSearcher");
        NvStandIn.loadLibrary("NvGuidanceEngine");
        NvStandIn.loadLibrary("GuidanceManager");
        NvStandIn.loadLibrary("RS6");
        // Runs once per class load, after every library above has been loaded in the listed order.
        nativeInit();
    }

    // リファレンスカウンタ
    private final AtomicInteger refCount = new AtomicInteger(1);

    // The owner's reference is given up only once.
    private final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * Takes ownership of the handle with the owner's reference already counted in refCount. The
     * handle is destroyed only after close and the release of every call still in progress.
     */
    NTNvGuidanceResult(long handle) {
        this.handle = handle;
    }

    /**
     * Protobufのデータから誘導情報をインスタンス化する。
     *
     * @param buf 情報
     */
    public static NTNvGuidanceResult fromProtobuf(byte[] buf, long id) {
        // buf.length is read before the native parse, so a null buf throws NullPointerException
        // and no instance is created.
        return new NTNvGuidanceResult(ndkNvGuidanceResultParseProtobuf(buf, buf.length, id));
    }

    /**
     * バイナリからインスタンス化します。
     */
    public static NTNvGuidanceResult parse(byte[] guidanceBuf, byte[] stringBuf, long guidePointDataId) {
        long handle;
        // guidanceBuf must be non-null. A missing string buffer is passed as null with length 0
        // instead of being dereferenced.
        if (stringBuf == null) {
            handle = ndkNvGuidanceResultParse(guidanceBuf, guidanceBuf.length, null, 0, guidePointDataId);
        } else {
            handle = ndkNvGuidanceResultParse(guidanceBuf, guidanceBuf.length, stringBuf, stringBuf.length, guidePointDataId);
        }
        return new NTNvGuidanceResult(handle);
    }

    /**
     * Both parse entry points hand only the main buffer to RouteEngineStandIn.parseGuide; the
     * lengths, string buffer and id are not forwarded.
     */
    private static long ndkNvGuidanceResultParse(byte[] guidanceBuf, int guidanceBufLen, byte[] stringBuf, int stringBufLen, long guidePointDataId) { return RouteEngineStandIn.parseGuide(guidanceBuf); }

    private static long ndkNvGuidanceResultParseProtobuf(byte[] buf, int array_len, long id) { return RouteEngineStandIn.parseGuide(buf); }

    private static long ndkNvGuidanceResultParseLogFile(long id, String logPath) { return NvStandIn.handle(); }

    // リソース使用時に呼ぶ
    private boolean acquire() {
        // getAndIncrement returns the prior count, and a prior value of 0 or less means the handle
        // is already destroyed. The count is then pinned at Integer.MIN_VALUE, so later acquires
        // keep failing and release stays a no-op. Example: count 1, acquire sees 1, the count
        // becomes 2, and it returns true.
        if (refCount.getAndIncrement() <= 0) {
            // 破棄済みとしてマークする
            refCount.set(Integer.MIN_VALUE);
            return false;
        }
        return true;
    }

    // リソースを使い終わったら呼ぶ
    private void release() {
        // MIN_VALUE marks a destroyed handle, so a later release can never bring the count back to
        // zero and destroy it a second time.
        if (refCount.get() == Integer.MIN_VALUE) {
            return;
        }

        // Only the step down to 0 destroys the handle. Example: the owner holds 1, a call acquires
        // to 2, close drops it to 1, and the call's release drops it to 0 and frees the handle
        // here.
        if (refCount.decrementAndGet() == 0) {
            refCount.set(Integer.MIN_VALUE);
            ndkNvGuidanceResultDestroy(this.handle);
            // After this, getNativeHandle reports 0 for the destroyed result.
            this.handle = 0L;
        }
    }

    /**
     * Returns false without any native call when the result is already destroyed; otherwise it
     * returns the native result.
     */
    public boolean serialize(String str) {
        if (!acquire()) {
            return false;
        }
        boolean ret = ndkNvGuidanceResultSerialize(this.handle, str);
        release();
        return ret;
    }

    public boolean setDepStGatewayHasTTS(boolean tts) {
        if (!acquire()) {
            return false;
        }
        boolean ret = ndkNvGuidanceResultSetDepStGatewayHasTTS(this.handle, tts);
        release();
        return ret;
    }

    public void setDepStGateway(String gateway, int day, NTNavigationExtensionGuidance.NTTurnDirection turnDirection) {
        if (!acquire()) {
            return;
        }
        // The gateway is sent as UTF-8 bytes. Any exception here, including one from a null
        // gateway, is swallowed, and release below still runs, so the count stays balanced.
        try {
            ndkNvGuidanceResultSetDepStGateway(this.handle, day, gateway.getBytes("UTF-8"), turnDirection);
        } catch (Exception e) {
        }
        release();
    }

    /**
     * Both this instance and the other result are acquired for the call. The other result's
     * handle is passed as 0 if that result has been destroyed.
     */
    public synchronized boolean updateGuidanceData(NTNvGuidanceResult otherResult) {
        if (!acquire()) {
            return false;
        }
        // synchronized locks only this instance, so updates of the same target run one at a time;
        // otherResult is protected only by its own reference count. otherResult is released before
        // this instance, and only if it was acquired.
        boolean otherAcquired = otherResult.acquire();
        boolean ret = ndkNvGuidanceResultUpdateGuidanceData(this.handle, otherAcquired ? otherResult.handle : 0L);
        if (otherAcquired) {
            otherResult.release();
        }
        release();
        return ret;
    }

    public NTGpInfo getGpInfo(int guidePointIndex) {
        if (!acquire()) {
            return null;
        }
        NTGpInfo ngi = ndkNvGuidanceResultGetGpInfo(this.handle, guidePointIndex);
        release();
        return ngi;
    }

    public List getMaxSpeedInfo(int guidePointIndex) {
        if (!acquire()) {
            return Collections.emptyList();
        }
        // A null native list becomes an empty list, so callers can always iterate the result.
        ArrayList ngi = ndkNvGuidanceResultGetMaxSpeedInfo(this.handle, guidePointIndex);
        release();
        return ngi == null ? Collections.emptyList() : (List) ngi;
    }

    public NTGpInfo.NTSAPAInfo getSAPAInfo(int guidePointIndex) {
        if (!acquire()) {
            return null;
        }
        NTGpInfo.NTSAPAInfo si = ndkNvGuidanceResultGetSAPAInfo(this.handle, guidePointIndex);
        release();
        return si;
    }

    public NTGpInfo.NTTrafficInfo getTrafficInfo(int guidePointIndex) {
        if (!acquire()) {
            return null;
        }
        NTGpInfo.NTTrafficInfo ti = ndkNvGuidanceResultGetTrafficInfo(this.handle, guidePointIndex);
        release();
        return ti;
    }

    public NTTrafficRegulationInfo getTrafficRegulationInfo(int baseLinkIndex) {
        if (!acquire()) {
            return null;
        }
        NTTrafficRegulationInfo trri = ndkNvGuidanceResultGetTrafficRegulationInfo(this.handle, baseLinkIndex);
        release();
        return trri;
    }

    public void close() {
        // compareAndSet lets only the first close, whether explicit or from finalize, give up the
        // owner reference. Calls already in progress keep the handle alive until they release.
        if (closed.compareAndSet(false, true)) {
            release();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // Runs close even if the superclass finalizer throws; after an explicit close this is
            // a no-op.
            close();
        }
    }

    /**
     * Called only from release, once the reference count reaches zero.
     */
    private boolean ndkNvGuidanceResultDestroy(long handle) { RouteEngineStandIn.destroy(handle); return NvStandIn.success(); }

    public String getEngineVersion() {
        // A destroyed result yields null.
        if (acquire()) {
            String buf = ndkNvGuidanceResultGetEngineVersion(this.handle);
            release();
            return buf;
        }
        return null;
    }

    private String ndkNvGuidanceResultGetEngineVersion(long handle) { return null; }

    /**
     * Package-private. Returns an empty array for a destroyed result; otherwise the native array
     * is returned as is.
     */
    int[] getEtcSignImageIDs(int n, int g) {
        if (!acquire()) {
            return new int[0];
        }
        int[] ret = ndkNvGuidanceResultGetEtcSignImageIDs(this.handle, n, g);
        release();
        return ret;
    }

    private int[] ndkNvGuidanceResultGetEtcSignImageIDs(long handle, int n, int g) { return null; }

    /**
     * -1 is the destroyed-result fallback for this method and for the index and count queries
     * below.
     */
    public int getFirstTargetGpIndex() {
        if (acquire()) {
            int ret = ndkNvGuidanceResultGetFirstTargetGpIndex(this.handle);
            release();
            return ret;
        }
        return -1;
    }

    public int getGpDistance(int n, int g) {
        if (acquire()) {
            int buf = ndkNvGuidanceResultGetGpDistance(this.handle, n, g);
            release();
            return buf;
        }
        return -1;
    }

    public int getGpTravelTime(int gpIndex, int g) {
        if (acquire()) {
            int ret = ndkNvGuidanceResultGetGpTravelTime(this.handle, gpIndex, g);
            release();
            return ret;
        }
        return -1;
    }

    /**
     * Takes no reference; returns 0 once release has destroyed the handle.
     */
    public long getNativeHandle() {
        return this.handle;
    }

    public int[] getGuideImageIDs(int n, int g) {
        if (acquire()) {
            int[] ret = ndkNvGuidanceResultGetGuideImageIDs(this.handle, n, g);
            release();
            return ret;
        }
        return new int[0];
    }

    public ArrayList getAllLandmarks() {
        ArrayList guidePoints = new ArrayList();
        // getGpCount gives -1 for a destroyed result, so the loop does not run and an empty list
        // is returned.
        for (int i = 0, max = getGpCount(); i < max; i++) {
            // Every guide point is queried at middle priority. A landmark is added only if no
            // landmark already collected has an equal getKey(), so the first occurrence is kept in
            // its original order. Example: keys A and B at point 0 and B and C at point 1 give A,
            // B, C.
            for (Object item : getLandmarks(i, GuidanceLandmark.Priority.NTGuidePriorityMiddle)) {
                GuidanceLandmark landmark = (GuidanceLandmark) item;
                boolean addable = true;
                Iterator addLandmarks = guidePoints.iterator();
                // The duplicate check is a linear scan over the landmarks collected so far, so its
                // cost grows with the square of the landmark count.
                while (true) {
                    if (addLandmarks.hasNext()) {
                        if (landmark.getKey().equals(((GuidanceLandmark) addLandmarks.next()).getKey())) {
                            addable = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (addable) {
                    guidePoints.add(landmark);
                }
            }
        }

        return guidePoints;
    }

    public ArrayList getLandmarks(int index, GuidanceLandmark.Priority priority) {
        ArrayList landmarks = new ArrayList();
        // getGpInfo returns null for a destroyed result, which gives an empty list.
        NTGpInfo info = getGpInfo(index);
        if (info == null) {
            return landmarks;
        }
        for (NTGpInfo.NTLandmarkInfo landmark : info.getLandmarkInfo()) {
            // Null entries in the landmark info are skipped; each remaining entry is wrapped with
            // the caller's priority.
            if (!(landmark == null)) {
                landmarks.add(new GuidanceLandmark(priority, landmark));
            }
        }
        return landmarks;
    }

    public int getGpCount() {
        if (acquire()) {
            int ret = ndkNvGuidanceResultGetGpCount(this.handle);
            release();
            return ret;
        }
        return -1;
    }

    public int getNextGpIndex(int gpIndex) {
        if (acquire()) {
            int ret = ndkNvGuidanceResultGetNextGpIndex(this.handle, gpIndex);
            release();
            return ret;
        }
        return -1;
    }

    public int getNextShowGpIndex(int gpIndex) {
        if (acquire()) {
            int ret = ndkNvGuidanceResultGetNextShowGpIndex(this.handle, gpIndex);
            release();
            return ret;
        }
        return -1;
    }

    public int getNextTargetGpIndex(int gpIndex) {
        if(acquire()) {
            int ret = ndkNvGuidanceResultGetNextTargetGpIndex(this.handle, gpIndex);
            release();
            return ret;
        }
        return -1;
    }

    public int getNextTypeGpIndex(int gpIndex, int type) {
        if (acquire()) {
            // Searches forward from the point after gpIndex, so the starting point itself never
            // matches.
            int ret = ndkNvGuidanceResultGetNextTypeGpIndex(this.handle, gpIndex, type);
            release();
            return ret;
        }
        return -1;
    }

    public int getNextViaGpIndex(int gpIndex) {
        if (acquire()) {
            int ret = ndkNvGuidanceResultGetNextViaGpIndex(this.handle, gpIndex);
            release();
            return ret;
        }
        return -1;
    }

    public int[] getRoadSignboardIDs(int gpIndex, int g) {
        if (acquire()) {
            int[] ret = ndkNvGuidanceResultGetRoadSignboardIDs(this.handle, gpIndex, g);
            release();
            return ret;
        }
        return new int[0];
    }

    public int getTollGateID(int index) {
        if (acquire()) {
            int ret = ndkNvGuidanceResultGetTollGateID(this.handle, index);
            release();
            return ret;
        }
        return -1;
    }

    public int getTollRoadID(int index) {
        if (acquire()) {
            int ret = ndkNvGuidanceResultGetTollRoadID(this.handle, index);
            release();
            return ret;
        }
        return -1;
    }

    public int[] getVoiceIDs(int gpIndex, int voiceId) {
        if (acquire()) {
            int[] ret = ndkNvGuidanceResultGetVoiceIDs(this.handle, gpIndex, voiceId);
            release();
            return ret;
        }
        return new int[0];
    }

    public boolean isScenicGuide() {
        if (!acquire()) {
            return false;
        }
        boolean ret = ndkNvGuidanceResultIsScenicGuide(this.handle);
        release();
        return ret;
    }

    private int ndkNvGuidanceResultGetEndGpIndexOfFloor(long handle, int floor) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetFirstFloodGpIndex(long handle) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetFirstGpIndex(long handle) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetFirstGpIndexOfFloor(long handle, int floor) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetFirstMomentaryStopGpIndex(long handle) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetFirstShowGpIndex(long handle) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetFirstTargetGpIndex(long handle) { return RouteEngineStandIn.firstTargetGpIndex(handle); }

    private int ndkNvGuidanceResultGetGpCount(long handle) { return RouteEngineStandIn.gpCount(handle); }

    private int ndkNvGuidanceResultGetGpDistance(long handle, int n, int g) { return RouteEngineStandIn.gpDistance(handle, n, g); }

    private NTGpInfo ndkNvGuidanceResultGetGpInfo(long handle, int guidePointIndex) { return RouteEngineStandIn.gpInfo(handle, guidePointIndex); }

    private int ndkNvGuidanceResultGetGpTravelTime(long handle, int gpIndex, int g) { return RouteEngineStandIn.gpTravelTime(handle, gpIndex); }

    private int ndkNvGuidanceResultGetGpType(long handle, int gpIndex) { return RouteEngineStandIn.gpType(handle, gpIndex); }

    private int ndkNvGuidanceResultGetGuideFloorCount(long handle) { return NvStandIn.zero(); }

    private int[] ndkNvGuidanceResultGetGuideImageIDs(long handle, int n, int g) { return null; }

    private NTGuideLanguage ndkNvGuidanceResultGetGuideLanguage(long handle) { return null; }

    private ArrayList<NTGpInfo.MaxSpeedInfo> ndkNvGuidanceResultGetMaxSpeedInfo(long handle, int guidePointIndex) { return null; }

    private int ndkNvGuidanceResultGetNextFloodGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetNextGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetNextMomentaryStopGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetNextShowGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetNextTargetGpIndex(long handle, int gpIndex) { return RouteEngineStandIn.nextTargetGpIndex(handle, gpIndex); }

    private int ndkNvGuidanceResultGetNextTypeGpIndex(long handle, int gpIndex, int type) {
        // gpCount is read again on each iteration. Example: with gpIndex 2 and a count of 5,
        // points 3 and 4 are checked in order. The first point whose type matches is returned, and
        // -1 is returned if none matches.
        for (int i = gpIndex + 1; i < RouteEngineStandIn.gpCount(handle); i++) {
            if (RouteEngineStandIn.gpType(handle, i) == type) {
                return i;
            }
        }
        return -1;
    }

    private int ndkNvGuidanceResultGetNextTypesGpIndex(long handle, int gpIndex, int[] types) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetNextViaGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetPrevFloodGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetPrevGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetPrevMomentaryStopGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetPrevShowGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetPrevTargetGpIndex(long handle, int gpIndex) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetPrevTypeGpIndex(long handle, int gpIndex, int type) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetPrevTypesGpIndex(long handle, int gpIndex, int[] types) { return NvStandIn.zero(); }

    private int[] ndkNvGuidanceResultGetRoadSignboardIDs(long handle, int gpIndex, int g) { return null; }

    private NTGpInfo.NTSAPAInfo ndkNvGuidanceResultGetSAPAInfo(long handle, int guidePointIndex) { return RouteEngineStandIn.sapaInfo(handle, guidePointIndex); }

    private int ndkNvGuidanceResultGetTollGateID(long handle, int index) { return NvStandIn.zero(); }

    private int ndkNvGuidanceResultGetTollRoadID(long handle, int index) { return NvStandIn.zero(); }

    private NTGpInfo.NTTrafficInfo ndkNvGuidanceResultGetTrafficInfo(long handle, int guidePointIndex) { return RouteEngineStandIn.trafficInfo(handle, guidePointIndex); }

    private NTTrafficRegulationInfo ndkNvGuidanceResultGetTrafficRegulationInfo(long handle, int baseLinkIndex) { return null; }

    private int[] ndkNvGuidanceResultGetVoiceIDs(long handle, int gpIndex, int voiceId) { return null; }

    private boolean ndkNvGuidanceResultIsScenicGuide(long handle) { return NvStandIn.success(); }

    private boolean ndkNvGuidanceResultSerialize(long handle, String str) { return NvStandIn.success(); }

    private byte[] ndkNvGuidanceResultSerializeGuidanceData(long handle) { return null; }

    private byte[] ndkNvGuidanceResultSerializeGuidancePointData(long handle) { return null; }

    private byte[] ndkNvGuidanceResultSerializeGuidanceStringData(long handle) { return null; }

    private boolean ndkNvGuidanceResultSetDepStGateway(long handle, int day, byte[] gateway,
            NTNavigationExtensionGuidance.NTTurnDirection turnDirection) { return NvStandIn.success(); }

    private boolean ndkNvGuidanceResultSetDepStGatewayHasTTS(long handle, boolean tts) { return NvStandIn.success(); }

    private boolean ndkNvGuidanceResultUpdateGuidanceData(long handle, long otherHandle) { return NvStandIn.success(); }
}
