/*
 * Two Flows for observing, alongside suspending load and reset, a save of a RetryState and a
 * setter for a boolean flag.
 */
package repository;

import geo.RetryState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SettingsStore {
    Object loadSettings(Continuation continuation);

    Flow observeDefaults();

    Flow observeSettings();

    Object resetSettings(Continuation continuation);

    Object saveSettings(RetryState retryState, Continuation continuation);

    Object setSettingsFlag(boolean flag, Continuation continuation);
}
