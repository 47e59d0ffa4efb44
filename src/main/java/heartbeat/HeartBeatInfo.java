package heartbeat;

/**
 * Gives the header that names the registered libraries and their versions.
 */
public interface HeartBeatInfo {
    String getHeader();
}
