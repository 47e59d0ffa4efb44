package app.map.monitor;

import android.os.SystemClock;

import java.util.EnumMap;

import app.map.render.MapState;

/**
 * Follows one drawn frame at a time: when it began, how far each loading stage got, and how long
 * the frame took. begin clears the previous frame's progress.
 */
public class FrameMonitor {

    public enum Stage {
        MAP_TILE
    }

    private final EnumMap<Stage, Float> progress = new EnumMap<>(Stage.class);
    private long frameStartMillis;
    private long lastFrameMillis;

    public synchronized void begin(MapState camera) {
        this.frameStartMillis = SystemClock.uptimeMillis();
        this.progress.clear();
    }

    /**
     * The value is the loaded fraction of the stage, 0 to 1.
     */
    public synchronized void setProgress(Stage stage, float value) {
        this.progress.put(stage, value);
    }

    public synchronized void end() {
        this.lastFrameMillis = SystemClock.uptimeMillis() - this.frameStartMillis;
    }
}
