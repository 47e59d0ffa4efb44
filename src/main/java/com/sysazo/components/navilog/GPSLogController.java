/*
 * Configures and switches a LogPoster-based location logger on behalf of an Android service.
 * applySettings copies incoming settings into the controller's own LogSettings and pushes each
 * value into the poster. One of those values is a request configurer built from that same settings
 * object, so later edits to it reach later requests. setGpsLogEnabled turns posting on or off and,
 * when turning off with flush set, sends the stored data.
 */
package com.sysazo.components.navilog;

import android.app.Service;
import android.content.Context;

import app.codec.DebugLog;
import net.jalvovia.HttpTask;
import net.jalvovia.StringPair;
import app.locationlog.DeviceType;
import app.locationlog.LogPoster;
import app.locationlog.LogSource;
import app.locationlog.PositionSource;

import java.util.ArrayList;

final class GPSLogController extends LogPoster {

    /**
     * Application-visible context.
     */
    private final Context context;

    /**
     * Current configuration.
     */
    private final LogSettings settings = new LogSettings();

    public GPSLogController(Service service) {
        super(service.getApplication());
        context = service.getApplicationContext();
    }

    /**
     * The returned configurer reads the settings each time configure runs, not when it is built.
     * It sets every pair in settings.points as a request property, then every pair returned by
     * settings.routeProvider.loadLogs(context). A null settings object, list or provider is
     * skipped.
     */
    private HttpTask.RequestConfigurer buildPointTask(final LogSettings settings){
        return new HttpTask.RequestConfigurer(){
            @Override
            protected void configure() {
                if(settings==null){
                    return;
                }

                ArrayList points = settings.points;
                if(points!=null){
                    for(StringPair p:(ArrayList<StringPair>) points){
                        setRequestProperty(p.getKey(),p.getValue());
                    }
                }
                LogSource routeProvider = settings.routeProvider;
                if(routeProvider!=null){
                    ArrayList items = routeProvider.loadLogs(context);
                    if(items!=null){
                         for(StringPair p:(ArrayList<StringPair>) items){
                             setRequestProperty(p.getKey(),p.getValue());
                         }
                    }
                }
            }
        };
    }



   public LogSettings getSettings() {
        return settings;
    }

    /**
     * Set values.
     */
    public void applySettings(LogSettings settings,
                                 DeviceType deviceType,
                                 short versionType,
                                 PositionSource locationSource){
        DebugLog.debug(
        GPSLogController.class.getSimpleName(), "setSettingValue");
        setDeviceType(deviceType);
        setPositionType(versionType);
        setLocationSource(locationSource);
        // copyFrom copies every field except timing, and it shares the points list by reference.
        // The service passes getSettings() here, so in those calls this copies the object onto
        // itself.
        this.settings.copyFrom(settings);
        setBaseUrl(this.settings.label);
        // The configurer keeps a reference to this.settings, so points or routeProvider changed on
        // it afterwards are picked up on the next request without calling applySettings again.
        setSigner(buildPointTask(this.settings));
        // Because copyFrom never copies timing, this always passes the controller's own timeouts
        // object, with 60000 ms for both connect and read.
        setEncryptor(this.settings.timing);
        setDatum(this.settings.datum);
        setMinInterval(this.settings.updateIntervalMs);
        setIntervalMs(this.settings.saveIntervalMs);
    }

    /**
     * Enable/disable logging.
     */
    public void setGpsLogEnabled(boolean enable, boolean flush) {
        DebugLog.debug("GPSLogController", "setEnableGPSLog: " + enable + "," + flush);
        super.setEnabled(enable);
        // Stored data is sent only on the transition to disabled with flush true. Enabling never
        // sends from here.
        if (!enable && flush) {
            sendStored();
        }
    }

}
