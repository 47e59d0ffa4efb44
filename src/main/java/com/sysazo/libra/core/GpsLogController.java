package com.sysazo.libra.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.gpslog.GpsLogService;

import com.sysazo.components.navilog.GPSLogConverter;
import com.sysazo.components.navilog.NTGPSLogService;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.GpsLogSetting;
import com.sysazo.libra.setting.SettingsAware;
import com.sysazo.libra.setting.GpsLogUploadSetting;

import java.util.ArrayList;
import java.util.Map;

import net.jalvovia.StringPair;

/**
 * GPSログハンドラ. Binds the GPS log service, hands it the travel mode, where and how often to send
 * the log (with the API headers) and whether to log at all, and keeps whether a log is
 * being recorded and whether a loaded log is being played back.
 */
public final class GpsLogController implements SettingsAware {

    /**
     * Told of GPS log events; every callback does nothing unless overridden.
     */
    public interface GpsLogObserver {
    }

    /**
     * Told when the GPS log service is bound and unbound.
     */
    public interface BindCallback {

        void onBound(NTGPSLogService service);

        void onUnbound();
    }

    private final String logSource;
    private final GPSLogConverter.TravelMode travelMode;
    private HeaderWebRequestConfig headerProvider;
    private GpsLogObserver observer;
    private GpsLogSetting setting = new GpsLogSetting();
    private Context boundContext;
    private ServiceConnection connection;
    private NTGPSLogService service;
    private boolean logLoaded;
    private boolean logPlaying;
    private boolean playbackPaused;

    GpsLogController(String logSource, GPSLogConverter.TravelMode travelMode) {
        this.logSource = logSource;
        this.travelMode = travelMode;
    }

    void setHeaderProvider(HeaderWebRequestConfig headerProvider) {
        this.headerProvider = headerProvider;
    }

    void setObserver(GpsLogObserver observer) {
        this.observer = observer;
    }

    /**
     * Binds the GPS log service of this package; the callback hears of it once it is connected.
     */
    synchronized void bind(Context context, final BindCallback callback) {
        final Context appContext = context.getApplicationContext();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                final NTGPSLogService bound = ((NTGPSLogService.LocalBinder) binder).getService();
                bound.setTravelMode(travelMode);
                // The log goes to logSource with the API headers of the moment it is sent.
                bound.setRouteData(null, GpsLogController.this::loadHeaders, logSource);
                synchronized (GpsLogController.this) {
                    service = bound;
                    applySetting();
                }
                callback.onBound(bound);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (GpsLogController.this) {
                    service = null;
                }
                callback.onUnbound();
            }
        };
        final Intent intent = new Intent(GpsLogService.class.getName());
        intent.setPackage(appContext.getPackageName());
        if (appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            boundContext = appContext;
        } else {
            connection = null;
        }
    }

    synchronized void release() {
        if (boundContext != null && connection != null) {
            boundContext.unbindService(connection);
        }
        boundContext = null;
        connection = null;
        service = null;
        logPlaying = false;
        playbackPaused = false;
    }

    public synchronized boolean isLogLoaded() {
        return logLoaded;
    }

    public synchronized boolean isLogPlaying() {
        return logPlaying;
    }

    public synchronized void startLogPlayback() {
        if (logLoaded) {
            logPlaying = true;
            playbackPaused = false;
        }
    }

    public synchronized void stopLogPlayback() {
        logPlaying = false;
        playbackPaused = false;
    }

    /**
     * Whether the played-back log is paused.
     */
    public synchronized boolean pauseService() {
        return logPlaying && playbackPaused;
    }

    /**
     * Whether the GPS log service is bound.
     */
    public synchronized boolean isServiceAvailable() {
        return service != null;
    }

    /**
     * Whether a log is being played back.
     */
    public synchronized boolean isLogging() {
        return logPlaying;
    }

    /** The API headers as the log service sends them. */
    private ArrayList loadHeaders(Context context) {
        final ArrayList<StringPair> pairs = new ArrayList<>();
        final Map<?, ?> headers = headerProvider == null ? null : headerProvider.getHeaders();
        if (headers != null) {
            for (Map.Entry<?, ?> header : headers.entrySet()) {
                pairs.add(new StringPair(String.valueOf(header.getKey()), String.valueOf(header.getValue())));
            }
        }
        return pairs;
    }

    /** Hands the bound service the send interval and, when the setting's mode is on, starts logging. */
    private void applySetting() {
        if (service == null || !(setting instanceof GpsLogUploadSetting)) {
            return;
        }
        final GpsLogUploadSetting upload = (GpsLogUploadSetting) setting;
        if (upload.getInterval() > 0) {
            service.setLogInterval(upload.getInterval());
        }
        if (upload.getMode() != 0) {
            service.enableLogging();
        } else {
            service.disableLogging();
        }
    }

    @Override
    public synchronized void setDynamicSetting(AbsLibraDynamicSetting setting) {
        this.setting = (GpsLogSetting) setting;
        applySetting();
    }

    @Override
    public void setStarterSetting(AbsLibraStarterSetting setting) {
    }

    @Override
    public synchronized AbsLibraDynamicSetting getDynamicSetting() {
        return setting;
    }
}
