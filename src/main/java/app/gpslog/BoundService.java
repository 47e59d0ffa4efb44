package app.gpslog;

/**
 * A service the app binds to through GpsLogServiceManager, as its holder hands it on once bound.
 */
public interface BoundService {
}
