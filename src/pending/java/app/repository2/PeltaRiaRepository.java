package app.repository2;

import app.poi.SpotType;
import geo.GeoCoordinate;
import gq.d_2;
import kotlinx.coroutines.flow.f_2;

/**
 * PeltaRiaRepositoryImpl sends observeSpots, clearSettings and setAutoSearch to its settings
 * store and every other call to its search store.
 */
public interface PeltaRiaRepository {
   Object clearSettings(d_2 continuation);

   Object deleteSpots(String keyword, GeoCoordinate coordinate, d_2 continuation);

   Object fetchSpots(String keyword, GeoCoordinate coordinate, int number, d_2 continuation);

   Object fetchSpotsPage(String keyword, GeoCoordinate coordinate, int number, d_2 continuation);

   Object loadSpots(String keyword, GeoCoordinate coordinate, int number, d_2 continuation);

   f_2 observeSpots();

   Object querySpots(String keyword, String code, d_2 continuation);

   Object saveSpotFilter(SpotType spotType, GeoCoordinate coordinate, String keyword, d_2 continuation);

   Object savePeltaRia(GeoCoordinate coordinate, d_2 continuation);

   Object setAutoSearch(boolean enabled, d_2 continuation);

   Object updateSpots(String keyword, GeoCoordinate coordinate, int number, d_2 continuation);
}
