/*
 * Turns incoming GPS fixes into stored logs and uploads them. recordLocation filters each fix and
 * accumulates distance in SendState. A new header is created when the mode changes, an upload is
 * forced or no state exists; that path also calls sendStored, and each accepted fix is then saved
 * as a track row in LocationDatabase. sendStored reads the stored headers and tracks, splits them
 * into LogPackets and hands them to a lazily built LogUploader. Its ResultListener callbacks
 * delete posted rows, report to statusListener and restart the periodic timer, whose tick retries
 * sendStored on the handler.
 */
package app.locationlog;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.codec.DebugLog;
import app.compress.Logger;
import app.compress.PeriodicTask;
import app.compress.TickListener;
import app.gpslog.GpsLogListener;
import com.sysazo.components.navilog.GPSLogRecord;
import net.jalvovia.HttpError;
import net.jalvovia.HttpTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static app.gpslog.GpsLogListener.UploadResult.CANCEL;
import static app.gpslog.GpsLogListener.UploadResult.CLIENT_PROTOCOL;
import static app.gpslog.GpsLogListener.UploadResult.IO;
import static app.gpslog.GpsLogListener.UploadResult.NODATA;
import static app.gpslog.GpsLogListener.UploadResult.NOTFOUND;
import static app.gpslog.GpsLogListener.UploadResult.SENDING;
import static app.gpslog.GpsLogListener.UploadResult.SOCKET;
import static app.gpslog.GpsLogListener.UploadResult.SUCCESS;
import static app.gpslog.GpsLogListener.UploadResult.TIMEOUT;
import static app.gpslog.GpsLogListener.UploadResult.UNKNOWN;

public abstract class LogPoster implements LogUploader.ResultListener {
    /**
     * Only a tick value of 0 does work, and it is posted to handler so the upload runs on the
     * thread that constructed LogPoster. The timer is stopped first and restarted here only when
     * nothing was sent. When an upload does start, the onSuccess, onError or onCancel callback
     * restarts the timer instead.
     */
    private class ConnectionCallback implements TickListener {

        @Override
        public void onTick(int timestamp) {
            if(timestamp == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopTimer();
                        boolean sending = sendStored();
                        if(!sending && isEnabled()) {
                            startTimer();
                        }
                    }
                });
            }

        }
    }

    /**
     * Bookkeeping carried between fixes: last position, last stored time, current log mode, route
     * hash, last route index, distance since the last stored row, and the header's start time.
     */
    private class SendState {

        private int lat;
        private int lon;
        private long time;
        private short mode;
        private byte[] hash;
        private int lastSeq;
        private int accumulated;
        private long lastTime;

        /**
         * time starts at -1, so isValid is false and the first fix always opens a header.
         */
        private SendState() {
            mode = 0xFF;
            time = -1;
            hash = new byte[16];
            lastSeq = -1;
            accumulated = 0;
            lastTime = -1;
        }

        private void reset() {
            lat = -1;
            lon = -1;
            time = -1;
            lastSeq = -1;
            // 65535 marks that no distance is counted yet, and recordLocation zeroes it before
            // adding the next distance. If a row is stored while it still holds 65535, the short
            // cast in fillRecord writes -1.
            accumulated = 65535;
            lastTime = -1;
            // Also restarts the outer packet sequence numbering at 1.
            sequence = 1;
        }

        public boolean isValid() {
            // createHeader sets time to 0, which together with a position makes the state valid.
            return lat != -1 && lon != -1 && time != -1;
        }
    }

    public static final FormatVersion VERSION = FormatVersion.VER_5;

    protected final Context context;
    private HttpTask.Timeouts encryptor = null;
    private HttpTask.RequestConfigurer signer = null;
    private String baseUrl = null;
    /**
     * Minimum spacing between stored fixes in milliseconds (see shouldSend): -1 stores a fix only
     * while the state is invalid, and 0 stores every fix. It is also written into each header and
     * used to size batch packets.
     */
    private int minInterval = 1000;
    /**
     * Timer period in milliseconds. At 0 or below the timer is never started.
     */
    private int intervalMs = 300000;
    private int sessionId = -1;
    /**
     * Upper bound on stored track rows; once the count reaches it, recordLocation drops new fixes.
     */
    private int maxStoredLogs = 10000;
    /**
     * Next packet sequence number; it is written into each packet header's sensor mask and
     * incremented once per packet.
     */
    private int sequence = 0;
    private int messageId = 0;
    private Datum datum = Datum.TOKYO;
    private DeviceType deviceType = DeviceType.MOBILE;
    private short positionType = SensorCapability.GPS2D.getCode();
    private PositionSource locationSource = PositionSource.GPS;
    private LogUploader uploader = null;
    /**
     * Set by markForceSend or by a fix with matchRequested. It makes the next stored fix open a
     * new header and is cleared when that happens.
     */
    private boolean forceUpload;
    private GpsLogListener statusListener = null;
    private PeriodicTask timer = null;
    private final ConnectionCallback callback = new ConnectionCallback();
    private boolean enabled = false;
    /**
     * Re-entry guard for recordLocation; while it is true, a fix only updates position and
     * distance.
     */
    private boolean busy = false;
    private SendState state = new SendState();
    private HandlerThread thread;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, which must have one.
     */
    private Handler handler = new Handler();

    public LogPoster(Context context) {
        this.context = context;
        startThread();
    }

    private void storeHeader(GpsLogHeader header) {
        if(header == null) {
            return;
        }
        LocationDatabase.insertHeader(context, header);
    }

    /**
     * Copies one fix into a track row. The time offset is in seconds from the header's start time
     * (lastTime), and the distance is the value accumulated since the last stored row, cast to
     * short.
     */
    private void fillRecord(LocationRecord record, GPSLogRecord gpsRecord, long lastTime, int seconds, boolean headerIncluded) {
        record.setStartTimeStamp(lastTime);
        record.setTime(seconds);
        record.setLon(gpsRecord.longitude);
        record.setLat(gpsRecord.latitude);
        record.setRouteMatchType(gpsRecord.mapMatchState);
        record.setAccuracy(gpsRecord.gpsSource);
        record.setAltitude(gpsRecord.accuracy);
        record.setRssi(gpsRecord.fixType);

        int sensorLon = gpsRecord.longitudeMillSec;
        int sensorLat = gpsRecord.latitudeMillSec;

        record.setSensorLon(sensorLon);
        record.setSensorLat(sensorLat);
        record.setPositionAndSource(positionType, locationSource);
        record.setRoadType(gpsRecord.roadAttribute);
        record.setDistance((short) state.accumulated);
        record.setDirection(gpsRecord.direction);
        record.setPositionError(gpsRecord.speed);
        record.setMfProvider(gpsRecord.mfVersionId);
        record.setMfUpdateMonth(gpsRecord.mfVersionNumber);
        record.setMfReleaseNumber(gpsRecord.mfVersionMinor);
        record.setMfConvertNumber(gpsRecord.mfVersionPatch);
        record.setMeshCode(gpsRecord.matchingMesh);
        record.setLinkId(gpsRecord.matchingLink);
        record.setRouteUniqId(gpsRecord.extraData);

        // Only the first row under a new header can have NEW_SEARCH replaced, and the change is
        // made on the row, leaving the fix unchanged.
        if(headerIncluded && RerouteCause.NEW_SEARCH == gpsRecord.routeStatus) {
            //直接trunkのrouteStatusをいじらないこと！
            record.setRerouteCause(RerouteCause.USER_OPERATION);
        } else {
            record.setRerouteCause(gpsRecord.routeStatus);
        }
        // gpsTime is in milliseconds; the integer division truncates it to whole seconds.
        record.setUnixTime((int) (gpsRecord.gpsTime / 1000));

        record.setRouteSearchDevice(gpsRecord.positionSource);
    }

    private void startTimer() {
        final ConnectionCallback cb = callback;
        if(cb == null) {
            return;
        }
        synchronized(cb) {
            // Checking timer under the lock stops repeated calls from starting a second
            // PeriodicTask.
            if(this.intervalMs > 0 && timer == null) {
                timer = new PeriodicTask(callback, 0, intervalMs, false);
                timer.start();
            }
        }
    }

    private void stopTimer() {
        final ConnectionCallback cb = callback;
        if(cb == null) {
            return;
        }
        synchronized(cb) {
            // A running timer is stopped even if intervalMs was changed to 0 after start.
            if(timer != null) {
                timer.stop();
                timer = null;
            }
        }
    }

    /**
     * Compares whole-second values. With minInterval 1000, a last time of 10,900 ms and a fix at
     * 11,100 ms give 11 - 10 = 1, so the fix passes although only 200 ms apart.
     */
    private boolean shouldSend(long time) {
        if(!state.isValid()) {
            // Without valid state there is no previous time to compare, so the fix passes.
            return true;
        }
        int minIntervalSec = minInterval;
        if(minIntervalSec == -1) {
            return false;
        } else if(minIntervalSec == 0) {
            return true;
        }
        int sec = (int) (time / 1000);
        int lastSec = (int) (state.time / 1000);

        return sec - lastSec >= minInterval / 1000;
    }

    private boolean isBelowLimit() {
        int count = getStoredCount();
        return count < maxStoredLogs;

    }

    /**
     * A new header starts when there is no valid state, an upload was forced, or the fix's mode
     * code differs from the current log's mode.
     */
    private boolean shouldRecord(GPSLogRecord record) {
        if(!state.isValid()) {
            return true;
        }
        if(this.forceUpload) {
            return true;
        }
        return record.mode.getCode() != state.mode;

    }

    private int getStoredCount() {
        return LocationDatabase.countTracks(context);
    }

    /**
     * Builds packets for each stored header that has tracks from its start time. isBatch is the
     * enabled flag from sendStored and selects the batch packet size.
     */
    private List buildPackets(List headers, boolean isBatch) {
        List packets = new ArrayList();
        int uploadCount = 0;
        Iterator it = headers.iterator();

        while(it.hasNext()) {
            GpsLogHeader header = (GpsLogHeader) it.next();
            long timestamp = header.getStartTimeStamp();
            int count = LocationDatabase.countDistinctTracks(context, timestamp);
            if(count <= 0) {
                // A header without tracks is deleted, unless its start time matches that of the
                // last header in the list.
                if(header.getStartTimeStamp() != ((GpsLogHeader) headers.get(headers.size() - 1)).getStartTimeStamp()) {
                    LocationDatabase.deleteRecords(context, timestamp);
                }
            } else {
                List tracks = LocationDatabase.queryTracks(context, timestamp);
                if(tracks != null) {
                    List splitPackets = splitIntoPackets(tracks, header, count, isBatch);
                    packets.addAll(splitPackets);
                    // A null track list adds nothing to uploadCount, which can then trigger the
                    // wipe below.
                    uploadCount += count;
                }
            }
        }

        int totalCount = LocationDatabase.countTracks(context);
        // When more tracks are stored than the headers accounted for, the whole store is cleared
        // and nothing is sent. The state reset forces a new header on the next stored fix.
        if(totalCount > uploadCount) {
            LocationDatabase.deleteAll(context);
            packets.clear();
            resetStateNow();
        }

        return packets;
    }

    /**
     * Splits one header's tracks into packets of at most maxPerPacket rows. After the first
     * packet, each one begins with a copy of the previous packet's last row marked
     * MAP_MATCH_CONTINUED, followed by the next chunk. For example, 500 rows with a limit of 360
     * give one packet of 360 rows (size 128 + 360 * 80 = 28928). They then give a continued packet
     * of 1 + 140 rows (size 128 + 80 + 140 * 80 = 11408), whose unit count LogPacket.toBytes later
     * sets to 141.
     */
    private List splitIntoPackets(List tracks, GpsLogHeader header, int count, boolean isBatch) {
        int maxPerPacket = 1800;
        List packets = new ArrayList();
        if(isBatch) {
            // The division is integer division before the factor of 1.2. 300000 / 1000 * 1.2 gives
            // 360. A minInterval of 0 uses the maximum size, and -1 gives a negative
            // size that is raised to 300.
            int batchSize = minInterval == 0 ? maxPerPacket : (int) (intervalMs / minInterval * 1.2);
            if(batchSize < 300) {
                batchSize = 300;
            } else if(batchSize > 1800) {
                batchSize = maxPerPacket;
            }
            maxPerPacket = batchSize;
        }

        int unitCount = count > maxPerPacket ? maxPerPacket : count;
        int offset = 0;
        LocationRecord continuationRecord = null;

        while(true) {
            List packetRecords = new ArrayList();
            if(continuationRecord != null) {
                packetRecords.add(continuationRecord);
            }

            int endIndex = offset + unitCount;

            // The end index is clamped to the list size, since count comes from a separate
            // database query.
            packetRecords.addAll(tracks.subList(offset, endIndex > tracks.size() ? tracks.size() : endIndex));
            GpsLogHeader packetHeader = header.copy();
            // Each packet gets its own sequence number, which the uploader later reads back
            // through getRecordCount.
            packetHeader.setSensorMask(sequence);
            int headerSize = 128;
            if(continuationRecord != null) {
                headerSize = 128 + 80;
            }
            headerSize += unitCount * 80;
            packetHeader.setUniqueId(headerSize);
            packetHeader.setUnitCount(unitCount);
            packets.add(new LogPacket(packetHeader, packetRecords, continuationRecord != null));
            ++sequence;
            if(count == unitCount) {
                break;
            }

            LocationRecord lastRecord = (LocationRecord) tracks.get(endIndex - 1);
            continuationRecord = lastRecord.copy();
            continuationRecord.setRouteMatchType(RouteMatchState.MAP_MATCH_CONTINUED);
            count -= unitCount;
            unitCount = count > maxPerPacket ? maxPerPacket : count;
            if(count <= 0) {
                break;
            }

            offset = endIndex;
        }

        return packets;
    }

    private SendStatus getUploader() {
        return uploader;
    }

    /**
     * Builds the header for a new log from its first fix and re-seeds SendState from that fix. The
     * sensor mask takes the current sequence before state.reset sets it to 1, and splitIntoPackets
     * overwrites it on each packet header.
     */
    private GpsLogHeader createHeader(GPSLogRecord record) {
        GpsLogHeader header = new GpsLogHeader();
        header.setVersion(VERSION);
        header.setUniqueId(128);
        header.setIntervalTime(messageId);
        header.setIntervalDistance(minInterval);
        header.setPostNumber(sessionId);
        header.setStartTimeStamp(record.gpsTime);
        header.setDatum(datum);
        header.setDeviceType(deviceType);
        header.setUnitCount(1);
        header.setSensorMask(sequence);
        header.setLogType(record.mode);
        header.setRouteFlags(null);
        // reset clears the previous log's distance and times. The lines after it set position,
        // time 0 and lastTime so the state is valid again.
        state.reset();
        state.lat = record.latitude;
        state.lon = record.longitude;
        state.time = 0;

        if(record.extraData != null) {
            byte[] hash = state.hash;
            if(hash != null) {
                // Copies the first 16 bytes of extraData as the route hash that recordLocation
                // compares. extraData needs at least 16 bytes or arraycopy throws.
                System.arraycopy(record.extraData, 0, hash, 0, 16);
            }
        }

        state.lastTime = record.gpsTime;
        return header;
    }

    /**
     * The thread's Looper runs LogUploader's handler, so upload responses are handled there.
     */
    private void startThread() {
        if(thread != null) {
            thread.quit();
        }
        thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
    }

    /**
     * Shares this object's lock with sendStored, so a header and its row are written without an
     * upload reading the store in between.
     */
    private synchronized void saveLog(GPSLogRecord record, boolean headerIncluded, GpsLogHeader header) {
        if(headerIncluded && header != null) {
            storeHeader(header);
        }

        LocationRecord locationRecord = new LocationRecord();
        // Offset in whole seconds from the header's start: a lastTime of 10,900 ms and a gpsTime
        // of 12,100 ms give 12 - 10 = 2.
        int seconds = (int) (record.gpsTime / 1000) - (int) (state.lastTime / 1000);
        fillRecord(locationRecord, record, state.lastTime, seconds, headerIncluded);
        storeEntry(locationRecord);
    }

    private void storeEntry(LocationRecord entry) {
        if(entry == null) {
            return;
        }
        LocationDatabase.insertTrack(context, entry);
    }

    /**
     * Returns true only when packets reach the uploader. The other outcomes report SENDING, NODATA
     * or NOTFOUND to statusListener and return false.
     */
    public synchronized boolean sendStored() {
        SendStatus status = getUploader();
        if(status != null && status.isSending()) {
            if(this.statusListener != null) {
                statusListener.finish(SENDING);
            }
            return false;
        } else {
            boolean enabled = this.enabled;
            // enabled is cleared while the store is read, so recordLocation ignores fixes
            // meanwhile. The saved value is restored afterwards and passed to buildPackets as
            // isBatch.
            this.enabled = false;

            List headers = LocationDatabase.queryHeaders(context);
            if(headers == null || headers.size() <= 0) {
                this.enabled = enabled;
                if(statusListener != null) {
                    statusListener.finish(NODATA);
                }
                return false;
            } else {
                List packets = buildPackets(headers, enabled);
                this.enabled = enabled;
                if(packets.size() == 0) {
                    if(statusListener != null) {
                        statusListener.finish(NODATA);
                    }
                    return false;
                } else {

                    if(uploader == null) {
                        String url = baseUrl;
                        if(url == null) {
                            if(statusListener != null) {
                                statusListener.finish(NOTFOUND);
                            }
                            return false;
                        }

                        // The uploader is built once from baseUrl with an os=android query
                        // parameter and reused for later uploads.
                        URL anaUrl = PostUtils.buildUrl(url, "android");
                        uploader = new LogUploader(context, anaUrl, encryptor, signer, thread);
                    }

                    Logger.debug("Navilog", "send");

                    try {
                        uploader.send(packets, this);
                    } catch(PostException ex) {
                    }

                    return true;
                }
            }
        }
    }

    public void setDatum(Datum datum) {
        this.datum = datum;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Entry point for each fix. A fix with matchRequested sets forceUpload even when logging is
     * disabled.
     */
    public void recordLocation(GPSLogRecord record) {
        if(record == null) {
            return;
        }
        if(record.matchRequested) {
            forceUpload = true;
        }

        if(!this.enabled) {
            return;
        }

        // Ignores fixes that have no time or have a millisecond coordinate of -1.
        if(record.gpsTime <= 0) {
            return;
        }

        if(record.latitudeMillSec == -1 || record.longitudeMillSec == -1) {
            return;
        }

        // Adds the distance since the last stored row. On the same route (equal hash, both indices
        // non-negative) it adds the index difference; otherwise it adds the straight distance
        // between the previous and new positions.
        if(state.isValid()) {
            if(state.accumulated == 65535) {
                state.accumulated = 0;
            }

            if(record.routeValid) {
                byte[] h1 = record.extraData;
                if(record.routeIndex >= 0 && state.lastSeq >= 0 && Arrays.equals(state.hash, h1)) {
                    state.accumulated += Math.abs(state.lastSeq - record.routeIndex);
                } else {
                    int dist = PostUtils.distanceMeters(record.longitude, record.latitude, state.lon, state.lat);
                    state.accumulated += dist;
                }
            } else {
                int dist = PostUtils.distanceMeters(record.longitude, record.latitude, state.lon, state.lat);
                state.accumulated += dist;
            }
        } else {
            state.accumulated = 65535;
        }

        // Position and route index are updated before the busy, limit and interval checks, so
        // distance keeps accumulating across fixes that are not stored.
        state.lat = record.latitude;
        state.lon = record.longitude;
        state.lastSeq = record.routeIndex;

        if(busy) {
            return;
        }

        if(!isBelowLimit()) {
            return;
        }

        if(!shouldSend(record.gpsTime)) {
            return;
        }

        try {
            busy = true;

            GpsLogHeader header = null;
            boolean headerIncluded = false;
            // When a new log starts, logs stored under earlier headers are uploaded before this
            // header and its first row are written.
            if(shouldRecord(record)) {
                header = createHeader(record);
                state.mode = record.mode.getCode();
                forceUpload = false;
                headerIncluded = true;
                sendStored();
            }

            // This stored time is the basis for the next interval check. Distance restarts at 0
            // only after a row is saved.
            state.time = record.gpsTime;
            saveLog(record, headerIncluded, header);
            state.accumulated = 0;
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            busy = false;
        }
    }

    public void setEncryptor(HttpTask.Timeouts encryptor) {
        this.encryptor = encryptor;
    }

    public void setSigner(HttpTask.RequestConfigurer signer) {
        this.signer = signer;
    }

    public void setLocationSource(PositionSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setPositionType(short positionType) {
        this.positionType = positionType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        startTimer();
    }

    public void stop() {
        stopTimer();
    }

    /**
     * Maps the HTTP error type to an UploadResult, using UNKNOWN for a null error or any other
     * type, then restarts the timer if logging is enabled.
     */
    @Override
    public void onError(long time, int recordCount, int sentCount, int totalCount, HttpError error) {

        if(statusListener != null) {
            GpsLogListener.UploadResult errorType = UNKNOWN;

            if(error != null) {
                if(error.getType() == HttpError.ErrorType.CLIENT_PROTOCOL) {
                    errorType = CLIENT_PROTOCOL;
                } else if(error.getType() == HttpError.ErrorType.TIMEOUT) {
                    errorType = TIMEOUT;
                } else if(error.getType() == HttpError.ErrorType.IO) {
                    errorType = IO;
                } else if(error.getType() == HttpError.ErrorType.SOCKET) {
                    errorType = SOCKET;
                }
            }

            statusListener.finish(errorType);
        }

        if(enabled) {
            startTimer();
        }

    }

    @Override
    public void onProgress(long time, int recordCount, int sentCount, int totalCount) {

    }

    @Override
    public void onCancel(int recordCount) {
        // recordCount is the sequence number of the last packet sent, so numbering continues from
        // there.
        this.sequence = recordCount;
        if(enabled) {
            startTimer();
        }

        if(statusListener != null) {
            statusListener.finish(CANCEL);
        }
    }

    @Override
    public void onSuccess() {
        if(enabled) {
            startTimer();
        }

        if(statusListener != null) {
            statusListener.finish(SUCCESS);
        }
    }

    @Override
    public void onResult(byte[] payload, byte[] body, long time, int recordCount, int sentCount, int totalCount,
                         int lineId, boolean routeActive) {
        // Deletes stored rows up to the posted packet, using its header start time and its last
        // row's time offset (lineId). routeActive is true when the posted packet began with a
        // continuation row.
        LocationDatabase.deleteRecordsBefore(context, time, lineId, true);

        if(routeActive) {
            LocationDatabase.markRouteUnmatched(context, time, lineId);
        }

        DebugLog.debug("GPSLogger", "delete posted log. " + time);

        SendStatus status = getUploader();
        if(status != null) {
            status.isCancelled();
        }
    }

    @Override
    public void onStart() {
        if(statusListener != null) {
            statusListener.begin();
        }
    }

    /**
     * While enabled, returns false and does nothing. Otherwise it resets state, deletes all stored
     * logs and returns the result of deleteAll.
     */
    public boolean hasPendingData() {
        boolean enabled = this.enabled;
        if(enabled) {
            return false;
        }
        state.reset();
        boolean result = LocationDatabase.deleteAll(context);
        return result;

    }

    public void stopThread() {
        if(thread != null) {
            thread.quit();
            thread = null;
        }
    }

    /**
     * Makes the next stored fix open a new header.
     */
    public void markForceSend() {
        forceUpload = true;
    }

    public void resetStateNow() {
        state.reset();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
