package app.repository2;

import geo.RetryState;
import gq.d_2;
import kotlinx.coroutines.flow.f_2;

/**
 * The two observe calls return f_2 directly, and the rest take a continuation last.
 */
public interface GpsRepository {
   Object getLastLocation(d_2 continuation);

   f_2 observeLocation();

   f_2 observeLocationUpdates();

   Object requestLocation(d_2 continuation);

   Object saveLocation(RetryState state, d_2 continuation);

   Object setLocationEnabled(boolean enabled, d_2 continuation);
}
