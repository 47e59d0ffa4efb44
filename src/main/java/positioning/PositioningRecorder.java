/*
 * Records positioning-related log data through a PositioningLogController that it creates and
 * owns. The three record methods convert their inputs with PositioningConverter and submit them
 * only while recording, meaning while either the collector or the listener is enabled.
 * startRecording and stopRecording toggle only the collector. shutdown stops the collector,
 * disables the listener and stops the controller, in that order.
 */
package positioning;

import android.content.Context;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.PositioningBuffer;

import app.location5.LocationInfo;
import logdata.LocationLogData;
import app.positioning2.LogData;
import app.positioning2.MeshMatchResult;
import app.positioning2.PositioningResultLogData;
import app.positioning2.PositioningSensorLogData;
import poslog.ServerLogConfig;
import positioning2.PositioningLogController;

public class PositioningRecorder {

    private final PositioningLogController controller;

    public PositioningRecorder(Context context) {
        this.controller = new PositioningLogController(context);
    }

    public boolean isRecording() {
        // Either source is enough, so this can stay true after stopRecording if the listener is
        // still enabled.
        return controller.isCollectorEnabled() || controller.isListenerEnabled();
    }

    public void shutdown() {
        controller.stopCollector();
        controller.disableListener();
        controller.stop();
    }

    public void recordSensor(long timestamp, LocationInfo locationInfo, String nmeaLine) {
        // The check comes before conversion, so no parsing work is done while nothing is
        // recording.
        if (!isRecording()) {
            return;
        }
        LocationLogData data = PositioningConverter.createSensorRecord(timestamp, locationInfo, nmeaLine);
        controller.submitData(new LogData[]{data});
    }

    public void recordPositioning(long timestamp, NTPositioningData positioningData, MeshMatchResult meshResult) {
        if (!isRecording()) {
            return;
        }
        PositioningResultLogData data = PositioningConverter.createPositioningRecord(timestamp, positioningData, meshResult);
        controller.submitData(new LogData[]{data});
    }

    public void recordPressure(long timestamp, PositioningBuffer positioningBuffer) {
        if (!isRecording()) {
            return;
        }
        // The array may be empty; it is submitted as is.
        PositioningSensorLogData[] dataArray = PositioningConverter.createPressureRecords(timestamp, positioningBuffer);
        controller.submitData(dataArray);
    }

    /**
     * Returns false and submits nothing while the collector is enabled. Otherwise the config is
     * queued to start the collector.
     */
    public boolean startRecording(ServerLogConfig serverLogConfig) {
        if (controller.isCollectorEnabled()) {
            return false;
        }
        controller.startCollector(serverLogConfig);
        return true;
    }

    /**
     * Returns false without side effects when the collector is already off. The listener is never
     * touched here.
     */
    public boolean stopRecording() {
        if (!controller.isCollectorEnabled()) {
            return false;
        }
        controller.stopCollector();
        return true;
    }

}
