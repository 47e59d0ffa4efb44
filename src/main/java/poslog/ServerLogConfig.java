/*
 * Holds the settings for archiving and sending the positioning log: the server type, service name
 * and uuid given at construction, a log folder under the app's files directory, a datum that may
 * be changed later, and fixed interval and size values.
 */
package poslog;

import android.content.Context;

import java.io.File;

import com.sysazo.components.common.location.NTDatum;

/**
 * Where and how often the positioning log is archived and sent to a log server.
 */
public class ServerLogConfig {
    /**
     * 10 * 60 * 1000 = 600,000 ms, or ten minutes.
     */
    private static final long INTERVAL_MILLIS = 10 * 60 * 1000L;
    private static final int MAX_SIZE = 1024 * 1024;

    private final LogServerType logServerType;
    private final String serviceName;
    private final String uuid;
    private final String logDirectory;
    /**
     * Starts at WGS84; setDatum is the only way to change it.
     */
    private NTDatum datum = NTDatum.WGS84;

    public ServerLogConfig(Context context, LogServerType logServerType, String serviceName, String uuid) {
        this.logServerType = logServerType;
        this.serviceName = serviceName;
        this.uuid = uuid;
        // Resolved once, from the context's files directory; the context itself is not kept.
        this.logDirectory = new File(context.getFilesDir(), "poslog").getPath();
    }

    public LogServerType getLogServerType() {
        return logServerType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getUuid() {
        return uuid;
    }

    public NTDatum getDatum() {
        return datum;
    }

    /** The datum the logged positions are in; WGS84 unless set. Returns this config. */
    public ServerLogConfig setDatum(NTDatum datum) {
        this.datum = datum;
        return this;
    }

    public String getLogDirectory() {
        return logDirectory;
    }

    public int getMaxSize() {
        return MAX_SIZE;
    }

    public long getIntervalMillis() {
        return INTERVAL_MILLIS;
    }
}
