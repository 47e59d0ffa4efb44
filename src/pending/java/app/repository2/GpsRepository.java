package app.repository2;

import geo.RetryState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.f_2;

/**
 * The two observe calls return f_2 directly, and the rest take a continuation last.
 */
public interface GpsRepository {
   Object getLastLocation(Continuation continuation);

   f_2 observeLocation();

   f_2 observeLocationUpdates();

   Object requestLocation(Continuation continuation);

   Object saveLocation(RetryState state, Continuation continuation);

   Object setLocationEnabled(boolean enabled, Continuation continuation);
}
