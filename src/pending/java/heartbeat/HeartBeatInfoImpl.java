package heartbeat;

import java.util.Iterator;
import java.util.Set;

import ki.d_2;
import ki.e_2;
import ki.q_2;

/**
 * Implementation of {@code HeartBeatInfo}.
 */
public class HeartBeatInfoImpl implements HeartBeatInfo {
    private final String staticPart;
    private final HeartBeatController heartBeatStore;

    HeartBeatInfoImpl(Set uae, HeartBeatController sbs) {
        staticPart = formatEntries(uae);
        heartBeatStore = sbs;
    }

    public static d_2 getComponent() {
        return d_2.c(HeartBeatInfo.class)
                .b(q_2.l(UserAgentEntry.class))
                .f(
                        c -> {
                            return createInstance(c);
                        })
                .d();
    }

    private static HeartBeatInfo createInstance(e_2 cc) {
        return new HeartBeatInfoImpl(
                cc.d(UserAgentEntry.class), HeartBeatController.getInstance());
    }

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
