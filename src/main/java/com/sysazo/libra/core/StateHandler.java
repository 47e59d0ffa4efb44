/*
 * Runs the Libra guidance state machine, with one state object per GuidanceStateType and a
 * dedicated HandlerThread for work. The constructor starts the thread and registers four states,
 * with Normal current. changeState switches states under a fair lock and calls onIdle on the
 * target, while postEvent and applyAction hand work to whichever state is current when the task
 * runs. release drops queued tasks, stops and joins the thread, then clears the current state and
 * the map; afterwards changeState throws and dispatch finds no state.
 */
package com.sysazo.libra.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import guidance.command.GuidanceCommand;
import exception.NaviStateException;
import exception.StateTransitionException;
import app.guidance.BaseGuidanceState;
import app.guidance.FollowRoadState;
import app.guidance.GuidePauseState;
import app.guidance.GuideRoadState;
import app.guidance.GuidanceStateType;
import guidance.NormalState;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class StateHandler {

    private static final String TAG = Logger.getTag(StateHandler.class);

    /**
     * Work applied to the state that is current when the action runs.
     */
    interface StateAction {

        void apply(BaseGuidanceState handler);

    }

    private static final String HANDLER_THREAD_NAME = "libra_state_thread";

    /**
     * Fair lock guarding currentState and the handler map.
     */
    private final ReentrantLock stateLock = new ReentrantLock(true);

    private final Map<GuidanceStateType, BaseGuidanceState> handlers = new HashMap<>();

    private final HandlerThread thread;

    private final Handler handler;

    /**
     * Becomes null after release, which is how lookups detect the released state.
     */
    private GuidanceStateType currentState;

    StateHandler(LibraContext context) {
        thread = new HandlerThread(HANDLER_THREAD_NAME, Process.THREAD_PRIORITY_DEFAULT);
        thread.start();
        handler = new Handler(thread.getLooper());
        // Initialize initial state.
        currentState = GuidanceStateType.Normal;
        // Register state-pattern.
        handlers.put(GuidanceStateType.Normal, new NormalState(context));
        handlers.put(GuidanceStateType.FollowRoad, new FollowRoadState(context));
        handlers.put(GuidanceStateType.GuideRoad, new GuideRoadState(context));
        handlers.put(GuidanceStateType.GuidePause, new GuidePauseState(context));
    }

    /**
     * NaviStateException from a state is swallowed, so events reaching a released service are
     * dropped.
     */
    private void dispatchEvent(GuidanceCommand command) {
        try {
            // dispatch event-impl to current phase
            final BaseGuidanceState guidanceState = getCurrentHandler();
            if (guidanceState != null) {
                guidanceState.executeCommand(command);
            }
        } catch (NaviStateException e) {
            // already released
        }
    }

    private BaseGuidanceState getCurrentHandler() {
        stateLock.lock();
        try {
            final GuidanceStateType currentState = this.currentState;
            // Returns null once release has cleared both the state and the map.
            return currentState == null ? null : handlers.get(currentState);
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * The current state is looked up under the lock, but the action runs after the lock is
     * released.
     */
    private void applyToCurrent(StateAction action) {
        final BaseGuidanceState current = getCurrentHandler();
        if (current != null) {
            action.apply(current);
        }
    }

    public boolean changeState(GuidanceStateType toState) throws StateTransitionException {
        boolean changed = false;
        stateLock.lock();
        try {
            if (handlers.isEmpty()) {
                // discarded
                throw new StateTransitionException("Libra library state is destroyed.");
            }
            // An unregistered target or the current state returns false; otherwise the target's
            // onIdle runs under the lock before it becomes current.
            if (handlers.containsKey(toState) && currentState != toState) {
                // update state
                Logger.debug(TAG, "change state from " + currentState + " to " + toState);
                handlers.get(toState).onIdle();
                currentState = toState;
                changed = true;
            }
        } finally {
            stateLock.unlock();
        }
        return changed;
    }

    void release() {
        // Pending tasks are removed first, so the posted quit is the next task and the join waits
        // only for the task already running.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                thread.quit();
            }
        });
        try {
            thread.join();
        } catch (InterruptedException e) {
            // ignore
        }
        // The map is cleared after the thread ended, under the lock, so changeState sees an empty
        // map and throws.
        stateLock.lock();
        try {
            currentState = null;
            handlers.clear();
        } finally {
            stateLock.unlock();
        }
    }

    void applyAction(final StateAction action) {
        // Compares by thread name: on the state thread the action runs inline, and from any other
        // thread it is queued behind pending events.
        if (TextUtils.equals(Thread.currentThread().getName(), HANDLER_THREAD_NAME)) {
            applyToCurrent(action);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyToCurrent(action);
                }
            });
        }
    }

    void postEvent(final GuidanceCommand command) {
        // Always posted, even from the state thread, so events are dispatched one at a time in
        // posting order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchEvent(command);
            }
        });
    }

}
