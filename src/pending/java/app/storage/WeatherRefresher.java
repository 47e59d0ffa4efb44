package app.storage;

import gq.d_2;

/**
 * Refreshes weather data.
 */
public interface WeatherRefresher {

	/**
	 * Suspending refresh; the result is delivered through the continuation.
	 */
	Object refresh(d_2 continuation);
}
