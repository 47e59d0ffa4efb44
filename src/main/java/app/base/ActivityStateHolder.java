/*
 * Keeps the current ActivityState, which starts at ACTIVITIES_ENDED, and answers the
 * ActivityStateSource queries from it. setState stores a value and then posts it through
 * Events.postResult. publishState reposts the stored value without changing it.
 */
package app.base;

import app.events.Events;
import app.state.ActivityStateSource;

/**
 * アクティビティ状態を保持し、Eventsに配信する
 */
public final class ActivityStateHolder implements ActivityStateSource {
    private ActivityState state = ActivityState.ACTIVITIES_ENDED;

    @Override
    public boolean isEnded() {
        // Both ended variants count, so an activity ended by the user also reports ended and,
        // through isPausedOrEnded, paused-or-ended.
        return state == ActivityState.ACTIVITIES_ENDED
                || state == ActivityState.ACTIVITIES_ENDED_USER;
    }

    @Override
    public boolean isPausedOrEnded() {
        return state == ActivityState.ACTIVITIES_PAUSED || isEnded();
    }

    public final ActivityState getState() {
        return state;
    }

    public final void publishState() {
        Events.postResult(state);
    }

    public final void setState(ActivityState value) {
        state = value;
        Events.postResult(value);
    }
}
