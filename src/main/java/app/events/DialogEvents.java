/*
 * Posts dialog reset and string events on an EventBus of its own, created lazily, so they never
 * reach subscribers of the default bus used by Events. Subscribers attach with postSticky, which
 * registers them for sticky delivery, and detach with removeSticky.
 */
package app.events;

import de.greenrobot.event.EventBus;

/**
 * ダイアログイベント
 */
public abstract class DialogEvents {
    /**
     * Created on first use under lock, so concurrent first calls share one instance.
     */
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

    /**
     * A plain post, not sticky, so subscribers registered later miss it.
     */
    public static void postDialogEvent(DialogEvents.DialogEventWrapper.DialogEventKind kind) {
        bus().post(new DialogEvents.DialogEventWrapper(kind));
    }

    /**
     * Also a plain post; the string is carried unchanged in StringEvent.value.
     */
    public static void postStringEvent(String value) {
        bus().post(new DialogEvents.StringEvent(value));
    }

    /**
     * registerSticky runs only if isRegistered reports false, and unregister only if it reports true, so unmatched or repeated calls
     * are harmless.
     */
    public static void postSticky(Object subscriber) {
        EventBus eventBus = bus();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.registerSticky(subscriber);
        }

    }

    public static void removeSticky(Object subscriber) {
        EventBus eventBus = bus();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }

    }

    public static class StringEvent {
        public final String value;

        private StringEvent(String value) {
            this.value = value;
        }
    }

    public static class DialogEventWrapper {
        public final DialogEvents.DialogEventWrapper.DialogEventKind kind;

        private DialogEventWrapper(DialogEvents.DialogEventWrapper.DialogEventKind kind) {
            this.kind = kind;
        }

        /**
         * DIALOG_RESET is the only kind.
         */
        public static enum DialogEventKind {
            DIALOG_RESET
        }
    }
}
