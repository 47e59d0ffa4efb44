package app.events;

import de.greenrobot.event.EventBus;

/**
 * ダイアログイベント
 */
public abstract class DialogEvents {
    private static EventBus bus;
    private static final Object lock = new Object();

    /**
     * This class's own instance, created lazily under the lock and shared by all methods here.
     */
    private static EventBus bus() {
        synchronized (lock) {
            if (bus == null) {
                bus = new EventBus();
            }

            return bus;
        }
    }

    /**
     * Both kinds of event are posted with j.
     */
    public static void postDialogEvent(DialogEvents.DialogEventWrapper.DialogEventKind kind) {
        bus().j(new DialogEvents.DialogEventWrapper(kind));
    }

    public static void postStringEvent(String value) {
        bus().j(new DialogEvents.StringEvent(value));
    }

    /**
     * q runs only if h reports false, and s only if h reports true, so unmatched or repeated calls
     * are harmless.
     */
    public static void postSticky(Object subscriber) {
        EventBus eventBus = bus();
        if (!eventBus.h(subscriber)) {
            eventBus.q(subscriber);
        }

    }

    public static void removeSticky(Object subscriber) {
        EventBus eventBus = bus();
        if (eventBus.h(subscriber)) {
            eventBus.s(subscriber);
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
         * DIALOG_RESET is the only kind defined.
         */
        public static enum DialogEventKind {
            DIALOG_RESET
        }
    }
}
