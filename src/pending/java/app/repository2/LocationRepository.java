package app.repository2;

import geo.SelfLocation;
import gq.d_2;
import kotlinx.coroutines.flow.f_2;

/**
 * One-shot reads suspend, and changes are observed through the returned f_2.
 */
public interface LocationRepository {
   Object cacheLocation(SelfLocation location, d_2 continuation);

   Object getLocation(d_2 continuation);

   f_2 observeLocationChanges();
}
