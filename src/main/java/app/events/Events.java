/*
 * Wraps the application-wide default EventBus with typed posting helpers and sticky lookups.
 * Results, toggle state and flag sources are posted sticky, so getResultEvent, getToggleEvent and
 * subscribers registered later see the latest one. Reset and worker-status events are posted
 * plainly and reach only current subscribers. Subscribers join with postStickyIfAbsent and leave
 * with removeStickyIfPresent, both guarded by isRegistered, so repeated or unmatched calls do
 * nothing.
 */
package app.events;

import de.greenrobot.event.EventBus;

import app.base.ActivityState;

import biz.sysazo.fleet.value.WorkerStatusValue;

/**
 * アプリケーション共通イベントバス
 */
public abstract class Events {
    /**
     * Set lazily under lock on first use.
     */
    private static EventBus bus;
    private static final Object lock = new Object();

    private static EventBus bus() {
        synchronized (lock) {
            if (bus == null) {
                // This class gets its instance from EventBus.getDefault(). ToggleEvents and DialogEvents each
                // construct their own with new EventBus().
                bus = EventBus.getDefault();
            }

            return bus;
        }
    }

    public static void postResult(ActivityState result) {
        // A null result is dropped, so the sticky ResultEvent keeps the previous result.
        if (result == null) {
            return;
        }

        bus().postSticky(new Events.ResultEvent(result));
    }

    /**
     * Not sticky, so only subscribers registered at this moment receive it.
     */
    public static void postClear() {
        bus().post(new Events.ResetEvent());
    }

    /**
     * Posted plainly, with the tag carried alongside the status unchanged.
     */
    public static void postStatus(String tag, WorkerStatusValue status) {
        bus().post(new Events.WorkerStatusEvent(tag, status));
    }

    public static void postToggle(boolean enabled) {
        // Events.ToggleEvent is a different class from ToggleEvents.ToggleEvent and goes to a
        // different bus, so subscribers of one never receive the other.
        bus().postSticky(new Events.ToggleEvent(enabled));
    }

    public static void postFlags(FlagSource flags) {
        // The FlagSource itself is the sticky event, so each post replaces the last sticky event
        // of the same runtime class.
        bus().postSticky(flags);
    }

    public static void postStatusValue(WorkerStatusValue status) {
        // Null is dropped before posting; a non-null status goes out as its own object, not
        // wrapped in WorkerStatusEvent.
        if (status == null) {
            return;
        }

        bus().post(status);
    }

    public static void postStickyIfAbsent(Object subscriber) {
        EventBus eventBus = bus();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.registerSticky(subscriber);
        }

    }

    public static void removeStickyIfPresent(Object subscriber) {
        EventBus eventBus = bus();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }

    }

    public static Events.ResultEvent getResultEvent() {
        // Returns the last sticky ResultEvent held by the bus, or null when none is held.
        return bus().getStickyEvent(Events.ResultEvent.class);
    }

    public static Events.ToggleEvent getToggleEvent() {
        // Returns the last sticky ToggleEvent held by the bus, or null when none is held.
        return bus().getStickyEvent(Events.ToggleEvent.class);
    }

    public static class ResetEvent {
        private ResetEvent() {
        }
    }

    public static class ResultEvent {
        public final ActivityState result;

        private ResultEvent(ActivityState result) {
            this.result = result;
        }
    }

    public static class ToggleEvent {
        public final boolean enabled;

        private ToggleEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Its constructor is public, while those of the other event classes here are private, so only
     * this class can create them.
     */
    public static class WorkerStatusEvent {
        public final String tag;
        public final WorkerStatusValue status;

        public WorkerStatusEvent(String tag, WorkerStatusValue status) {
            this.tag = tag;
            this.status = status;
        }
    }

    /**
     * Only these two state queries are part of the contract that postFlags accepts.
     */
    public interface FlagSource {
        boolean isFinished();
        boolean isDone();
    }

    /**
     * ステータスフラグ
     */
    public static class StatusFlags implements FlagSource {
        /**
         * Only done and finished can be read back, through FlagSource; the other flags have
         * setters but no getter in this class.
         */
        private boolean done;
        private boolean finished;
        private boolean canceled;
        private boolean paused;
        private boolean failed;
        private boolean ready;
        private boolean locked;
        private boolean stopped;
        private boolean active;
        private boolean pending;
        private boolean attached;
        private boolean hidden;
        private boolean enabled;
        private boolean visible;
        private boolean busy;
        private boolean loading;
        private boolean expanded;
        private boolean selected;
        private boolean dirty;

        public void setDone(boolean done) {
            this.done = done;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public void setFailed(boolean failed) {
            this.failed = failed;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        public void setAttached(boolean attached) {
            this.attached = attached;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }

        @Override
        public boolean isFinished() {
            return this.finished;
        }

        @Override
        public boolean isDone() {
            return this.done;
        }
    }
}
