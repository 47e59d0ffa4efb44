/*
 * Posts a sticky toggle state on an EventBus of its own, created lazily and separate from the
 * default bus, and registers or unregisters subscribers on it.
 */
package app.events;

import de.greenrobot.event.EventBus;

/**
 * トグルイベント
 */
public abstract class ToggleEvents {
    private static EventBus bus;
    private static final Object lock = new Object();

    private static EventBus bus() {
        synchronized (lock) {
            if (bus == null) {
                bus = new EventBus();
            }

            return bus;
        }
    }

    public static void postToggle(boolean enabled) {
        bus().postSticky(new ToggleEvents.ToggleEvent(enabled));
    }

    /**
     * Unlike DialogEvents and Events, there is no isRegistered check, so each postSticky must be
     * paired with exactly one removeSticky.
     */
    public static void postSticky(Object subscriber) {
        bus().registerSticky(subscriber);
    }

    public static void removeSticky(Object subscriber) {
        bus().unregister(subscriber);
    }

    public static class ToggleEvent {
        public final boolean enabled;

        ToggleEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
