/*
 * Registers a component that produces header strings. Entries from the container's UserAgentEntry
 * set are formatted once at construction as name/version pairs joined by spaces. Each getHeader
 * call appends the shared controller's current heart beats in the same format.
 */
package heartbeat;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/**
 * Implementation of {@code HeartBeatInfo}.
 */
public class HeartBeatInfoImpl implements HeartBeatInfo {
    private final String staticPart;
    private final HeartBeatController heartBeatStore;

    HeartBeatInfoImpl(Set uae, HeartBeatController sbs) {
        // Formatted once here, so getHeader does not walk this entry set again.
        staticPart = formatEntries(uae);
        heartBeatStore = sbs;
    }

    public static Component getComponent() {
        return Component.builder(HeartBeatInfo.class)
                .add(Dependency.setOf(UserAgentEntry.class))
                .factory(
                        c -> {
                            return createInstance(c);
                        })
                .build();
    }

    private static HeartBeatInfo createInstance(ComponentContainer cc) {
        return new HeartBeatInfoImpl(
                cc.setOf(UserAgentEntry.class), HeartBeatController.getInstance());
    }

    /**
     * Entries {a/1, b/2} yield "a/1 b/2", in the set's iteration order, and an empty set yields
     * "".
     */
    private static String formatEntries(Set uae) {
        StringBuilder sb = new StringBuilder();
        for (Iterator it = uae.iterator(); it.hasNext(); ) {
            UserAgentEntry e = (UserAgentEntry) it.next();
            sb.append(e.getName());
            sb.append('/');
            sb.append(e.getVersion());
            if (it.hasNext()) sb.append(' ');
        }
        return sb.toString();
    }

    @Override
    public String getHeader() {
        if (heartBeatStore.getHeartBeats().isEmpty()) {
            // If there are no heart beats - just return the static part.
            return staticPart;
        }
        return staticPart + " " + formatEntries(heartBeatStore.getHeartBeats());
    }
}
