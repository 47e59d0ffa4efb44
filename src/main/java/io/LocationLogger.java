/*
 * Receives analyzed sensor, raw sensor, location and positioning callbacks, turns each into log
 * records through LogRecordFactory, and routes them to up to three sinks. Records go to the sensor
 * controller when its collector or listener is on, and to the event file writer when it has
 * settings. Positioning results also go to the result controller, with a JSON form attached, when
 * its listener is on. The boolean enable, disable and stop methods switch these sinks and report
 * false when there is nothing to change, and reset switches them all off.
 */
package io;

import android.content.Context;

import com.sysazo.components.positioning2.location.NTAnalyzedSensorData;
import com.sysazo.components.positioning2.location.NTLocationData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.NTSensorData;

import app.positioning2.LogData;
import app.positioning2.RouteType;
import poslog.PosLogConfig;
import poslog.ServerLogConfig;
import positioning2.PositioningLogController;

/**
 * ロケーション関連のログをハンドリングします
 */
public class LocationLogger {

    /**
     * sensorLog gets every dispatched record while its collector or listener is on; resultLog only
     * gets positioning results carrying their JSON form.
     */
    private final PositioningLogController sensorLog;
    private final PositioningLogController resultLog;
    private final EventFileWriter eventWriter;

    public LocationLogger(Context context) {
        sensorLog = new PositioningLogController(context);
        resultLog = new PositioningLogController(context);
        eventWriter = new EventFileWriter();
    }

    /**
     * resultLog is not part of this gate, so onPositioningResult checks it separately.
     */
    private boolean isLogging() {
        return sensorLog.isCollectorEnabled() || sensorLog.isListenerEnabled() || eventWriter.isEnabled();
    }

    private void dispatchRecords(LogData[] list) {
        // The same array goes to both sinks, so records still reach the file when only the file
        // writer is on.
        if (sensorLog.isCollectorEnabled() || sensorLog.isListenerEnabled()) {
            this.sensorLog.submitData(list);
        }

        if (eventWriter.isEnabled()) {
            eventWriter.write(list);
        }
    }

    public void clearEventFiles(String saveDir) {
        eventWriter.deleteEventZip(saveDir);
    }

    public void reset() {
        sensorLog.stopCollector();
        sensorLog.disableListener();
        resultLog.disableListener();
        // Clearing the writer's settings makes isEnabled false, so later callbacks skip file
        // output.
        eventWriter.clearSettings();
        sensorLog.stop();
        resultLog.stop();
    }

    public void onAnalyzedSensorData(long timestamp, NTAnalyzedSensorData data) {
        if (isLogging()) {
            dispatchRecords(LogRecordFactory.toAnalyzedSensorRecords(timestamp, data));
        }
    }

    public void onLocationData(NTLocationData data) {
        if (isLogging()) {
            dispatchRecords(new LogData[]{LogRecordFactory.toLocationRecord(data)});
        }
    }

    public void onPositioningResult(long timestamp, NTPositioningResult result, NTRouteMatchResult route, RouteType type) {
        if (isLogging()) {
            // Built without JSON for the shared sinks. When resultLog listens, a second record is
            // built with JSON, so the positioning result is converted twice.
            dispatchRecords(new LogData[]{LogRecordFactory.toResultRecord(timestamp, result, route, type, false)});
        }

        if (this.resultLog.isListenerEnabled()) {
            this.resultLog.submitData(new LogData[]{LogRecordFactory.toResultRecord(timestamp, result, route, type, true)});
        }
    }

    public void onSensorData(long timestamp, NTSensorData data, boolean isListening) {
        if (isLogging()) {
            // isListening decides whether raw accelerometer, gyroscope and magnetic samples are
            // included.
            dispatchRecords(LogRecordFactory.toSensorRecords(timestamp, data, isListening));
        }
    }

    public void setEventSettings(PosLogConfig settings) {
        this.eventWriter.setSettings(settings);
    }

    public boolean enableResultLog(PosLogConfig settings) {
        // Returns false and submits nothing when the result listener is already on.
        if (this.resultLog.isListenerEnabled()) {
            return false;
        }

        this.resultLog.submitOption(settings);
        return true;
    }

    public boolean enableSensorLog(ServerLogConfig status) {
        if (this.sensorLog.isCollectorEnabled()) {
            return false;
        }

        this.sensorLog.startCollector(status);
        return true;
    }

    public void stopEventLog() {
        eventWriter.clearSettings();
    }

    public boolean disableLogs() {
        // Returns false when neither listener is enabled. Otherwise each enabled listener is
        // disabled.
        if (!this.sensorLog.isListenerEnabled() && !this.resultLog.isListenerEnabled()) {
            return false;
        }

        if (this.sensorLog.isListenerEnabled()) {
            this.sensorLog.disableListener();
        }

        if (this.resultLog.isListenerEnabled()) {
            this.resultLog.disableListener();
        }

        return true;
    }

    public boolean stopSensorLog() {
        // Returns false when the collector is not running, and true after stopping it.
        if (!this.sensorLog.isCollectorEnabled()) {
            return false;
        }
        this.sensorLog.stopCollector();
        return true;
    }
}
