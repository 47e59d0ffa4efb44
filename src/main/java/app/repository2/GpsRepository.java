package app.repository2;

import geo.RetryState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The two observe calls return Flow directly, and the rest take a continuation last.
 */
public interface GpsRepository {
   Object getLastLocation(Continuation continuation);

   Flow observeLocation();

   Flow observeLocationUpdates();

   Object requestLocation(Continuation continuation);

   Object saveLocation(RetryState state, Continuation continuation);

   Object setLocationEnabled(boolean enabled, Continuation continuation);
}
