/*
 * Turns a SharedPreferences key into a Flow. Each collector gets the current value at once, then a
 * fresh value whenever a change listener reports that key. The listener is removed when collection
 * stops. The boolean and string versions follow the same steps, and distinctUntilChanged drops
 * equal consecutive values.
 */
package app.map.settings

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

fun SharedPreferences.observeBoolean(
    targetKey: String,
    defaultValue: Boolean,
): Flow<Boolean> = callbackFlow {
    trySend(
        element = getBoolean(
            targetKey,
            defaultValue,
        ),
    )

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences, key: String? ->
        if (key == targetKey) {
            // trySendBlocking holds the listener's thread until the channel accepts the value,
            // instead of failing when the buffer is full.
            trySendBlocking(
                element = preferences.getBoolean(key, defaultValue),
            )
        }
    }

    registerOnSharedPreferenceChangeListener(listener)

    // awaitClose keeps the flow open until the collector cancels, then unregisters the listener.
    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}.distinctUntilChanged()

fun SharedPreferences.observeString(
    targetKey: String,
    defaultValue: String?,
): Flow<String?> = callbackFlow {
    // The first emission reads defaultValue when the key is absent, for example null for
    // GroupInfoStore.
    trySend(
        element = getString(
            targetKey,
            defaultValue,
        ),
    )

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences, key: String? ->
        if (key == targetKey) {
            trySendBlocking(
                element = preferences.getString(key, defaultValue),
            )
        }
    }

    registerOnSharedPreferenceChangeListener(listener)

    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}.distinctUntilChanged()
