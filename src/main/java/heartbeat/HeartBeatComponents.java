package heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/**
 * Component definitions for the User-Agent providers.
 */
public abstract class HeartBeatComponents {

    /**
     * Returns a component which provides {@code UserAgentEntry} with the name and version.
     */
    public static Component createEntryComponent(String name, String version) {
        return Component.intoSet(UserAgentEntry.create(name, version), UserAgentEntry.class);
    }

    /**
     * Returns a component which provides {@code UserAgentEntry} with the name and version resolved using the given
     * {@code VersionResolver}.
     */
    public static Component createVersionedComponent(String name, VersionResolver vr) {
        return Component.intoSetBuilder(UserAgentEntry.class)
                .add(Dependency.required(Context.class))
                .factory(
                        c -> {
                            return createEntry(name, vr, c);
                        })
                .build();
    }

    private static UserAgentEntry createEntry(
            String name, VersionResolver vr, ComponentContainer c) {
        return UserAgentEntry.create(name, vr.resolve(c.get(Context.class)));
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
