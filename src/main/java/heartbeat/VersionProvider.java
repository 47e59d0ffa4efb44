/*
 * Reports the Kotlin runtime's version string, or null when Kotlin classes are absent.
 */
package heartbeat;

import kotlin.KotlinVersion;

public abstract class VersionProvider {

    public static String getVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
