/*
 * Holds map display settings (zoom, theme, heading-up, text size, tracking-log marks and back
 * light) in memory, backed by the map_prefs preferences file. The single instance loads each value
 * once at construction, falling back to defaults. Each setter ignores an unchanged value, and
 * otherwise updates the field and writes it with apply. isHeadingUp and getZoomLevel read the file
 * on every call rather than the field. reset restores every default and clears the file.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.traffic.model.MapTypes;

public class MapPreferences {

    private static final Object instanceLock = new Object();
    private static MapPreferences instance = null;

    private SharedPreferences preferences;

    private boolean backLight;
    private PalletType palletType;
    private int textSize;
    private float zoomLevel;
    private boolean headingUp;
    private boolean trackingLogMark;

    /**
     * The ordinal of each constant is what gets persisted, so reordering the constants changes
     * what saved values mean.
     */
    public enum PalletType {
        AUTO(MapTypes.DisplayTheme.AUTOMATIC),
        DAY(MapTypes.DisplayTheme.DAY),
        NIGHT(MapTypes.DisplayTheme.NIGHT);

        private final MapTypes.DisplayTheme mapStyle;

        PalletType(@NonNull MapTypes.DisplayTheme mapStyle) {
            this.mapStyle = mapStyle;
        }

        @NonNull
        public MapTypes.DisplayTheme getMapStyle() {
            return mapStyle;
        }
    }

    private MapPreferences(Context context) {
        preferences = context.getSharedPreferences("map_prefs", Context.MODE_PRIVATE);
        zoomLevel = preferences.getFloat("ZOOM_LEVEL_KEY", 11.0f);
        // The stored ordinal indexes values(), so only 0 to 2 are valid. Any other number throws
        // ArrayIndexOutOfBoundsException.
        palletType = PalletType.values()[preferences.getInt("PALLET_KEY", PalletType.AUTO.ordinal())];
        headingUp = preferences.getBoolean("HEADING_UP_KEY", true);
        textSize = preferences.getInt("TEXT_SIZE_KEY", 50);
        trackingLogMark = preferences.getBoolean("TRACKING_LOG_MARK_KEY", true);
        backLight = preferences.getBoolean("BACK_LIGHT_KEY", true);
    }

    public static MapPreferences getInstance(Context context) {
        synchronized (instanceLock){
            if (instance == null) {
                // The first call needs a non-null context because there is no null check.
                instance = new MapPreferences(context.getApplicationContext());
            }
            return instance;
        }
    }
    public void reset() {
        zoomLevel = 11.0f;
        palletType = PalletType.AUTO;
        headingUp = true;
        textSize = 50;
        trackingLogMark = true;
        backLight = true;
        // Clearing the file is enough because every read falls back to the same defaults set
        // above.
        preferences.edit().clear().apply();
    }

    public boolean isBackLightOn() {
        return backLight;
    }

    public boolean isHeadingUp() {
        // Re-reads the file on each call and refreshes the field, so a value written to
        // HEADING_UP_KEY through another path is still seen.
        headingUp = preferences.getBoolean("HEADING_UP_KEY", true);
            return headingUp;
        }

    public PalletType getPalletType() {
        return palletType;
    }

    public boolean isTrackingLogMarkEnabled() {
        return trackingLogMark;
    }

    public int getTextSize() {
        return textSize;
    }

    public float getTextScale() {
        // Maps text size to a scale. For example, 50 gives (50 + 50) / 100 = 1.0, 0 gives 0.5 and
        // 150 gives 2.0. setTextSize rejects negatives, so a size set through it never reaches the
        // 0.1 floor.
        return Math.max((textSize + 50) / 100f, 0.1f);
    }

    public float getZoomLevel() {
        // Reads the file rather than the zoomLevel field. setZoomLevel writes both, so they agree
        // after it runs.
        return preferences.getFloat("ZOOM_LEVEL_KEY", 11.0f);
    }

    public void setBackLightOn(boolean backLight) {
        if (this.backLight == backLight) return;

        this.backLight = backLight;
        preferences.edit().putBoolean("BACK_LIGHT_KEY", backLight).apply();
    }

    /**
     * ヘディングアップ設定を更新する
     * @param isHeadingUp ヘディングアップ設定
     */
    public void setHeadingUp(boolean isHeadingUp) {
        // 既に同じ情報が保存されている場合は処理しない
        if (this.headingUp == isHeadingUp) return;

        this.headingUp = isHeadingUp;
        preferences.edit().putBoolean("HEADING_UP_KEY", isHeadingUp).apply();
    }

    public void setPalletType(PalletType palletType) {
        // Null is ignored, so the theme can never be cleared.
        if (palletType == null) return;
        if (this.palletType == palletType) return;

        this.palletType = palletType;
        preferences.edit().putInt("PALLET_KEY", palletType.ordinal()).apply();
    }

    public void setTrackingLogMarkEnabled(boolean logMarkEnabled) {
        if (this.trackingLogMark == logMarkEnabled) return;

        this.trackingLogMark = logMarkEnabled;
        preferences.edit().putBoolean("TRACKING_LOG_MARK_KEY", logMarkEnabled).apply();
    }

    public void setTextSize(int textSize) {
        // Negative sizes are dropped without notice, while zero is accepted.
        if (textSize < 0) return;
        if (this.textSize == textSize) return;

        this.textSize = textSize;
        preferences.edit().putInt("TEXT_SIZE_KEY", textSize).apply();
    }

    public void setZoomLevel(float zoomLevel) {
        // The float comparison is exact, so any change in zoom, however small, is written.
        if (this.zoomLevel == zoomLevel) return;

        this.zoomLevel = zoomLevel;
        preferences.edit().putFloat("ZOOM_LEVEL_KEY", zoomLevel).apply();
    }
}
