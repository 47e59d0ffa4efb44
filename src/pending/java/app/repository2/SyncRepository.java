package app.repository2;

import geo.GeoCoordinate;
import gq.d_2;
import kotlinx.coroutines.flow.f_2;
import weather.emergency.SyneLio;

/**
 * Local calls take no coordinate, remote calls are keyed by one, and saving takes a
 * SyneLio.
 */
public interface SyncRepository {
   Object clearLocal(d_2 continuation);

   Object loadLocal(d_2 continuation);

   f_2 observeSync();

   Object pullRemote(GeoCoordinate coordinate, d_2 continuation);

   Object pushRemote(GeoCoordinate coordinate, d_2 continuation);

   Object saveSyncState(SyneLio emergency, d_2 continuation);
}
