package app.storage;

import kotlin.coroutines.Continuation;

/**
 * Refreshes weather data.
 */
public interface WeatherRefresher {

	/**
	 * Suspending refresh; the result is delivered through the continuation.
	 */
	Object refresh(Continuation continuation);
}
