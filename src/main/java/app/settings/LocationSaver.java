/*
 * Suspend-style contract that saves a GeoCoordinate and completes through the given Kotlin
 * continuation.
 */
package app.settings;

import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;

public interface LocationSaver {
    Object saveLocation(GeoCoordinate location, Continuation continuation);
}
