package app.repository2;

import geo.SelfLocation;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.f_2;

/**
 * One-shot reads suspend, and changes are observed through the returned f_2.
 */
public interface LocationRepository {
   Object cacheLocation(SelfLocation location, Continuation continuation);

   Object getLocation(Continuation continuation);

   f_2 observeLocationChanges();
}
