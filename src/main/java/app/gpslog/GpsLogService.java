package app.gpslog;

/**
 * The GPS log service; its class name is the action the manager binds it with.
 */
public interface GpsLogService extends BoundService {
}
