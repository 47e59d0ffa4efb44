package app.repository2;

import geo.SelfLocation;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * One-shot reads suspend, and changes are observed through the returned Flow.
 */
public interface LocationRepository {
   Object cacheLocation(SelfLocation location, Continuation continuation);

   Object getLocation(Continuation continuation);

   Flow observeLocationChanges();
}
