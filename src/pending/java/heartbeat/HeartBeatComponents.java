package heartbeat;

import android.content.Context;

import ki.d_2;
import ki.e_2;
import ki.q_2;

/**
 * Component definitions for the User-Agent providers.
 */
public abstract class HeartBeatComponents {

    /**
     * Returns a component which provides {@code UserAgentEntry} with the name and version.
     */
    public static d_2 createEntryComponent(String name, String version) {
        return d_2.i(UserAgentEntry.create(name, version), UserAgentEntry.class);
    }

    /**
     * Returns a component which provides {@code UserAgentEntry} with the name and version resolved using the given
     * {@code VersionResolver}.
     */
    public static d_2 createVersionedComponent(String name, VersionResolver vr) {
        return d_2.j(UserAgentEntry.class)
                .b(q_2.j(Context.class))
                .f(
                        c -> {
                            return createEntry(name, vr, c);
                        })
                .d();
    }

    private static UserAgentEntry createEntry(
            String name, VersionResolver vr, e_2 c) {
        return UserAgentEntry.create(name, vr.resolve(c.a(Context.class)));
    }

    /**
     * Returns user agent entry information.
     */
    public interface VersionResolver {
        /**
         * Returns the version portion of the user agent entry, given appropriate parameters.
         */
        String resolve(Object obj);
    }
}
