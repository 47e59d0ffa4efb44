package app.repository2;

import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import weather.emergency.SyneLio;

/**
 * Local calls take no coordinate, remote calls are keyed by one, and saving takes a
 * SyneLio.
 */
public interface SyncRepository {
   Object clearLocal(Continuation continuation);

   Object loadLocal(Continuation continuation);

   Flow observeSync();

   Object pullRemote(GeoCoordinate coordinate, Continuation continuation);

   Object pushRemote(GeoCoordinate coordinate, Continuation continuation);

   Object saveSyncState(SyneLio emergency, Continuation continuation);
}
