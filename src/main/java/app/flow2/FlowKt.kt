package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Drops false values, so collectors only ever receive true emissions.
 */
fun Flow<Boolean>.filterTrue(): Flow<Boolean> = filter { it }

// Emits whether the flow currently has at least one subscriber.
fun MutableSharedFlow<*>.toPositiveFlow(): Flow<Boolean> = subscriptionCount.map { it > 0 }.distinctUntilChanged()
