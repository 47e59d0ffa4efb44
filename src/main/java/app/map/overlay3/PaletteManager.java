/*
 * Sets the map palette type and its day/night theme, and sends every change to the layer settings,
 * the GL palette manager, the palette module and the camera adapter. setPalette records the
 * requested values. A fixed theme is applied at once. AUTOMATIC instead picks DAY or NIGHT from
 * the camera location and a UTC calendar, and a one-minute broadcast timer re-checks it. onInit
 * must run before setPalette, because the collaborators it uses are only assigned there. The
 * requested and the applied values are kept apart, so repeated calls that change nothing do no
 * work.
 */
package app.map.overlay3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;

import java.util.Calendar;
import java.util.TimeZone;

import control.CameraAdapter;
import control.LayerManager;
import app.map.render.MapGLContext;
import app.traffic.model.MapTypes;

public class PaletteManager extends OverlayBase {
    private static final MapTypes.MapMode DEFAULT_PALETTE_TYPE = MapTypes.MapMode.NORMAL;
    private static final MapTypes.DisplayTheme DEFAULT_DAY_NIGHT_MODE = MapTypes.DisplayTheme.DAY;
    private NTPaletteManager paletteManager;
    private CameraAdapter locationSource;
    private LayerManager paletteSettings;
    private MapTypes.MapMode currentPaletteType;
    private MapTypes.DisplayTheme dayNightMode;
    /**
     * These record what was last pushed, as opposed to currentPaletteType and dayNightMode, which
     * hold what was requested (possibly AUTOMATIC).
     */
    private MapTypes.MapMode appliedPaletteType;
    private MapTypes.DisplayTheme appliedDayNightMode;
    private boolean timerRegistered = false;
    /**
     * The last result of the location check. It is null when nothing has been computed yet, so the
     * first check always applies.
     */
    private NTLocationUtil.DayNightMode lastLocationMode = null;
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PaletteManager.this.updateDayNightMode();
        }
    };

    public PaletteManager(MapGLContext context) {
        super(context);
    }

    /**
     * It does nothing while the location is invalid, so AUTOMATIC applies no theme until a timer
     * tick finds a valid location. Any mode other than NIGHT maps to the DAY theme. An unchanged
     * mode returns early, so each timer tick only reapplies after the mode actually flips.
     */
    private synchronized void updateDayNightMode() {
        NTGeoLocation location = this.locationSource.getLocation();
        if (!com.sysazo.components.map3.util.MapScaleUtils.isValidLocation(location)) {
            return;
        }

        if (this.dayNightMode != MapTypes.DisplayTheme.AUTOMATIC) {
            return;
        }

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        NTLocationUtil.DayNightMode mode = NTLocationUtil.getMode(location.getLatitude(), location.getLongitude(), calendar);
        if (mode == this.lastLocationMode) {
            return;
        }

        this.lastLocationMode = mode;
        if (mode == NTLocationUtil.DayNightMode.NIGHT) {
            this.applyPalette(this.currentPaletteType, MapTypes.DisplayTheme.NIGHT);
        } else {
            this.applyPalette(this.currentPaletteType, MapTypes.DisplayTheme.DAY);
        }
    }

    private void applyPalette(MapTypes.MapMode type, MapTypes.DisplayTheme mode) {
        // The applied fields are updated before the pushes, so a repeat call with the same pair
        // stops here.
        if (this.appliedPaletteType == type && this.appliedDayNightMode == mode) {
            return;
        }

        this.appliedPaletteType = type;
        this.appliedDayNightMode = mode;
        this.paletteSettings.setPaletteTypeMode(type, mode);
        this.paletteManager.setPaletteTypeMode(type, mode);
        Intent intent = new Intent("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE");
        intent.putExtra("key_palette_type", type);
        intent.putExtra("key_day_night_mode", mode);
        this.context.sendModuleIntent(ModuleType.PALETTE, intent);
        this.locationSource.setPaletteTypeMode(type, mode);
    }

    private void notifyPaletteFileChanged() {
        Intent intent = new Intent("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_FILE");
        this.context.sendModuleIntent(ModuleType.PALETTE, intent);
    }

    private void registerTimer() {
        // Unregistering first stops the receiver from being registered twice when AUTOMATIC is
        // requested again with another palette type.
        this.unregisterTimer();
        IntentFilter filter = new IntentFilter("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_1_MIN");
        this.context.registerReceiver(this.timeReceiver, filter);
        this.timerRegistered = true;
    }

    private void unregisterTimer() {
        // The flag stops unregisterReceiver from being called for a receiver that is not
        // registered, which would throw.
        if (!this.timerRegistered) {
            return;
        }

        this.context.unregisterReceiver(this.timeReceiver);
        this.timerRegistered = false;
    }

    @Override
    public void onInit() {
        this.paletteManager = this.context.getPaletteGLManager();
        this.locationSource = this.context.getControllers().getCameraAdapter();
        this.paletteSettings = this.context.getControllers().getLayerManager();
    }

    @Override
    public void onDetach() {
        this.unregisterTimer();
        super.onDetach();
    }

    public MapTypes.DisplayTheme getDayNightMode() {
        // While AUTOMATIC is active this reports the theme actually applied, DAY or NIGHT, not
        // AUTOMATIC. Before anything has been applied it reports DAY.
        return this.appliedDayNightMode == null ? DEFAULT_DAY_NIGHT_MODE : this.appliedDayNightMode;
    }

    public MapTypes.MapMode getPaletteType() {
        // Unlike getDayNightMode, this returns the requested type even if it has not been applied
        // yet.
        return this.currentPaletteType == null ? DEFAULT_PALETTE_TYPE : this.currentPaletteType;
    }

    public synchronized void setCustomPaletteName(String text) {
        this.paletteManager.setCustomPaletteName(text);
        this.notifyPaletteFileChanged();
    }

    public synchronized void setPalette(MapTypes.MapMode type, MapTypes.DisplayTheme mode) {
        if (type == null || mode == null) {
            return;
        }

        // The check compares with the requested values, not the applied ones, so switching to
        // AUTOMATIC from the fixed theme it would choose still re-registers the timer.
        if (this.currentPaletteType == type && this.dayNightMode == mode) {
            return;
        }

        this.currentPaletteType = type;
        this.dayNightMode = mode;
        if (this.dayNightMode == MapTypes.DisplayTheme.AUTOMATIC) {
            // Resetting the last mode makes the immediate check apply a theme even if the location
            // result matches the one from an earlier AUTOMATIC period.
            this.lastLocationMode = null;
            this.updateDayNightMode();
            this.registerTimer();
        } else {
            this.unregisterTimer();
            this.applyPalette(this.currentPaletteType, this.dayNightMode);
        }
    }
}
