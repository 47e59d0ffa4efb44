package heartbeat;

import cq.j_2;

public abstract class VersionProvider {

    public static String getVersion() {
        try {
            return j_2.m.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
